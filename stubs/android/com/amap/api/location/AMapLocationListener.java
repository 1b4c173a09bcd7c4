// Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK): no positioning service
// here. Java, so nullable and non-null Kotlin overrides (and SAM lambdas) compile.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
