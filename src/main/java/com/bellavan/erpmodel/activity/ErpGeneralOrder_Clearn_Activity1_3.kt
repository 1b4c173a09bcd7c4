/*
 * Runs the settlement step of an order: it works out the billing, discount, receivable and
 * settlement amounts, shows what remains to settle, and posts the result to
 * "/api/order/putong/settle/add". onCreate calls fromwhere, which branches on the intent extra
 * MSG_ORDER_SERVICE_FROMWHERE. In flow "3" the order detail is fetched and cached in ACache, then
 * initview runs. In flow "4" the detail fills the screen from server amounts and initview2 runs.
 * In any other case initview reads a shopping list that is already cached. The four Double fields
 * are shared by the text watchers, the click handlers and postorder, so what is submitted is
 * whatever the last edit left in them.
 */
package com.bellavan.erpmodel.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.erpmodel.bean.ErpServiceBean
import com.bellavan.erpmodel.bean.Erp_Order_Detal
import com.bellavan.erpmodel.bean.Post_Order_Bean
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.DoubleUtile
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.ToastUtils
import com.google.gson.Gson

/**
 * kaidan_nub, yingshou_nub, zherang_nub and jiesuan_nub are written by initview, by the flow "4"
 * callback and by the EditText watchers, and postorder reads them when the user submits.
 */
class ErpGeneralOrder_Clearn_Activity1_3 : MyBaseActivity() {
    //当前开单金额
    var kaidan_nub =0.0
    //应收金额
    var yingshou_nub = 0.0
    //折让金额
    var zherang_nub = 0.0
    //结算金额
    var jiesuan_nub = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before fromwhere, because initview and the network callbacks
        // look up views with findViewById.
        setContentView(R.layout.activity_general_order_clearing)

