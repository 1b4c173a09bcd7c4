/*
 * Lists customers from the ERP search endpoint and lets the user pick one to start an order.
 * onCreate gives the RecyclerView's adapter this activity's userlist and its handler, and each
 * edit of the search box calls getData, which refills userlist in place. Message 9500020 caches
 * the chosen customer and an empty cart, then opens PopBusniessWindow with the same handler.
 * Messages 1 and 2 open the matching order screen and close this one.
 */
package com.bellavan.erpmodel.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.adapter.ERP_UserAndCar_Adapter
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.erpmodel.popwindows.PopBusniessWindow
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson

class Erp_UserAndCar_Manager_Activity4_1 : MyBaseActivity() {
    var adapter: ERP_UserAndCar_Adapter? =null
    var userlist= ArrayList<ERP_USER_BEAN>()
    var searchText=""
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what==9500020) {
                // arg1 is used as a position in userlist as the list stands when the message is
                // handled.
                val bean=userlist.get(msg.arg1)
                ACache.get(context).put("AC_ERP_ORDER_USER_DATAPT",bean)
                ACache.get(context).put("AC_ERP_SHOPPINGLIST",ArrayList<Any>()) // the order starts with an empty cart, as in 1_1
                PopBusniessWindow(context,findViewById<RecyclerView>(R.id.recycler_view),this)
            }else if (msg.what==1){
                var  intent= Intent(context, ErpBillingActivity1_2::class.java)
                intent.putExtra("MSG_ORDER_KIND","1")
                startActivity(intent)
                // finish() removes this screen, so Back from the order screen does not return to
                // the customer list.
                finish()
            }else if (msg.what==2){
                var  intent= Intent(context, ErpGeneralOrder_Clearn_Activity2_3k::class.java)
                intent.putExtra("MSG_ORDER_KIND","2")
                startActivity(intent)
                finish()
            }
            super.handleMessage(msg)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp__user_and_car__manager_)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager= GridLayoutManager(this,1, RecyclerView.VERTICAL, false)
        // The adapter holds this same userlist instance, which is why getData clears and refills
        // it instead of assigning a new list.
        adapter= ERP_UserAndCar_Adapter(userlist,this,handler)
        findViewById<RecyclerView>(R.id.recycler_view).adapter=adapter
        findViewById<TextView>(R.id.titletext).text="客户/车辆"
        findViewById<EditText>(R.id.id_search_edit).hint="车牌号/客户名称/手机号"
        findViewById<EditText>(R.id.id_search_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every text change sends a new request. Only the response to the latest one replaces
            // the list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var datastr=findViewById<EditText>(R.id.id_search_edit).text.toString()
                getData(datastr)
            }

        })
        findViewById<ImageView>(R.id._back).setOnClickListener {
            finish()
        }
        // The first load searches for "1" and sets searchText to it, so if the user types before
        // it answers, its response is dropped by the check in getData.
        getData("1")
    }

    fun getData(str:String){
        searchText=str
        API.mInstance.requestERP(context!!,
            "/api/customer/like/search", mapOf("pageNo" to 0, "pageSize" to 10000000,  "searchText" to str), object : ResultListenner {
                override fun onFinish(it: Any) {
                    // Each call captures its own str while searchText holds the newest one, so an
                    // earlier call fails this test; two identical queries in a row both pass, and
                    // each replaces the list.
                    if (str != searchText) return
                    println("客户信息${GsonUtil.BeanToJson(it)}")
                    // The untyped result is turned back into JSON and parsed as an array of
                    // ERP_USER_BEAN.
                    var objectList= Gson().fromJson(GsonUtil.BeanToJson(it), Array<ERP_USER_BEAN>::class.java).toList()
                    userlist.clear()
                    userlist.addAll(objectList)
                    adapter!!.notifyDataSetChanged()

                }
            })
    }

}
