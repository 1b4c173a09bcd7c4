/*
 * Edits the customer name, licence plate and mobile number, either for an existing order or as
 * staged data for one not yet created. onCreate reads the MSG_ORDER_ID extra and prefills the
 * fields from the bean cached under AC_ERP_ORDER_USER_DATAPT. On save, an order id means the three
 * fields and the id go to the edit endpoint. Without an id, a new bean is written back under the
 * same cache key and nothing is sent.
 */
package com.bellavan.erpmodel.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner

class Erp_Add_UserData_Activity : MyBaseActivity() {
    var orderid:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp__add__user_data_)
        findViewById<TextView>(R.id.titletext).setText("客户信息")
        orderid=intent.getStringExtra("MSG_ORDER_ID")
        // The cast gives null when nothing is cached, but throws if the key holds a different
        // type.
        var causerData= ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if(causerData!=null){
            findViewById<EditText>(R.id.edit_car).setText(causerData.licensePlateNo)
            findViewById<EditText>(R.id.edit_phone).setText(causerData.mobile)
            findViewById<EditText>(R.id.edit_name).setText(causerData.customerName)
        }
        findViewById<ImageView>(R.id._back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id._erpsave).setOnClickListener {
            // orderid is read once in onCreate, so the save path is fixed for this screen's
            // lifetime.
            if(orderid!=null){
                API.getMInstance().requestERP(context,
                    "/api/order/customercar/edit",
                    mapOf(
                        "customerName" to findViewById<EditText>(R.id.edit_name).text.toString(),
                        "licensePlateNo" to findViewById<EditText>(R.id.edit_car).text.toString(),
                        "mobile" to findViewById<EditText>(R.id.edit_phone).text.toString(),
                        "storeOrderId" to orderid)
                    , object : ResultListenner{
                        override fun onFinish(any:Any?) {
                            // The screen closes whenever onFinish is called, without looking at
                            // the reply.
                            finish()
                        }
                    })
            }else{
                // A fresh bean replaces the cached one, so only these three fields are set, and
                // any other fields of the earlier bean are lost.
                var  userbean=ERP_USER_BEAN()
                userbean.customerName= findViewById<EditText>(R.id.edit_name).text.toString()
                userbean.licensePlateNo= findViewById<EditText>(R.id.edit_car).text.toString()
                userbean.mobile= findViewById<EditText>(R.id.edit_phone).text.toString()
                ACache.get(context).put("AC_ERP_ORDER_USER_DATAPT",userbean)
                finish()
            }

        }
    }
}
