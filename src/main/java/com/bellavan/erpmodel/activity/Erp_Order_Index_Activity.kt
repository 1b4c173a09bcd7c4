/*
 * Shows the detail of one store order whose id comes from the launching intent extra
 * "MSG_ORDER_ID". Each onResume builds a new ERP_OrderIndex_Adapter over servicedatalist, then
 * initview sets up the header and list and requests "/api/order/detail". The callback turns the
 * response into Erp_Order_Detal, maps every service goods line to an ErpServiceBean, and caches
 * that list in ACache under "AC_ERP_SHOPPINGLIST". It then calls showview and fills the header and
 * money fields. showview reads the list back from the cache into servicedatalist, so the rows
 * shown come from the cached copy.
 */
package com.bellavan.erpmodel.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.ui.adapter.DynamicHomeAdapter
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.adapter.ERP_OrderIndex_Adapter
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.erpmodel.bean.ErpServiceBean
import com.bellavan.erpmodel.bean.Erp_Order_Detal
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson

class Erp_Order_Index_Activity : MyBaseActivity() {


    var adapter: DynamicHomeAdapter? = null
    var fragmentList: List<Fragment> = ArrayList()
    var Tabs: List<String?> = ArrayList()
    var orderid: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set here; views are wired in initview, which onResume calls on every
        // resume.
        setContentView(com.bellavan.store.R.layout.activity_erp__order_index)
    }

    fun initview() {
        findViewById<ImageView>(R.id._back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.titletext).setText("订单详情")
        // One column with vertical orientation makes the grid a plain single-column list.
        val layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // 设置适配器
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter2
        orderid = intent.getStringExtra("MSG_ORDER_ID")
        // storeOrderId is read from the intent again, so a missing extra sends a null value in the
        // map.
        API.mInstance.requestERP(
            context, "/api/order/detail", mapOf(Pair("storeOrderId",
                intent.getStringExtra("MSG_ORDER_ID")))
            , object : ResultListenner {
                override fun onFinish(it: Any) {
                    println("订单详情反馈" + GsonUtil.BeanToJson(it))
                    // Serializing the received object and parsing it back converts whatever the
                    // listener gets into the bean, so response keys must match Erp_Order_Detal's
                    // fields.
                    var bean: Erp_Order_Detal =
                        Gson().fromJson(GsonUtil.BeanToJson(it), Erp_Order_Detal::class.java)
                    var goodslist = java.util.ArrayList<ErpServiceBean>()
                    var datalist: List<Erp_Order_Detal.StoreOrderDetailDtoBean.ServiceGoodsDetailListBean> =
                        bean.storeOrderDetailDto.serviceGoodsDetailList
                    println("订单详情反馈服务商品数量" + datalist.size)
                    for (listbean in datalist) {
                        var goodsbean = ErpServiceBean()
                        // quantity is converted with toInt, so a line's count is the whole-number
                        // form of its quantity.
                        goodsbean.count = listbean.quantity.toInt()
                        goodsbean.storeSgId = listbean.storeSgId
                        goodsbean.sgName = listbean.sgName
                        goodsbean.sgCode = listbean.sgCode
                        goodsbean.sgType = listbean.sgType
                        goodsbean.specification = listbean.specification
                        goodsbean.brandId = listbean.brandId
                        goodsbean.brandName = listbean.brandName
                        goodsbean.unit = listbean.unit
                        goodsbean.unitName = listbean.unitName
                        goodsbean.salesPrice = listbean.salesPrice
                        goodsbean.storeId = listbean.storeId
                        goodslist.add(goodsbean)
                    }
                    println(goodslist.size)
                    // This put must come before showview below, which reads the list back from the
                    // cache; reversed, the screen would show whatever list was cached before.
                    ACache.get(context).put("AC_ERP_SHOPPINGLIST", goodslist)

                    findViewById<TextView>(R.id.id_zt).setText(bean.storeOrderDetailDto.settlementStatusName)
                    // Only orderType "1" and "2" set an icon; any other value leaves id_ztimg as
                    // it already was.
                    if ("1" == bean.storeOrderDetailDto.orderType) {
                        findViewById<ImageView>(R.id.id_ztimg)
                            .setImageResource(R.mipmap.icon_order_pt)
                    } else if ("2" == bean.storeOrderDetailDto.orderType) {
                        findViewById<ImageView>(R.id.id_ztimg).setImageResource(R.mipmap.icon_order_k)
                    }
                    // A later setText on carnub replaces this customer name with the licence
                    // plate, so the plate is what stays visible.
                    findViewById<TextView>(R.id.carnub).setText(bean.storeOrderDetailDto.customerName)
                    // userbean only gathers the customer fields used for the texts below;
                    // storeCustomerCarId takes the order's storeCustomerId.
                    var userbean = ERP_USER_BEAN()
                    userbean.storeCustomerCarId = bean.storeOrderDetailDto.storeCustomerId
                    userbean.customerName = bean.storeOrderDetailDto.customerName
                    userbean.mobile = bean.storeOrderDetailDto.mobile
                    userbean.licensePlateNo = bean.storeOrderDetailDto.licensePlateNo
                    findViewById<TextView>(R.id.carnub).setText(userbean.licensePlateNo)
                    // Mobile and name share one view, separated by six spaces.
                    findViewById<TextView>(R.id.drivernub).setText(userbean.mobile + "      " + userbean.customerName)
                    showview()
                    findViewById<TextView>(R.id.id_yingshoutext)
                        .setText(bean.storeOrderDetailDto.billingMoney.toString())
                    findViewById<TextView>(R.id.id_zherangtext)
                        .setText(bean.storeOrderDetailDto.discountMoney.toString())
                    findViewById<TextView>(R.id.orderidtx).setText(bean.storeOrderDetailDto.orderNo)
                    findViewById<TextView>(R.id.id_from).setText(bean.storeOrderDetailDto.frameNo)
                    findViewById<TextView>(R.id.id_chuangjian)
                        .setText(bean.storeOrderDetailDto.createUserName)
                    findViewById<TextView>(R.id.id_yijiesuantx)
                        .setText(bean.storeOrderDetailDto.settledMoney.toString())
                    findViewById<TextView>(R.id.id_daijiesuan)
                        .setText(bean.storeOrderDetailDto.pendMoney.toString())
                }

            }
        )
    }

    /**
     * showview clears and refills this same list, which adapter2 was built with, before notifying
     * it.
     */
    var servicedatalist: ArrayList<ErpServiceBean> = ArrayList()

    fun showview() {
        // Entries not found in the cache give null, which the safe cast and let below pass over.
        var listdata = ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST")
        println("订单详情获取服务商品数量" + (listdata as java.util.ArrayList<*>?)?.size)
        // With nothing cached the list keeps its old rows, yet the adapter is still notified.
        listdata?.let {
            servicedatalist.clear()
            servicedatalist?.addAll(it as Collection<ErpServiceBean>)
        }
        adapter2?.notifyDataSetChanged()
    }

    var adapter2: ERP_OrderIndex_Adapter? = null


    override fun onResume() {
        // The adapter must exist before initview, which attaches adapter2 to the RecyclerView;
        // each resume also repeats the detail request.
        adapter2 = ERP_OrderIndex_Adapter(servicedatalist, context, null)
        initview()
        super.onResume()
    }
}
