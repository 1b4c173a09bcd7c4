// Stand-in for com.scwang.smartrefresh.layout (api.RefreshLayout): not served in the form the app
// calls (only the 2.x package com.scwang.smart.refresh.layout is published). The layout handed to
// the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
