/*
 * Shows one order's details from the OrderItem passed in the intent extra "data": receiver, phone
 * and address, total price, and one inflated row per order line. The bottom action button is then
 * set by item.status. Status 1 starts WeChat payment, status 3 sends a confirm-delivery request,
 * and statuses 2, 4 and 5 hide the button. Any other value leaves the button as the layout defines
 * it. A completed payment or confirmation closes the screen.
 */
package com.bellavan.store.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.OrderItem
import com.bellavan.store.utils.GildeUtils
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.WXPayUtils

/**
 * 订单详情页面
 * */
class OrderDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preorder_layout)

        findViewById<ImageView>(R.id._back).setOnClickListener {
            finish()
        }
        // The cast expects the caller to have put an OrderItem under "data". A missing or
        // different extra fails here, before any view is filled.
        val item=intent.getSerializableExtra("data")as OrderItem
        //填写信息
        findViewById<TextView>(R.id.addressSelect).setText("收货人："+item.gsOrderAddress.receiverName+"\r\n电话："+item.gsOrderAddress.phone+"\r\n"+item.gsOrderAddress.provinceName+item.gsOrderAddress.cityName+item.gsOrderAddress.address)
        findViewById<TextView>(R.id.totalPrice).setText("¥"+item.totalPrice)
        // orderItemDtoList must be non-null. An empty list adds no product rows.
        for ( p in 0  until   item.orderItemDtoList!!.size) {
            //注入普通商品
            val  layoutInflater= LayoutInflater.from(context)
            // Each row is inflated without a parent and then appended to goodsList, so the rows
            // appear in list order.
            val  layout=layoutInflater.inflate(R.layout.item_order_priduct, null)
            val name=layout.findViewById<TextView>(R.id.product_name)
            val img=layout.findViewById<ImageView>(R.id.productImg)
            val sku=layout.findViewById<TextView>(R.id.product_sku)
            val num=layout.findViewById<TextView>(R.id.product_num)
            val price=layout.findViewById<TextView>(R.id.showPrice)
            name.text=item.orderItemDtoList?.get(p)?.goodsName
            GildeUtils.loadRoundImage(context,item.orderItemDtoList?.get(p)?.img,img)
            sku.text="规格:"+item.orderItemDtoList?.get(p)?. skuName
            price.text="¥"+item.orderItemDtoList?.get(p)?.totalPrice
            num.text="数量："+item.orderItemDtoList?.get(p)?.skuCount
            findViewById<LinearLayout>(R.id.goodsList).addView(layout)
        }
        findViewById<TextView>(R.id.payWay).setText("微信支付")
        if (item.status==1){
            findViewById<TextView>(R.id._pay).setText("去支付")
            findViewById<TextView>(R.id._pay).setOnClickListener(View.OnClickListener {
                // Payment passes the order code and the stored "token" preference. When the
                // listener fires, the activity finishes without reading the result object.
                WXPayUtils.pay(getContext(),item.orderCode,object :ResultListenner{
                    override fun onFinish(`object`: Any?) {
                        finish()
                    }

                },PreferencesUtil.getString("token"))
            })
        }
        // INVISIBLE hides the button but keeps its space in the layout.
        if (item.status==2){
            findViewById<TextView>(R.id._pay).visibility = View.INVISIBLE
        }
        if (item.status==3){
            findViewById<TextView>(R.id._pay).setText("确认收货")
            findViewById<TextView>(R.id._pay).setOnClickListener(View.OnClickListener {
                // The confirm-delivery request sends only orderId. When the callback fires, the
                // activity finishes without inspecting the response.
                API.getMInstance().requestAny(context!!, "/gsOrder/confirm_delivery", mapOf(
                    Pair("orderId", item.orderId)
                ), object :ResultListenner{
                    override fun onFinish(`object`: Any?) {
                        finish()
                    }

                })
            })
        }
        if (item.status==4){
            findViewById<TextView>(R.id._pay).visibility = View.INVISIBLE

        }
        if (item.status==5){
            findViewById<TextView>(R.id._pay).visibility = View.INVISIBLE

        }
    }
}
