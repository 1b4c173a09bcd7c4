/*
 * Lets the user search customers and pick one for an order. onCreate builds the list and loads it
 * once with empty search text. After that, every change in the search box sends a new request, and
 * a reply is dropped unless its search text still matches the box. The adapter gets both datalist
 * and the handler. A message with what 9500020 and a row index in arg1 caches that row's bean,
 * opens the order screen chosen by MSG_ORDER_KIND and finishes this activity.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.adapter.ERP_SearchUserAdapter
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson

class ErpSearchUserActivity1_0 : MyBaseActivity() {
    var adapter : ERP_SearchUserAdapter?=null
    /**
     * The adapter holds this same list object, so getData clears and refills it in place rather
     * than assigning a new list.
     */
    var datalist= arrayListOf<ERP_USER_BEAN>()
    var handler= object : Handler(){
        override fun handleMessage(msg: Message){
            when(msg.what){
                9500020->{
                    // 选中客户数据
                    var selectUser=datalist?.get(msg.arg1)
                    // This is the same cache key Erp_Add_UserData_Activity reads to prefill its
                    // fields.
                    ACache.get(context).put("AC_ERP_ORDER_USER_DATAPT",selectUser)
                    // This reads the activity's own launch intent, before the local variable
                    // declared next shadows the name.
                    var orderkind=intent.getStringExtra("MSG_ORDER_KIND")
                    var intent : Intent?=null
                    // Only "1" opens the billing screen; any other value, including null when the
                    // extra is missing, opens ErpGeneralOrder_Clearn_Activity2_3k.
                    if("1"==orderkind){
                        //退出到开单页面
                        intent= Intent(context, ErpBillingActivity1_2::class.java)
                    }else{
                        intent= Intent(context, ErpGeneralOrder_Clearn_Activity2_3k::class.java)
                    }
                    println("测试orderkind"+orderkind)
                    // The kind is passed on so the next screen receives the same value this one
                    // got.
                    intent.putExtra("MSG_ORDER_KIND",orderkind);
                    startActivity(intent)
                    finish()
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp_search_user)
        initview()
        // Sending empty search text fills the list before the user types anything.
        getData("")
    }
    fun initview(){
        findViewById<TextView>(R.id.titletext).text="客户/车辆"

        findViewById<EditText>(R.id.id_search_edit).hint="车牌号/客户名称/手机号"
        var gridlayout=GridLayoutManager(this,1,LinearLayoutManager.VERTICAL,false)
        adapter= ERP_SearchUserAdapter(datalist,this,handler)
        findViewById<RecyclerView>(R.id.recycler).layoutManager=gridlayout
        findViewById<RecyclerView>(R.id.recycler).adapter=adapter
        // Back opens ErpGeneralOrderActivity1_1 explicitly instead of only closing this screen.
        findViewById<ImageView>(R.id._back).setOnClickListener {
            startActivity(Intent(context, ErpGeneralOrderActivity1_1::class.java))
            finish()
        }
        findViewById<ImageView>(R.id.id_erp_searchx).setOnClickListener {
            // Clearing the box also fires onTextChanged, which reloads the list with "".
            findViewById<EditText>(R.id.id_search_edit).setText("")
        }
        findViewById<EditText>(R.id.id_search_edit).hint="车牌号/客户名称/手机号"
        findViewById<EditText>(R.id.id_search_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Every keystroke starts its own request, so replies can arrive out of order; onFinish
            // filters out stale ones.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var datstr=findViewById<EditText>(R.id.id_search_edit).text.toString()
                getData(datstr)
            }
        })
    }

    fun getData(  str: String){
        // pageNo 0 with pageSize 10000000 asks for every match in one page. context!! throws if
        // context is null.
        API.getMInstance().requestERP(context!!,
            "/api/customer/like/search",
            mapOf(
                "pageNo" to 0,
                "pageSize" to 10000000,
                "searchText" to str
            ),
            object : ResultListenner{
                override fun onFinish(any: Any?) {
                    // Example: typing "a" then "ab" sends two requests; if the "a" reply arrives
                    // last, "a" != "ab", so it is ignored and the "ab" results stay.
                    if (str != findViewById<EditText>(R.id.id_search_edit).text.toString()) return
                    println("客户信息"+GsonUtil.BeanToJson(any));
                    // The reply is serialized back to JSON and parsed as an array, so a reply that
                    // is not a JSON array makes fromJson throw.
                    var objectList= Gson().fromJson(GsonUtil.BeanToJson(any), Array<ERP_USER_BEAN>::class.java)
                    datalist.clear()
                    datalist.addAll( objectList)
                    adapter?.notifyDataSetChanged()
                }
            })
    }
}
