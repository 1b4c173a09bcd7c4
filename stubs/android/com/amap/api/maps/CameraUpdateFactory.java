// Stand-in for com.amap.api.maps.CameraUpdateFactory (AMap maps SDK): the map renderer is not run here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
