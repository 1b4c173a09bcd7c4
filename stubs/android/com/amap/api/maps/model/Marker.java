// Stand-in for com.amap.api.maps.model.Marker (AMap maps SDK): the map renderer is not run here. A marker
// the map was given.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng mPosition;

    public Marker(MarkerOptions options) {
        mPosition = options.getPosition();
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
