/*
 * Displays one rescue order handed over in the intent: it pins the order's coordinates on an AMap
 * MapView, fills the text fields and wires buttons to call support, open SKActivity or start
 * navigation. The order's status decides which of two SKActivity buttons appears. Each activity
 * lifecycle callback is forwarded to the MapView, which needs these calls to manage its own state.
 */
package com.bellavan.store.ui.resue

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.navi.model.NaviLatLng
import com.bellavan.store.BaseActivity
import com.bellavan.store.NaviActivity
import com.bellavan.store.R
import com.bellavan.store.bean.ResueRes
import com.bellavan.store.utils.CallService
import kotlinx.android.synthetic.main.activity_resue.*

class OrderDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resue)
        mapView.onCreate(savedInstanceState)// 地图生命周期必须调用

        // The order must arrive as a serialized ResueRes under "data"; if the extra is absent or
        // of another type, this cast throws and the screen does not open.
        val info=intent.getSerializableExtra("data") as ResueRes
        val uiSettings = mapView.map.uiSettings
        uiSettings.isZoomControlsEnabled = false //地图缩放按钮
        mapView.map.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(
                    BitmapDescriptorFactory
                        .fromResource(R.mipmap.location)
                )
                .infoWindowEnable(true)
                .position(LatLng(info.latitude.toDouble(), info.longitude.toDouble()))
        ).run {
            // Inside run, this is the newly added marker, so the camera jumps without animation to
            // the marker's position at zoom 15.
            mapView.map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    this.position,
                    15f
                )
            )
        }
        _back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        resueName.text=info.memberName
        resuePhone.text=info.memberMobile
        resueCarNo.text="车牌号:${info.carNo}"
        rescueReason.text="故障:${info.rescueReason}"
        carType.text=info.carType
        // Codes 1 to 4 replace the raw value set just above with a fixed label; any other value
        // stays shown as received.
        if ("1"==info.carType){
            carType.text="大型货车"
        }
        if ("2"==info.carType){
            carType.text="小型轿车"
        }
        if ("3"==info.carType){
            carType.text="工程机械车"
        }
        if ("4"==info.carType){
            carType.text="农业车"
        }
        rucueAddress.text="地址:${info.address}"

        _tousu.setOnClickListener {
            CallService.callCenter(context)
        }
        // _money hands SKActivity only the rescue id and closes this screen, while detail below
        // sends the whole order and leaves this screen on the back stack.
        _money.setOnClickListener {
                startActivity(
                    Intent(context, SKActivity::class.java).putExtra("id",info.rescueId)
                )
                finish()
        }
        // Only one of the two buttons is shown: _money when status is "2", detail for any other
        // status.
        if ("2"==info.status){
            _money.visibility=View.VISIBLE
        }else{
            detail.visibility=View.VISIBLE
        }

        detail.setOnClickListener {
            startActivity(
                Intent(context, SKActivity::class.java).putExtra("data",info)
            )
        }
        navi.setOnClickListener {
            startActivity(Intent(context, NaviActivity::class.java).putExtra("end",
                NaviLatLng(info.latitude.toDouble(), info.longitude.toDouble())))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }
}
