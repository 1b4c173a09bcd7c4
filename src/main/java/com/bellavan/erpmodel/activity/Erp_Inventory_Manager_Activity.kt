/*
 * Shows a stock list. onCreate attaches an adapter that shares datalist, sets the title and back
 * button, then loads with empty search text. getData requests the stock list and replaces
 * datalist's contents in place before notifying the adapter.
 */
package com.bellavan.erpmodel.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendadex.lib.MyBaseActivity
import com.bellavan.erpmodel.adapter.ERP_Intentory_Adapter
import com.bellavan.erpmodel.bean.Erp_InventoryBean
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson

// 库存管理
class Erp_Inventory_Manager_Activity : MyBaseActivity() {
    var datalist= arrayListOf<Erp_InventoryBean>()
    var adapter: ERP_Intentory_Adapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp__inventory__manager)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager=GridLayoutManager(this,1,LinearLayoutManager.VERTICAL,false)
        adapter= ERP_Intentory_Adapter(datalist,this,null)
        findViewById<RecyclerView>(R.id.recycler_view).adapter=adapter
        findViewById<TextView>(R.id.titletext).text="库存查询"
        findViewById<ImageView>(R.id._back).setOnClickListener {
            finish()
        }
        getData("")
    }

    /**
     * Unlike the customer search, replies are not checked against current input; here it is only
     * called once, with "".
     */
    fun getData(str:String){
        API.getMInstance().requestERP(context,
            "/api/stock/list",
            mapOf(
                "pageNo" to "0",
                "pageSize" to "10000",
                "searchText" to str
            ),
            object : ResultListenner{
                override fun onFinish(any: Any?) {
                    // Parsing happens before the log line, so a reply that is not a JSON array
                    // throws before anything is printed.
                    var items=Gson().fromJson( GsonUtil.BeanToJson(any), Array<Erp_InventoryBean>::class.java)
                    println("库存反馈"+GsonUtil.BeanToJson(any));
                    datalist.clear()
                    datalist.addAll(items)
                    adapter?.notifyDataSetChanged()
                }
            })
    }
}
