// Stand-in for com.amap.api.maps.MapView (AMap maps SDK): the map renderer (native tiles) is not run
// here. A plain view: a light background and a dot per marker, placed around the camera target (or the
// first marker) at the camera's zoom; the lifecycle calls are taken and need nothing.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8F0E0);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng center = mMap.cameraTarget;
        if (center == null && !mMap.markers.isEmpty()) center = mMap.markers.get(0).getPosition();
        if (center == null) return;
        // Web-Mercator-like scale: 256 px per world width at zoom 0, longitude only (plain is enough)
        double pxPerDegree = 256 * Math.pow(2, mMap.cameraZoom) / 360 * getResources().getDisplayMetrics().density;
        float radius = 6 * getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFD32F2F);
        for (Marker marker : mMap.markers) {
            LatLng p = marker.getPosition();
            if (p == null) continue;
            float x = (float) (getWidth() / 2.0 + (p.longitude - center.longitude) * pxPerDegree);
            float y = (float) (getHeight() / 2.0 - (p.latitude - center.latitude) * pxPerDegree);
            canvas.drawCircle(x, y, radius, mPaint);
        }
    }
}
