// Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap maps SDK): the map renderer is not
// run here.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