        fromwhere()
    }


    /**
     * 提交结算结果
     *
     */

    var orderid = ""
    /**
     * Builds a Post_Order_Bean from the cached shopping list and customer plus the current amount
     * fields, then sends it. Only the onFinish path is handled, so nothing changes on screen
     * unless the request reaches it.
     */
    fun postorder()
    {
        val postbossmodel = Post_Order_Bean()

        // The list is created empty and then filled with one detail entry per cached
        // ErpServiceBean.
        postbossmodel.orderDetailList = ArrayList()

        // AC_ERP_SHOPPINGLIST must already be cached. The cast does not accept null. In flow "4"
        // getorderDatil() has cached the order's own lines.
        val datalist = ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST") as ArrayList<ErpServiceBean>
        for (databean in datalist)      //保存本地提交数据
        {
            var postbossordermodel =  Post_Order_Bean.OrderDetailListBean()

            postbossordermodel.unitPrice=databean.salesPrice.toString()
            postbossordermodel.storeSgId=databean.storeSgId
            postbossordermodel.quantity=databean.count.toString()
            // The line total is count times salesPrice as a Double, so count 2 at price 35.5 is
            // sent as "71.0".
            postbossordermodel.billingMoney=(databean.count*databean.salesPrice).toString()
            postbossmodel.orderDetailList.add(postbossordermodel)

        }

        val  curDate =  System.currentTimeMillis();//获取当前时间
        // approachTime is the current device time in this pattern, for example "2000-01-02
        // 13:05:09".
        var   formatter =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var  timenow  =  formatter.format(curDate)
        // This is a nullable cast, so when no customer is cached, customerName, licensePlateNo and
        // mobile stay at their bean defaults.
        val  userbean  = ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if (userbean!=null)
        {
            postbossmodel.customerName=userbean.customerName
            postbossmodel.licensePlateNo=userbean.licensePlateNo
            postbossmodel.mobile=userbean.mobile

        }
        // settledMoney comes from jiesuan_nub. billingMoney comes from yingshou_nub, which keeps
        // the value set in initview (kaidan_nub) or in flow "4" (pendMoney). The discount watcher
        // changes only the erp_yingshoutx text, not yingshou_nub.
        postbossmodel.settledMoney=jiesuan_nub.toString()
        postbossmodel.approachTime=timenow
        postbossmodel.billingMoney=yingshou_nub.toString()
        postbossmodel.currentMileage="0"

        // In flow "4" the discount row is hidden, so the discount is sent as "0.0" even though
        // zherang_nub was loaded from the server there.
        if ("4"!=getIntent().getStringExtra("MSG_ORDER_SERVICE_FROMWHERE"))
            postbossmodel.discountMoney=zherang_nub.toString()
        else
            postbossmodel.discountMoney="0.0"

        // These fields are sent as fixed values on every submission.
        postbossmodel.frameNo="测试"
        postbossmodel.remark="这是来自android端的备注"
        postbossmodel.skipFlag="2"
        postbossmodel.storeCarId=""
        postbossmodel.storeCustomerId=""
        // orderid is empty unless fromwhere took the "3" or "4" branch, where it holds the
        // MSG_ORDER_ID extra.
        postbossmodel.storeOrderId=orderid

            API.mInstance.requestERP(context, "/api/order/putong/settle/add", postbossmodel, object : ResultListenner

            {
                override fun onFinish(result: Any) {

                    println("测试订单上传反馈" + GsonUtil.BeanToJson(result))
                    ToastUtils.toast("结算成功")
                    // On success the result screen opens and this activity finishes, so the Back
                    // key does not return here.
                    startActivity(Intent(this@ErpGeneralOrder_Clearn_Activity1_3,ErpOrderResultActivity1_4::class.java))
                    finish()
                }})
    }


    //订单详情反馈过来的
    fun getorderDatil()
    {
        // The order id comes straight from the intent extra, so the map value is whatever
        // MSG_ORDER_ID holds, including null.
        var postmap= mapOf("storeOrderId" to this.intent.getStringExtra("MSG_ORDER_ID"))

        API.mInstance.requestERP(context, "/api/order/detail", postmap, object : ResultListenner
        {
            @SuppressLint("WrongConstant")
            override fun onFinish(result: Any) {
                println("订单详情详情反馈" + GsonUtil.BeanToJson(result))

                // The response object is serialized to JSON and parsed again to turn it into an
                // Erp_Order_Detal.
                var orderdatil_bean = Gson().fromJson(GsonUtil.BeanToJson(result), Erp_Order_Detal::class.java)
                //服务商品进行悬着保存

                val goodslist = ArrayList<ErpServiceBean>()
                val datalist = orderdatil_bean.storeOrderDetailDto.serviceGoodsDetailList
                println("订单详情反馈服务商品数量"+datalist.size)
                // Each service or goods line of the order becomes an ErpServiceBean in the same
                // shape the shopping list uses. Its quantity goes through toInt() into count.
                for (datadatail in datalist)
                {
                    val goodsbean = ErpServiceBean()
                    goodsbean.count=datadatail.quantity.toInt()
                    goodsbean.storeSgId=datadatail.storeSgId
                    goodsbean.sgName=datadatail.sgName
                    goodsbean.sgCode=datadatail.sgCode
                    goodsbean.sgType=datadatail.sgType
                    goodsbean.specification=datadatail.specification
                    goodsbean.brandId=datadatail.brandId
                    goodsbean.brandName=datadatail.brandName
                    goodsbean.unit=datadatail.unit
                    goodsbean.unitName=datadatail.unitName
                    goodsbean.salesPrice=datadatail.salesPrice
                    goodsbean.storeId=datadatail.storeId

                    goodslist.add(goodsbean)
                }
                // This replaces any cached shopping list, so a later postorder submits exactly
                // this order's lines.
                ACache.get(context).put("AC_ERP_SHOPPINGLIST",goodslist)


                // 客户
                val  useruserbean = ERP_USER_BEAN()
                println("客户数的xxid"+orderdatil_bean.storeOrderDetailDto.storeCustomerId)

                // storeCustomerCarId is filled from the order's storeCustomerId field.
                useruserbean.storeCustomerCarId=orderdatil_bean.storeOrderDetailDto.storeCustomerId
                useruserbean.customerName=orderdatil_bean.storeOrderDetailDto.customerName
                useruserbean.mobile=orderdatil_bean.storeOrderDetailDto.mobile
                useruserbean.licensePlateNo=orderdatil_bean.storeOrderDetailDto.licensePlateNo
                //客户信息进行保存
                ACache.get(context).put("AC_ERP_ORDER_USER_DATAPT",useruserbean)
            }})
    }

    /**
     * 是否含有订单id
     *
     */

    fun fromwhere()
    {
        // orderid is cleared first so that the common entry path submits an empty storeOrderId.
        orderid=""
        when ("3"==this.intent.getStringExtra("MSG_ORDER_SERVICE_FROMWHERE"))
        {
            true -> {
                // Flow "3" keeps the order id for postorder and builds the screen only after the
                // detail response arrives.
                orderid=this.intent.getStringExtra("MSG_ORDER_ID")

                var postmap= mapOf("storeOrderId" to this.intent.getStringExtra("MSG_ORDER_ID"))

                API.mInstance.requestERP(context, "/api/order/detail", postmap, object : ResultListenner
                {
                    @SuppressLint("WrongConstant")
                    override fun onFinish(result: Any) {
                        println("订单详情详情反馈" + GsonUtil.BeanToJson(result))

                        var orderdatil_bean = Gson().fromJson(GsonUtil.BeanToJson(result), Erp_Order_Detal::class.java)
                        //服务商品进行悬着保存

                        val goodslist = ArrayList<ErpServiceBean>()
                        // The conversion below is the same one done in getorderDatil: order lines
                        // become cached ErpServiceBeans.
                        val datalist = orderdatil_bean.storeOrderDetailDto.serviceGoodsDetailList
                        println("订单详情反馈服务商品数量"+datalist.size)
                        for (datadatail in datalist)
                        {
                            val goodsbean = ErpServiceBean()
                            goodsbean.count=datadatail.quantity.toInt()
                            goodsbean.storeSgId=datadatail.storeSgId
                            goodsbean.sgName=datadatail.sgName
                            goodsbean.sgCode=datadatail.sgCode
                            goodsbean.sgType=datadatail.sgType
                            goodsbean.specification=datadatail.specification
                            goodsbean.brandId=datadatail.brandId
                            goodsbean.brandName=datadatail.brandName
                            goodsbean.unit=datadatail.unit
                            goodsbean.unitName=datadatail.unitName
                            goodsbean.salesPrice=datadatail.salesPrice
                            goodsbean.storeId=datadatail.storeId

                            goodslist.add(goodsbean)
                        }
                        // The list must be cached before initview runs, because initview sums this
                        // cached list to get kaidan_nub.
                        ACache.get(context).put("AC_ERP_SHOPPINGLIST",goodslist)


                        // 客户
                        val  useruserbean = ERP_USER_BEAN()
                        println("客户数的xxid"+orderdatil_bean.storeOrderDetailDto.storeCustomerId)

                        useruserbean.storeCustomerCarId=orderdatil_bean.storeOrderDetailDto.storeCustomerId
                        useruserbean.customerName=orderdatil_bean.storeOrderDetailDto.customerName
                        useruserbean.mobile=orderdatil_bean.storeOrderDetailDto.mobile
                        useruserbean.licensePlateNo=orderdatil_bean.storeOrderDetailDto.licensePlateNo
                        //客户信息进行保存
                        ACache.get(context).put("AC_ERP_ORDER_USER_DATAPT",useruserbean)


                        //初始化
                        initview()

                        //取消
                        findViewById<ImageView>(R.id._back).setOnClickListener(object :View.OnClickListener{
                            // This listener is set after initview, so it replaces the one initview
                            // installed. In flow "3", back only finishes and does not open
                            // ErpBillingActivity1_2.
                            override fun onClick(v: View?) {

                                finish()
                            }

                        })
                    }})
            }
            false->
            {
                // The non-"3" case checks for "4". Any other value, or a missing extra, falls
                // through to the common entry.
                when("4"==this.intent.getStringExtra("MSG_ORDER_SERVICE_FROMWHERE"))
                {
                    true ->
                    {
                        orderid=this.intent.getStringExtra("MSG_ORDER_ID")
                        // getorderDatil caches the goods list and customer for postorder. The
                        // request below fills the screen, and both callbacks write
                        // AC_ERP_ORDER_USER_DATAPT.
                        getorderDatil()

                        var postmap= mapOf("storeOrderId" to this.intent.getStringExtra("MSG_ORDER_ID"))

                        API.mInstance.requestERP(context, "/api/order/detail", postmap, object : ResultListenner
                        {
                            @SuppressLint("WrongConstant")
                            override fun onFinish(result: Any) {
                                println("订单详情详情反馈" + GsonUtil.BeanToJson(result))

                                var orderdatil_bean = Gson().fromJson(GsonUtil.BeanToJson(result), Erp_Order_Detal::class.java)

                                // 客户
                                val  useruserbean = ERP_USER_BEAN()
                                println("客户数的xxid"+orderdatil_bean.storeOrderDetailDto.storeCustomerId)

                                useruserbean.storeCustomerCarId=orderdatil_bean.storeOrderDetailDto.storeCustomerId
                                useruserbean.customerName=orderdatil_bean.storeOrderDetailDto.customerName
                                useruserbean.mobile=orderdatil_bean.storeOrderDetailDto.mobile
                                useruserbean.licensePlateNo=orderdatil_bean.storeOrderDetailDto.licensePlateNo
                                //客户信息进行保存
                                ACache.get(context).put("AC_ERP_ORDER_USER_DATAPT",useruserbean)


                                //折让
                                val ed_zherang = findViewById<EditText>(R.id.erp_zherang)
                                // The saved discount is shown and stored in zherang_nub. initview2
                                // adds no discount watcher, so editing it does not change the
                                // numbers.
                                ed_zherang.setText(orderdatil_bean.storeOrderDetailDto.discountMoney.toString())
                                zherang_nub=orderdatil_bean.storeOrderDetailDto.discountMoney

                                //取消
                                findViewById<ImageView>(R.id._back).setOnClickListener(object :View.OnClickListener{
                                    override fun onClick(v: View?) {

                                        finish()
                                    }

                                })

                                //开单金额
                                kaidan_nub=orderdatil_bean.storeOrderDetailDto.billingMoney
                                // In this flow the billing amount is taken from the server's
                                // billingMoney rather than summed from the lines.
                                findViewById<TextView>(R.id.erp_kaidan).setText(kaidan_nub.toString())

                                //隐藏折让金额
                                val  rl_Text = findViewById<RelativeLayout>(R.id.id_zherangly)
                                            // The discount row is hidden because flow "4" settles
                                            // only the pending balance.
                                            rl_Text.visibility=View.GONE


                                //显示剩余待结算金额
                                var tx_show_monery = findViewById<TextView>(R.id.id_show_monery)
                                tx_show_monery.setText(orderdatil_bean.storeOrderDetailDto.pendMoney.toString())

                                //应收金额
                                yingshou_nub=orderdatil_bean.storeOrderDetailDto.pendMoney

                                val text_yishou =  findViewById<TextView>(R.id.erp_yingshoutx)
                                text_yishou.setText(orderdatil_bean.storeOrderDetailDto.pendMoney.toString())

                                // initview2 runs only after the amounts above are set, because it
                                // displays kaidan_nub and yingshou_nub and checks input against
                                // yingshou_nub.
                                initview2()

                            }
                        })
                    }

                    //公共进入
                    false ->
                    {

                        // The common entry expects an earlier screen to have cached
                        // AC_ERP_SHOPPINGLIST already, because initview casts it as non-null.
                        initview()
                    }
                }

            }


        }
    }


    /**
     * 初始化界面
     *
     */

    fun initview()
    {
        // kaidan_nub is reset before summing so that a second call does not add onto the previous
        // total.
        kaidan_nub=0.0
        var datalist = ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST") as ArrayList<ErpServiceBean>

        for (databean in datalist)
        {
            //开单金额
            kaidan_nub+=databean.salesPrice*databean.count
        }
        // The receivable starts equal to the billing total. With lines of 30.0×2 and 15.5×1,
        // kaidan_nub and yingshou_nub are both 75.5.
        yingshou_nub=  kaidan_nub

        println("kaidan_nub"+kaidan_nub)

        var text_kaidan =  findViewById<TextView>(R.id.erp_kaidan)
       text_kaidan.setText(kaidan_nub.toString())
        var text_yishou =  findViewById<TextView>(R.id.erp_yingshoutx)
            text_yishou.setText(yingshou_nub.toString())

        //标题显示
        findViewById<TextView>(R.id.titletext).setText("开单")

        //取消
        findViewById<ImageView>(R.id._back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // In the common entry, back returns to ErpBillingActivity1_2 before finishing.
                // Flow "3" replaces this listener after initview returns.
                startActivity(Intent(this@ErpGeneralOrder_Clearn_Activity1_3,ErpBillingActivity1_2::class.java))
                finish()
            }

        })

        //界面跳转
        findViewById<TextView>(R.id._gotoresult).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               println("测试开单点击")
                // Submission is blocked unless jiesuan_nub is above zero. The watchers clear the
                // field when an input would exceed the balance.
                if (jiesuan_nub<=0) {

                    ToastUtils.toast("结算金额必须大于0")

                } else {
                    postorder()
                }
            }
        })



        //折让金额
            val erp_zherang = findViewById<EditText>(R.id.erp_zherang)

        erp_zherang.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The branch depends on whether the discount field holds any text. An empty field
                // means a discount of 0.
                when(findViewById<EditText>(R.id.erp_zherang).text.toString().length>0)
                {
                    true->
                    {
                        zherang_nub= DoubleUtile.coinToYuan(findViewById<EditText>(R.id.erp_zherang).text.toString()).toDouble()

                        // The discount plus the settlement must not exceed the billing amount.
                        // With kaidan 100 and settlement 30, a discount of 80 gives -10, so the
                        // input is rejected.
                        if(kaidan_nub-zherang_nub-jiesuan_nub<0)
                        {
                            var ed_zherang = findViewById<EditText>(R.id.erp_zherang)
                            // Clearing the text fires this watcher again with empty text. That run
                            // takes the false branch, which resets zherang_nub to 0 and rewrites
                            // id_show_monery before control returns here.
                            ed_zherang.text.clear()
                            ToastUtils.toast("请重新输入")
                            findViewById<TextView>(R.id.id_show_monery).setText(kaidan_nub.toString())
                            // This write comes after the nested empty-text pass and the line
                            // above, so the remaining field finally shows "----".
                            findViewById<TextView>(R.id.id_show_monery).setText("----")
                            return
                        }
                        var text_yishoutx =  findViewById<TextView>(R.id.id_show_monery)
                        // The remaining amount is billing minus discount minus settlement. For
                        // 100, 10 and 30 it shows 60.0, and the receivable text below shows 90.0.
                        text_yishoutx.setText((kaidan_nub-zherang_nub-jiesuan_nub).toString())

                        var text_yishou =  findViewById<TextView>(R.id.erp_yingshoutx)
                            text_yishou.setText((kaidan_nub-zherang_nub).toString())
                    }

                    false->
                    {
                        // An empty discount counts as 0, so the receivable text goes back to the
                        // full billing amount.
                        zherang_nub=0.0

                        var text_yishou =  findViewById<TextView>(R.id.erp_yingshoutx)
                        text_yishou.setText((kaidan_nub).toString())

                        var text_yishoutx =  findViewById<TextView>(R.id.id_show_monery)
                        text_yishoutx.setText((kaidan_nub-zherang_nub-jiesuan_nub).toString())

                    }
                }}
                override fun afterTextChanged(s: Editable?) {


            }

        })


        //结算金额

        val ed_jiesuan = findViewById<EditText>(R.id.id_erp_jiesuan)
        // The settlement watcher applies the same rule as the discount watcher: kaidan_nub minus
        // zherang_nub minus jiesuan_nub must not go below zero.
        ed_jiesuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when(findViewById<EditText>(R.id.id_erp_jiesuan).text.toString().length>0)
                {
                    true->
                    {
                        jiesuan_nub= DoubleUtile.coinToYuan(findViewById<EditText>(R.id.id_erp_jiesuan).text.toString()).toDouble()

                        // With billing 100 and discount 10, a settlement of 95 gives -5, so the
                        // field is cleared.
                        if(kaidan_nub-zherang_nub-jiesuan_nub<0)
                        {
                            var ed_jiesuan = findViewById<EditText>(R.id.id_erp_jiesuan)
                            // Clearing fires a nested empty-text pass that sets jiesuan_nub to 0
                            // before "----" is written. This keeps the submit guard at jiesuan_nub
                            // <= 0.
                            ed_jiesuan.text.clear()
                            ToastUtils.toast("请重新输入")
                            findViewById<TextView>(R.id.id_show_monery).setText("----")
                            return
                        }

                        var text_yishoutx =  findViewById<TextView>(R.id.id_show_monery)
                        text_yishoutx.setText((kaidan_nub-zherang_nub-jiesuan_nub).toString())



                    }

                    //输入为空自动算数
                    false->
                    {
                        // An empty settlement counts as 0, so the remaining amount is billing
                        // minus discount.
                        jiesuan_nub=0.0

                        var  text_yishoutx =  findViewById<TextView>(R.id.id_show_monery)
                        text_yishoutx.setText((kaidan_nub-zherang_nub-jiesuan_nub).toString())

                    }
                }}
            override fun afterTextChanged(s: Editable?) {


            }

        })



        //初始化咨询
        var tex_Leixing_no=  findViewById<TextView>(R.id.carnub)
            // These placeholders stay unless the cached customer has a plate or mobile longer than
            // one character.
            tex_Leixing_no.setText("无客户信息")
        var tex_Shouji_no=  findViewById<TextView>(R.id.drivernub)
            tex_Shouji_no.setText("订单生成功后，可在订单详情补录")

        val useruserbean  = ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if (useruserbean!=null)
        {
            // The check is length > 1, so a one-character value keeps the placeholder text.
            if ((useruserbean.licensePlateNo).length>1)
            {
                var tex_Leixing=  findViewById<TextView>(R.id.carnub)
                tex_Leixing.setText(useruserbean.licensePlateNo)
            }
            if ((useruserbean.mobile).length>1)
            {
                var tex_Shouji=  findViewById<TextView>(R.id.drivernub)
                // The mobile and customer name share the driver line, separated by spaces.
                tex_Shouji.setText(useruserbean.mobile+"      "+useruserbean.customerName)
            }

        }
    }


    /**
     * initview2 is the flow "4" variant of initview. It shows the server amounts, adds no discount
     * watcher, and checks settlement only against yingshou_nub (pendMoney).
     */
    fun initview2()
    {

        var text_kaidan =  findViewById<TextView>(R.id.erp_kaidan)
            text_kaidan.setText(kaidan_nub.toString())
        var text_yishou =  findViewById<TextView>(R.id.erp_yingshoutx)
            text_yishou.setText(yingshou_nub.toString())

        //标题显示
        findViewById<TextView>(R.id.titletext).setText("开单")

        //取消
        findViewById<ImageView>(R.id._back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // In flow "4", back only finishes this screen.
                finish()
            }

        })



        //界面跳转
        findViewById<TextView>(R.id._gotoresult).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                println("测试开单点击")
                // This is the same submit guard as in initview: a settlement of zero or below
                // shows a toast instead of posting.
                if (jiesuan_nub<=0) {

                    ToastUtils.toast("结算金额必须大于0")

                } else {
                    postorder()
                }
            }
        })


        //结算金额

        val ed_jiesuan = findViewById<EditText>(R.id.id_erp_jiesuan)
        ed_jiesuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when(findViewById<EditText>(R.id.id_erp_jiesuan).text.toString().length>0)
                {
                    true->
                    {
                        jiesuan_nub= DoubleUtile.coinToYuan(findViewById<EditText>(R.id.id_erp_jiesuan).text.toString()).toDouble()

                        // The settlement may not exceed the pending amount. With pendMoney 200, an
                        // entry of 250 is cleared and "----" is shown.
                        if(yingshou_nub-jiesuan_nub<0)
                        {
                            var ed_jiesuan = findViewById<EditText>(R.id.id_erp_jiesuan)
                            // Clearing fires this watcher again with empty text, which sets
                            // jiesuan_nub to 0 before the "----" write below.
                            ed_jiesuan.text.clear()
                            ToastUtils.toast("请重新输入")
                            var tv_sysy =  findViewById<TextView>(R.id.id_show_monery)
                            tv_sysy.setText("----")

                            return
                        }

                        var text_yishoutx =  findViewById<TextView>(R.id.id_show_monery)
                        // The remaining amount is pendMoney minus the settlement. For 200 and 80
                        // it shows 120.0.
                        text_yishoutx.setText((yingshou_nub-jiesuan_nub).toString())



                    }

                    //输入为空自动算数
                    false->
                    {
                        // An empty field counts as a settlement of 0, so the remaining amount
                        // shows the full pending amount.
                        jiesuan_nub=0.0

                        var  text_yishoutx =  findViewById<TextView>(R.id.id_show_monery)
                        text_yishoutx.setText((yingshou_nub-jiesuan_nub).toString())

                    }
                }}
            override fun afterTextChanged(s: Editable?) {


            }

        })



        //初始化咨询
        var tex_Leixing_no=  findViewById<TextView>(R.id.carnub)
            tex_Leixing_no.setText("无客户信息")
        var tex_Shouji_no=  findViewById<TextView>(R.id.drivernub)
            tex_Shouji_no.setText("订单生成功后，可在订单详情补录")

        // The customer was cached by the flow "4" callbacks. The nullable cast leaves the
        // placeholders in place if nothing is cached.
        val useruserbean  = ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if (useruserbean!=null)
        {
            // As in initview, only a plate or mobile longer than one character replaces the
            // placeholder.
            if ((useruserbean.licensePlateNo).length>1)
            {
                var tex_Leixing=  findViewById<TextView>(R.id.carnub)
                tex_Leixing.setText(useruserbean.licensePlateNo)
            }
            if ((useruserbean.mobile).length>1)
            {
                var tex_Shouji=  findViewById<TextView>(R.id.drivernub)
                tex_Shouji.setText(useruserbean.mobile+"      "+useruserbean.customerName)
            }

        }
    }

}
