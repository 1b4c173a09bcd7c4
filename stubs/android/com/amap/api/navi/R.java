// Stand-in for com.amap.api.navi.R (AMap navigation SDK's resources, not served here). Two ERP popups pass
// attr.amap_navi_btn_tip_route_foot to AnimationUtils.loadAnimation, so it names a real animation: the
// framework's fade-in.
package com.amap.api.navi;

public final class R {
    public static final class attr {
        public static final int amap_navi_btn_tip_route_foot = android.R.anim.fade_in;
    }
}
