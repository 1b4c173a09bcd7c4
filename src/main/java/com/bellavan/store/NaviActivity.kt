/*
 * Puts a marker on the end point from the Intent, then asks the AMap location client for the
 * device position. The first successful fix adds a start marker. It also moves the camera to the
 * midpoint, at a zoom chosen from the straight-line distance, and writes that distance in
 * kilometres. The MapView is passed this activity's create, resume, pause, destroy and save calls.
 */
package com.bellavan.store

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.navi.model.NaviLatLng

/**
 * The route from the current location to extra "end" (NaviLatLng): a start and an end marker,
 * the camera between them, and the straight-line distance.
 */
class NaviActivity : AppCompatActivity() {
    private lateinit var mapView: MapView
    /**
     * Set by the first successful fix, so later location callbacks add no more start markers and
     * do not move the camera again.
     */
    private var located = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navi)
        findViewById<View>(R.id.navi_back).setOnClickListener { finish() }
        mapView = findViewById(R.id.navi_map)
        mapView.onCreate(savedInstanceState)
        // The !! throws when the Intent has no "end" extra, so starting this screen without it
        // crashes.
        val end = intent.getParcelableExtra<NaviLatLng>("end")!!
        val endPoint = LatLng(end.latitude, end.longitude)
        // Anchor 0.5, 0.5 centres the marker icon on the point instead of on its bottom edge.
        mapView.map.addMarker(MarkerOptions().anchor(0.5f, 0.5f).position(endPoint))
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(endPoint, 15f))
        val client = AMapLocationClient(this)
        client.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                if (located || location == null || location.errorCode != 0) return
                located = true
                route(LatLng(location.latitude, location.longitude), endPoint)
            }
        })
        client.startLocation()
    }

    private fun route(start: LatLng, end: LatLng) {
        mapView.map.addMarker(MarkerOptions().anchor(0.5f, 0.5f).position(start))
        // distanceBetween writes its result into this array, and one slot is enough for the
        // distance in metres.
        val meters = FloatArray(1)
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, meters)
        // The camera sits halfway, zoomed out further the longer the way.
        val zoom = when {
            // The thresholds are exclusive: 7,500 m falls to the second branch and zoom 13, and
            // exactly 2,000 m also gets zoom 13.
            meters[0] < 2000 -> 15f
            meters[0] < 10000 -> 13f
            meters[0] < 50000 -> 11f
            else -> 8f
        }
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(
            LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2), zoom))
        // Metres divided by 1000, shown with one decimal: 7,500 m shows as 7.5.
        findViewById<TextView>(R.id.navi_info).text = "距离救援地点约 %.1f 公里".format(meters[0] / 1000)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }
}
