/*
 * Runs the screen for a regular order. The cart of services and goods is kept in ACache under
 * AC_ERP_SHOPPINGLIST and the customer under AC_ERP_ORDER_USER_DATAPT, and the views are rebuilt
 * from those entries instead of from memory. Each resume goes through fromwhere, which for an
 * existing order first copies the fetched order into the cache. Then waitfrom fills the customer
 * and cart views and loads the meal packages. The adapters and the meal-detail callback are handed
 * the shared handler, which rereads the cart and recomputes the total in monery. postorder turns
 * the cached cart, the customer and that total into a temporary-save request.
 */
package com.bellavan.erpmodel.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.adapter.ERP_Biling_Adapter
import com.bellavan.erpmodel.adapter.ERP_BlingtcAdapter
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.erpmodel.bean.ErpServiceBean
import com.bellavan.erpmodel.bean.Erp_Order_Detal
import com.bellavan.erpmodel.bean.Erp_TC_Bean
import com.bellavan.erpmodel.bean.Erp_TC_Detal_Bean
import com.bellavan.erpmodel.bean.Post_Order_Bean
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.GsonUtil.BeanToJson
import com.bellavan.store.utils.ToastUtils
import com.google.gson.Gson

class ErpBillingActivity1_2 : MyBaseActivity() {
    var adapter: ERP_BlingtcAdapter? = null
    var adapter2: ERP_Biling_Adapter? = null
    /**
     * Copy of the cached cart backing adapter2; it is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private var servicelist: ArrayList<ErpServiceBean> = ArrayList()
    /**
     * Meal packages backing adapter; the handler indexes into it with msg.arg1.
     */
    private var tclist: ArrayList<Erp_TC_Bean.ListBean> = ArrayList()
    /**
     * Cart total written by moneryshow as the sum of salesPrice times count; postorder sends
     * whatever value the last moneryshow left here.
     */
    var monery = 0.00
    /**
     * Reset to empty on every resume and only filled for source 3, so a new order posts an empty
     * storeOrderId.
     */
    var orderid: String? = ""
    /**
     * Set once an order's detail has been written to the cache; later resumes then skip the fetch
     * and keep the cached cart.
     */
    private var orderLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp_billing)
        //进到erpbilling页面实有的动作以及数据赋值
        findViewById<ImageView>(R.id.id_pen).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.id_pen).setOnClickListener {
            println("测试pen点击")
            //编辑用户资料
            val intent = Intent(context, Erp_Add_UserData_Activity::class.java)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id._back).setOnClickListener {
            startActivity(Intent(this, ErpGeneralOrderActivity1_1::class.java))
            this.finish()
        }
        var layoutManager1 = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        //普通订单标题
        findViewById<TextView>(R.id.titletext).setText("普通订单")
        // The meal adapter is given the handler so it can post messages back to this screen.
        adapter = ERP_BlingtcAdapter(tclist, this, handler)
        findViewById<RecyclerView>(R.id._recycleview).layoutManager = layoutManager1
        findViewById<RecyclerView>(R.id._recycleview).adapter = adapter
        findViewById<ImageView>(R.id.id_addservice).setOnClickListener {
            // Returning from the selection screen triggers onResume, which rebuilds the cart views
            // from the cache.
            startActivity(Intent(this, Erp_Select_ServierAndGoodsActivity1_2::class.java))
        }
        findViewById<TextView>(R.id._button2).setOnClickListener {
            postorder()
        }
        findViewById<TextView>(R.id._button3).setOnClickListener {
            startActivity(Intent(this, ErpGeneralOrder_Clearn_Activity1_3::class.java))
            this.finish()
        }
    }

    override fun onResume() {
        fromwhere()
        super.onResume()
    }

    //加载套餐列表
    fun getData() {
        API.mInstance.requestERP(
            context,
            "/api/meal/list",
            mapOf("licensePlateNo" to 1)
        ) {
            println("套餐测试" + BeanToJson(it))
            // The response is serialized again with BeanToJson and parsed into Erp_TC_Bean; tclist
            // is replaced in place so the adapter keeps its list.
            var meals = Gson().fromJson<Erp_TC_Bean>(GsonUtil.BeanToJson(it), Erp_TC_Bean::class.java)
            tclist.clear()
            tclist.addAll(meals.list)
            adapter?.notifyDataSetChanged()
            // The total is recomputed here because the cart may have changed since the last visit.
            moneryshow()
        }
    }

    //价格合计
    fun moneryshow() {
        // Reset before summing; for example a cart of 30.0 x2 and 15.5 x1 gives 60.0 + 15.5 =
        // 75.5, shown as ￥75.5.
        monery = 0.00
        var cart =
            ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST") as ArrayList<ErpServiceBean>
        for (item in cart) {
            monery += item.salesPrice * item.count
        }
        findViewById<TextView>(R.id.id_allmonery).text = "￥" + monery
    }

    //上传订单函数
    fun postorder() {
        var postOrderBean: Post_Order_Bean = Post_Order_Bean()
        //订单详情集合
        var orderdetallist: ArrayList<Post_Order_Bean.OrderDetailListBean> = ArrayList()
        var cart =
            ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST") as ArrayList<ErpServiceBean>
        // One detail line per cart entry; each line's billingMoney is salesPrice times count, e.g.
        // 15.5 and 2 give 31.0, and the numbers are sent as strings.
        for (bean in cart) {
            var orderbean: Post_Order_Bean.OrderDetailListBean =
                Post_Order_Bean.OrderDetailListBean()
            orderbean.unitPrice = bean.salesPrice.toString()
            orderbean.storeSgId = bean.storeSgId
            println("这个商品数量为bean.count" + bean.count)
            orderbean.quantity = bean.count.toString()
            orderbean.billingMoney = (bean.salesPrice * bean.count).toString()
            orderdetallist.add(orderbean)
        }
        val currentTime = System.currentTimeMillis() //获取本地时间
        // Local time formatted as year-month-day hours:minutes:seconds and sent as approachTime.
        val timeNow =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime) //时间转成标准格式时间

        var userdataptbean =
            ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if (userdataptbean != null) {
            postOrderBean.customerName = userdataptbean.customerName
            postOrderBean.licensePlateNo = userdataptbean.licensePlateNo
            postOrderBean.mobile = userdataptbean.mobile
            postOrderBean.storeCustomerId = userdataptbean.storeCustomerId

            postOrderBean.storeCarId = userdataptbean.storeCarId
            postOrderBean.storeCustomerId = userdataptbean.storeCustomerCarId
        }
        postOrderBean.approachTime = timeNow
        postOrderBean.billingMoney = monery.toString()
        postOrderBean.currentMileage = "0"
        postOrderBean.storeOrderId = orderid
        println("订单号" + orderid)
        postOrderBean.frameNo = "测试"
        postOrderBean.remark = "这是来自android端的备注"
        postOrderBean.skipFlag = "2"
        postOrderBean.orderDetailList = orderdetallist
        postOrderBean.storeCarId = ""
        // Once the callback runs, the save is treated as done: a toast, then the result screen
        // with paramenter 1, and this screen finishes.
        API.mInstance.requestERP(context, "/api/order/putong/temporary/add",postOrderBean){
            println("测试订单上传反馈" + BeanToJson(it))
            ToastUtils.toast("暂存成功")
            startActivity(Intent(this, ErpOrderResultActivity1_4::class.java).putExtra("paramenter", "1"))
            this.finish()
        }
    }

    fun waitfrom() {
        // Customer and cart views are built from the cache first; getData's callback then fills
        // the meal list and sets the total.
        initview()
        getData()
    }

    fun initview() {
        var hasName = intent.getStringExtra("MSG_ORDER_HASNAME")
        println("测试kindMSG_ORDER_HASNAME$hasName")

        //初始化用户资料
        findViewById<TextView>(R.id.carnub).text = "无客户信息"
        findViewById<TextView>(R.id.drivernub).text = "订单生成功后，可在订单详情补录"

        //订单资料
        var userdataptbean =
            ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if (userdataptbean != null) {
            findViewById<TextView>(R.id.carnub).text = userdataptbean.licensePlateNo
            findViewById<TextView>(R.id.drivernub).text =
                userdataptbean.mobile + "      " + userdataptbean.customerName
        }


        //把数据赋值到adapert
        var layoutmanager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)

        var cart = ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST") as ArrayList<ErpServiceBean>
        println("这个时候商品数据${cart.size}")
        for(bean in cart){
            println("这个时候商品${bean.sgName}${bean.count}")
        }
        servicelist.clear()
        servicelist.addAll(cart)
        // A new adapter and layout manager are set on every call, since waitfrom runs on each
        // resume.
        adapter2 = ERP_Biling_Adapter(servicelist, this, handler)
        findViewById<RecyclerView>(R.id._goodslistrecyclerview).layoutManager = layoutmanager
        findViewById<RecyclerView>(R.id._goodslistrecyclerview).adapter = adapter2
        adapter2!!.notifyDataSetChanged()
    }


    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            println("点击测试")
            // Messages 1 and 2 are handled the same: reread the cart from the cache, refill
            // servicelist in place and recompute the total.
            if (msg.what == 1 || msg.what == 2) {
                var cart =
                    ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST") as ArrayList<ErpServiceBean>
                servicelist.clear()
                servicelist.addAll(cart)
                adapter2?.notifyDataSetChanged()
                moneryshow()
            }

            //套餐单击
            if (msg.what == 9500011) {
                println("测试套餐内容点击")
                var position = msg.arg1
                API.mInstance.requestERP(
                    context, "/api/meal/detail", mapOf("storeMealId" to tclist[position].storeMealId)
                ) {
                    println("测试套餐内容" + BeanToJson(it))
                    var cart = ACache.get(context)
                        .getAsObject("AC_ERP_SHOPPINGLIST") as ArrayList<ErpServiceBean>
                    var bean = Gson().fromJson(BeanToJson(it), Erp_TC_Detal_Bean::class.java)
                    // Merge rule: an item whose storeSgId matches a cart entry adds one to that
                    // entry's count, otherwise it is appended with count 1. E.g. a cart of A x2
                    // plus a meal with A and B gives A x3 and B x1. Every matching entry is
                    // incremented, since the inner loop does not stop at the first match.
                    for (listbean in bean.list) {
                        var panduan = true
                        for (erpservicebean in cart) {
                            if (listbean.storeSgId.equals(erpservicebean.storeSgId)) {
                                erpservicebean.count = erpservicebean.count + 1
                                panduan = false
                            }
                        }
                        if (panduan) {
                            listbean.count = 1
                            cart.add(listbean)
                        }
                    }
                    // The merged cart is written back before the refresh message, so the refresh
                    // reads the merged list.
                    ACache.get(context)
                        .put("AC_ERP_SHOPPINGLIST", cart)
                    // Goes through the what == 1 branch to refresh the list and the total.
                    sendEmptyMessage(1)
                }
            }
        }
    }

    //订单详情
    fun fromwhere() {
        orderid = ""
        // Source "3" opens an existing order. Its detail replaces the cached cart and customer once,
        // and waitfrom runs inside the callback so the views are built from the fetched data; later
        // resumes keep the cart, which the selection screen may have changed.
        if ("3" == intent.getStringExtra("MSG_ORDER_SERVICE_FROMWHERE")) {
            // The order id is read again on each resume, after the reset above.
            orderid = intent.getStringExtra("MSG_ORDER_ID")
            if (orderLoaded) return waitfrom()
            API.mInstance.requestERP(
                context, "/api/order/detail", mapOf("storeOrderId" to intent.getStringExtra("MSG_ORDER_ID"))
            ) {
                println("订单详情详情反馈" + BeanToJson(it))

                var bean = Gson().fromJson(BeanToJson(it), Erp_Order_Detal::class.java)
                //订单再到service
                var goodslist = ArrayList<ErpServiceBean>()
                // Each order line becomes an ErpServiceBean, with count taken from quantity and
                // the catalog fields copied across.
                var datalist = bean.storeOrderDetailDto.serviceGoodsDetailList
                println("订单详情反馈服务商品数量" + datalist.size)
                for (listbean in datalist) {
                    var goodsbean = ErpServiceBean()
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
                //存数据
                ACache.get(context)
                    .put("AC_ERP_SHOPPINGLIST", goodslist)
                // Customer record rebuilt from the order; the order's storeCustomerId is stored as
                // storeCustomerCarId.
                var userbean = ERP_USER_BEAN()
                println("客户数的xxid" + bean.storeOrderDetailDto.storeCustomerId)
                userbean.storeCustomerCarId = bean.storeOrderDetailDto.storeCustomerId
                userbean.customerName = bean.storeOrderDetailDto.customerName
                userbean.mobile = bean.storeOrderDetailDto.mobile
                userbean.licensePlateNo = bean.storeOrderDetailDto.licensePlateNo
                ACache.get(context)
                    .put("AC_ERP_ORDER_USER_DATAPT", userbean)
                // The flag is set before waitfrom, so later resumes take the early return above.
                orderLoaded = true
                waitfrom()
            }
            ///隐藏返回键
            findViewById<ImageView>(R.id._back).visibility = View.INVISIBLE

        } else {
            // Other sources build the views straight from whatever is already cached.
            waitfrom()
        }
    }


}
