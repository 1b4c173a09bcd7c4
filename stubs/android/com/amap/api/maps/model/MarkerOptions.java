// Stand-in for com.amap.api.maps.model.MarkerOptions (AMap maps SDK): the map renderer is not run here.
// Keeps what the app sets; the plain MapView draws a dot at the position.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private float mAnchorU = 0.5f, mAnchorV = 1f;
    private boolean mInfoWindowEnable = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        mInfoWindowEnable = enable;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
