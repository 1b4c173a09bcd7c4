// Stand-in for com.scwang.smartrefresh.layout (listener.OnRefreshListener): not served in the form
// the app calls (only the 2.x package com.scwang.smart.refresh.layout is published).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
