/*
 * Map screen where the user looks up a place by keyword and returns the chosen point to the
 * caller. On creation it starts high-accuracy location updates every 2 seconds, and each good fix
 * shows the current address as the input hint. Pressing confirm runs an asynchronous keyword
 * search; each hit gets a map marker and a row in the list. Tapping a row centers the map on that
 * point and asks for confirmation, and confirming returns the point as the activity result. The
 * MapView's lifecycle calls are passed on from the activity's own.
 */
package com.bellavan.store.ui.login

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import cn.yhq.dialog.core.DialogBuilder

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.bellavan.store.BaseActivity
import com.bellavan.store.R

import kotlinx.android.synthetic.main.searchpoi.*

class PoiSearchActivity : BaseActivity() {
    // Set in onCreate and released in onDestroy, so it must be set before any lifecycle call
    // reaches onDestroy.
    private lateinit var mLocationClient: AMapLocationClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.searchpoi)
        // The MapView must get the saved state before its map is used; later lifecycle methods
        // look the same view up again by id.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        val mapView: MapView = findViewById(R.id.mapView)
        val aMap = mapView.map
        //初始化定位
        mLocationClient = AMapLocationClient(this)
        //初始化AMapLocationClientOption对象
        val mLocationOption = AMapLocationClientOption()

        // The listener property is set when the activity is constructed, so it already exists when
        // it is registered here.
        mLocationClient.setLocationListener(mLocationListener)
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000)
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient.startLocation()
        aMap.isMyLocationEnabled = true
        // Each press builds a new query and search object, and the results arrive later in the
        // listener below.
        _confrim.setOnClickListener {

            hideKeyboard()
            val keyWord = _poiName.text.toString()
            val query = PoiSearch.Query(keyWord, "", "")
            val poiSearch = PoiSearch(this, query)
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(poiResult: PoiResult?, rcode: Int) {
                    // A null result or list skips the block below, so the map and the list keep
                    // whatever they showed before; rcode is not checked.
                    val pois: ArrayList<PoiItem>? = if (poiResult != null) {
                        poiResult.pois
                    } else {
                        null
                    }

                    val items: ArrayList<String> = ArrayList()

                    if (pois != null) {
                        // Markers are only added here and never removed, so pins from earlier
                        // searches stay on the map.
                        dataList.visibility = View.VISIBLE
                        for (poi in pois) {
                            items.add(poi.title)

                            val mo = MarkerOptions()
                            // Centers the icon on the point instead of pinning it by its bottom
                            // edge.
                            mo.anchor(0.5f, 0.5f)
                            mo.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location))
                            mo.infoWindowEnable(true)

                            mo.position(LatLng(poi.latLonPoint.latitude, poi.latLonPoint.longitude))
                            aMap.addMarker(mo)
                        }

                        // Rows are added in the same order as pois, so a tapped row's index picks
                        // out pois[index] in the click handler.
                        val adapter = ArrayAdapter<String>(getContext()!!, android.R.layout.simple_list_item_1, items)
                        dataList.adapter = adapter
                        dataList.onItemClickListener = object : AdapterView.OnItemClickListener {
                            override fun onItemClick(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                                // Jumps to the chosen point at zoom level 15 without animation.
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(pois[index].latLonPoint.latitude, pois[index].latLonPoint.longitude), 15f))
                                // Joins province, city and district into one line, with the place
                                // title on the next.
                                val msg = "您的地址为:\n${pois[index].provinceName}${pois[index].cityName}${pois[index].adName}\n${pois[index].title}"
                                DialogBuilder.alertDialog(getContext())
                                        .setMessage(msg)
                                        .setNegativeButtonText("取消")
                                        .setPositiveButtonText("确定")
                                        .setOnPositiveButtonClickListener(object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                                // The chosen item is put on the intent that launched
                                                // this screen, under the key "poi", and sent back
                                                // with RESULT_OK.
                                                setResult(RESULT_OK, intent.putExtra("poi", pois[index]))
                                                finish()
                                            }

                                        })
                                        .create()
                                        .show()


                            }

                        }

                    }
                }

                override fun onPoiItemSearched(poiItem: PoiItem?, rcode: Int) {

                }

            })

            poiSearch.searchPOIAsyn()
        }
    }

    private var mLocationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            if (aMapLocation != null) {
                // A code of 0 means a good fix; any other code is only logged, and the screen
                // keeps waiting for the next update.
                if (aMapLocation.errorCode == 0) {
                    // 输入框为空时以当前位置地址作为提示
                    if (TextUtils.isEmpty(_poiName.text)) {
                        // Refreshed on every good fix, about every 2 seconds, for as long as the
                        // field stays empty.
                        _poiName.hint = aMapLocation.address
                    }

                } else {
                    //定位失败时记录错误码和错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.errorCode + ", errInfo:"
                            + aMapLocation.errorInfo)
                }
            }
        }

    }

    // Stops updates before destroying the client, so no fix arrives after the client is released.
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()

    }

    // The MapView does not follow the activity on its own, so resume and pause are passed on to it
    // here.
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()

    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()

    }

}
