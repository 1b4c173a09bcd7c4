/*
 * Lets the user create or edit a receiving address made of receiver name, phone, detailed address
 * and a province/city, then posts it to an add or edit endpoint. The province/city always lives in
 * poiItem, which is filled from one of three places: the Address passed as the "data" extra, the
 * PoiSearchActivity reply, or a location fix. The same "data" extra sets the mode in onCreate, in
 * the click handler and in submitWithData. The location client starts in onCreate and must be
 * stopped in onDestroy.
 */
package com.bellavan.store.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Address
import com.bellavan.store.ui.login.PoiSearchActivity
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.ToastUtils
import kotlinx.android.synthetic.main.layout_new_address.*

class AddAddressActivity : BaseActivity() {
    // Request code sent with startActivityForResult, so onActivityResult only reacts to the search
    // screen's reply.
    private val SEARCH_CODE: Int = 2201

    private var receiverName: String = ""
    private var phone: String = ""
    private var provinceId: String = ""
    private var provinceName: String = ""
    private var cityId: String = ""
    private var cityName: String = ""
    private var regionId: String = ""
    private var regionName: String = ""
    private var address: String = ""

    // The chosen province/city. Both submit methods read their province and city codes and names
    // from here.
    private var poiItem: PoiItem? = null
    // lateinit because it is only built in onCreate, and onDestroy relies on that having happened.
    private lateinit var mLocationClient: AMapLocationClient


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_new_address)
        findViewById<TextView>(R.id.addressSelect).setOnClickListener {
            startActivityForResult(Intent(context, PoiSearchActivity::class.java), SEARCH_CODE)
        }

        findViewById<TextView>(R.id._logout).setOnClickListener(View.OnClickListener {
            address = detailAddress.text.toString()
            phone = phoneNum.text.toString()
            receiverName = recieverName.text.toString()
            // Without a "data" extra this is an add, so a region must already be picked. With the
            // extra, onCreate has filled poiItem, so only the three text fields are checked. The
            // checks run in order, and the first empty field shows its toast and stops.
            if (intent.getSerializableExtra("data") == null) {
                if (TextUtils.isEmpty(receiverName)) {
                    ToastUtils.toast("请填写联系人")
                    return@OnClickListener
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast("请填写联系人联系电话")
                    return@OnClickListener
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.toast("请填写详细地址")
                    return@OnClickListener
                }
                if (poiItem == null) {
                    ToastUtils.toast("请选择地区")
                    return@OnClickListener
                }
                submit()
            } else {
                if (TextUtils.isEmpty(receiverName)) {
                    ToastUtils.toast("请填写联系人")
                    return@OnClickListener
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast("请填写联系人联系电话")
                    return@OnClickListener
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.toast("请填写详细地址")
                    return@OnClickListener
                }
                submitWithData()
            }
        })

        findViewById<ImageView>(R.id._back).setOnClickListener { finish() }
        if (intent.getSerializableExtra("data") != null) {
            findViewById<TextView>(R.id._logout).text = "修改地址"
            var data = intent.getSerializableExtra("data") as Address
            addressSelect.text = "${data.provinceName}${data.cityName}"
            phoneNum.setText(data.phone)
            detailAddress.setText(data.address)
            recieverName.setText(data.receiverName)

            // Wraps the stored region in a PoiItem whose id is the address id, so the submit code
            // reads province and city codes the same way in both modes.
            poiItem = PoiItem(data.garageReceiveGoodsAddressId, null, null, null)
            poiItem?.provinceName = data.provinceName
            poiItem?.cityName = data.cityName
            poiItem?.cityCode = data.cityId
            poiItem?.provinceCode = data.provinceId
        }
        // mLocationListener is a property set at construction, so it already exists here. The
        // option asks for high-accuracy fixes every 2000 ms, so the listener keeps firing until
        // onDestroy stops the client.
        mLocationClient = AMapLocationClient(this)
        val mLocationOption = AMapLocationClientOption()
        mLocationClient.setLocationListener(mLocationListener)
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.interval = 2000
        mLocationClient.setLocationOption(mLocationOption)
        mLocationClient.startLocation()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the periodic updates, then releases the client, so no more fixes reach the
        // listener after the screen is gone.
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Any reply carrying an Intent replaces poiItem, and the region
        // label and detailed address are overwritten with the POI's names and title.
        if (requestCode == SEARCH_CODE && data != null) {
            poiItem = data.getParcelableExtra<PoiItem>("poi")
            LogUtils.printf(poiItem.toString())
            addressSelect.text = "${poiItem?.provinceName}${poiItem?.cityName}${poiItem?.direction}"
            detailAddress.setText("" + poiItem?.title)
        }

    }

    // Writes the region only while addressSelect is still empty, so only the first successful fix
    // is used. In edit mode or after a search pick the label is already set, and later fixes
    // change nothing. A non-zero errorCode is only logged.
    private val mLocationListener = AMapLocationListener {
        if (it != null) {
            if (it.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                if (TextUtils.isEmpty(addressSelect.text)) {
                    addressSelect.text = it.province + it.city
                    // Inside this branch errorCode is 0, so the poiId is always "0". The province
                    // code is the adCode's first two digits + "0000", and that is sent as provinceId.
                    poiItem = PoiItem(it.errorCode.toString(), LatLonPoint(it.latitude, it.longitude), "", "")
                    poiItem?.provinceCode = it.adCode.take(2) + "0000"
                    poiItem?.cityCode = it.cityCode
                    poiItem?.provinceName = it.province
                    poiItem?.cityName = it.city
                    detailAddress.setText(it.address.toString())
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:${it.errorCode}, errInfo:${it.errorInfo}")
            }
        }
    }

    // Creates the address. poiItem is non-null on this path because the click handler checks it
    // first. regionId and regionName are sent with their initial values because nothing in this
    // class assigns them.
    private fun submit() {
        API.mInstance.requestAny(context!!, "/gsGarageReceiveGoodsAddress/add", mapOf(
                "address" to address,
                "cityId" to poiItem?.cityCode.toString(),
                "cityName" to poiItem?.cityName.toString(),
                "phone" to phone,
                "provinceId" to poiItem?.provinceCode.toString(),
                "provinceName" to poiItem?.provinceName.toString(),
                "receiverName" to receiverName,
                "regionId" to regionId,
                "regionName" to regionName
        ), object : ResultListenner {
            // Closes the screen only after the request reports it has finished.
            override fun onFinish(data: Any) {
                ToastUtils.toast("新增地址成功！")
                finish()
            }
        })
    }

    // Sends the same fields as submit plus receiveGoodsAddressId, read again from the "data"
    // extra, which the click handler has confirmed is present.
    private fun submitWithData() {
        API.mInstance.requestAny(context!!, "/gsGarageReceiveGoodsAddress/edit", mapOf(
                "receiveGoodsAddressId" to (intent.getSerializableExtra("data") as Address).garageReceiveGoodsAddressId,
                "address" to address,
                "cityId" to poiItem?.cityCode.toString(),
                "cityName" to poiItem?.cityName.toString(),
                "phone" to phone,
                "provinceId" to poiItem?.provinceCode.toString(),
                "provinceName" to poiItem?.provinceName.toString(),
                "receiverName" to receiverName,
                "regionId" to regionId,
                "regionName" to regionName
        ), object : ResultListenner {
            override fun onFinish(data: Any) {
                ToastUtils.toast("修改地址成功！")
                finish()
            }
        })
    }
}
