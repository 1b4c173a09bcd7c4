// Stand-in for com.amap.api.maps.CameraUpdate (AMap maps SDK): the map renderer is not run here. A camera
// target and zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
