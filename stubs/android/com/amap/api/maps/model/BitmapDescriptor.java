// Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap maps SDK): the map renderer is not run
// here. Names the marker icon's drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
