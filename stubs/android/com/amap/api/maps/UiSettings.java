// Stand-in for com.amap.api.maps.UiSettings (AMap maps SDK): the map renderer is not run here. Keeps the
// setting; getter and setter so Kotlin's property syntax compiles.
package com.amap.api.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled = true;

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
