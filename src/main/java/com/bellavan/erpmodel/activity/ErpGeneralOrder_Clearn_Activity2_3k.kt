/*
 * Settles a quick order. The screen starts from the total of the cached shopping list, lets the
 * user edit three amounts in linked text fields, and posts the result to the ERP server. The three
 * text watchers share kaidan_nub, zherang_nub and jiesuan_nub, and each one keeps kaidan_nub minus
 * zherang_nub minus jiesuan_nub at or above zero by rejecting the entry that would make it
 * negative. The remainder is shown in id_show_monery, or "----" after a rejected entry. Submitting
 * calls postorder only when jiesuan_nub is positive, and a finished request opens
 * ErpOrderResultActivity1_4 and closes this screen.
 */
package com.bellavan.erpmodel.activity

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.erpmodel.bean.ErpServiceBean
import com.bellavan.erpmodel.bean.Post_Order_Bean
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.DoubleUtile
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.ToastUtils

/**
 * 快速开单结算页
 *
 */
class ErpGeneralOrder_Clearn_Activity2_3k : MyBaseActivity(){

    /**
     * Each watcher re-reads its amount from its field on every edit and leaves kaidan_nub -
     * zherang_nub - jiesuan_nub non-negative when it returns.
     */
    var kaidan_nub: Double = 0.0  //开单金额
    var zherang_nub:Double = 0.0 //优惠金额
    var jiesuan_nub:Double = 0.0
    /**
     * Only ever assigned from kaidan_nub. The discount watcher shows kaidan_nub - zherang_nub on
     * screen without writing here, so postorder sends the undiscounted amount as billingMoney.
     */
    var yingshou_nub:Double? = 0.0

    var orderid:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_order_clearingk)
        kaidan_nub = 0.0
        // The cast assumes the cache holds a list of ErpServiceBean under AC_ERP_SHOPPINGLIST.
        val listservice = ACache.get(context).getAsObject("AC_ERP_SHOPPINGLIST")  as ArrayList<ErpServiceBean>
        listservice.forEach {
            // Adds salesPrice times count for each item, then passes the running sum through
            // DoubleUtile.coinToYuan and parses it back after every item. For example, items
            // 12.5×2 and 5×1 give 25 and then 30, before any change coinToYuan makes.
            kaidan_nub = DoubleUtile.coinToYuan((kaidan_nub + it.salesPrice*it.count).toString()).toDouble()
        }
        //开单金额默认
        yingshou_nub = kaidan_nub
        findViewById<TextView>(R.id.erp_yingshoutx).text = yingshou_nub.toString()

        // postorder reads this cache key again at submit time. When nothing is cached, the plate
        // and phone views keep their layout text.
        val mbean = ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if(mbean != null){
            findViewById<TextView>(R.id.carnub).text = mbean.licensePlateNo
            findViewById<TextView>(R.id.drivernub).text = mbean.mobile+"      "+mbean.customerName
        }

        //标题设置
        findViewById<TextView>(R.id.titletext).setText("快速订单")
        //返回按钮
        findViewById<ImageView>(R.id._back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        //结算提交按钮
        findViewById<TextView>(R.id._gotoresult).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                println("测试开单点击")
                // An empty or rejected jiesuan field leaves jiesuan_nub at zero, so the toast
                // shows until a positive amount is accepted.
                if(jiesuan_nub <= 0){
                    ToastUtils.toast("结算金额必须大于0")
                }else{
                    postorder()
                }
            }
        })

        //开单监听
        findViewById<EditText>(R.id.erp_kaidan).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text is skipped, so deleting the kaidan text keeps the last accepted
                // kaidan_nub.
                if(findViewById<EditText>(R.id.erp_kaidan).text.toString().length>0){
                    kaidan_nub = DoubleUtile.coinToYuan(findViewById<EditText>(R.id.erp_kaidan).text.toString()).toDouble()
                    // Example: with discount 20 and jiesuan 50, typing 60 gives -10 and is
                    // rejected, while typing 80 leaves 10 as the remainder.
                    if(kaidan_nub - zherang_nub - jiesuan_nub < 0){
                        kaidan_nub = 0.0
                        // Clearing fires this watcher again with empty text, which the length
                        // check above skips.
                        findViewById<EditText>(R.id.erp_kaidan).text.clear()
                        ToastUtils.toast("请重新输入")
                        findViewById<TextView>(R.id.id_show_monery).text = "----"
                        yingshou_nub = kaidan_nub
                        findViewById<TextView>(R.id.erp_yingshoutx).text = "----"
                        //k开单数据异常，清除其他数据一并重新输入
                        jiesuan_nub = 0.0
                        // Clearing the two fields below runs their empty-text branches. Those set
                        // their amounts to zero and show a remainder of 0.0, and the discount
                        // branch also writes kaidan_nub (0.0) into erp_yingshoutx. After that, the
                        // next line puts "----" back into id_show_monery.
                        zherang_nub = 0.0
                        findViewById<EditText>(R.id.id_erp_jiesuan).text.clear()
                        findViewById<EditText>(R.id.erp_zherang).text.clear()
                        findViewById<TextView>(R.id.id_show_monery).text = "----"
                    }else{
                        kaidan_nub = DoubleUtile.coinToYuan(findViewById<EditText>(R.id.erp_kaidan).text.toString()).toDouble()
                        yingshou_nub = kaidan_nub
                        findViewById<TextView>(R.id.erp_yingshoutx).text = yingshou_nub.toString() //应收金额显示

                        // The remainder is the new kaidan amount minus the discount and jiesuan
                        // amounts already accepted.
                        findViewById<TextView>(R.id.id_show_monery).text = (kaidan_nub - zherang_nub - jiesuan_nub).toString()
                    }
                }
            }
        })

        //优惠监听
        findViewById<EditText>(R.id.erp_zherang).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(findViewById<EditText>(R.id.erp_zherang).text.toString().length>0){
                    zherang_nub = DoubleUtile.coinToYuan(findViewById<EditText>(R.id.erp_zherang).text.toString()).toDouble() //优惠框内数据
                    // Clearing the rejected discount re-enters this watcher through the empty
                    // branch below. That branch resets zherang_nub to zero and redraws both totals
                    // before "----" replaces the remainder.
                    if(kaidan_nub - zherang_nub - jiesuan_nub < 0){
                        findViewById<EditText>(R.id.erp_zherang).text.clear()
                        ToastUtils.toast("请重新输入")
                        findViewById<TextView>(R.id.id_show_monery).text = kaidan_nub.toString()
                        findViewById<TextView>(R.id.id_show_monery).text = "----"
                    }else{
                        findViewById<TextView>(R.id.id_show_monery).text = (kaidan_nub - zherang_nub - jiesuan_nub).toString()

                        // Only the display changes here; yingshou_nub keeps the undiscounted
                        // amount.
                        findViewById<TextView>(R.id.erp_yingshoutx).text = (kaidan_nub - zherang_nub).toString() //应收金额显示
                    }
                }else{
                    // An emptied discount counts as zero, which restores erp_yingshoutx to the
                    // full kaidan amount.
                    zherang_nub = 0.0
                    findViewById<TextView>(R.id.erp_yingshoutx).text = kaidan_nub.toString() //应收金额显示
                    findViewById<TextView>(R.id.id_show_monery).text = (kaidan_nub - zherang_nub - jiesuan_nub).toString()
                }
            }
        })

        //结算监听
        findViewById<EditText>(R.id.id_erp_jiesuan).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(findViewById<EditText>(R.id.id_erp_jiesuan).text.toString().length>0){
                    jiesuan_nub = DoubleUtile.coinToYuan(findViewById<EditText>(R.id.id_erp_jiesuan).text.toString()).toDouble() //结算框内数据
                    // Example: kaidan 100 with discount 20 allows jiesuan up to 80. Entering 90 is
                    // cleared, the nested empty-text call sets jiesuan_nub back to zero, and then
                    // the remainder is replaced by "----".
                    if(kaidan_nub - zherang_nub - jiesuan_nub < 0){
                        findViewById<EditText>(R.id.id_erp_jiesuan).text.clear()
                        ToastUtils.toast("请重新输入")
                        findViewById<TextView>(R.id.id_show_monery).text = "----"
                    }else{
                        findViewById<TextView>(R.id.id_show_monery).text = (kaidan_nub - zherang_nub - jiesuan_nub).toString()
                    }
                }else{
                    // An emptied field counts as zero, which also makes the submit button refuse.
                    jiesuan_nub = 0.0
                    findViewById<TextView>(R.id.id_show_monery).text = (kaidan_nub - zherang_nub - jiesuan_nub).toString()
                }

            }
        })
    }

    /**
     * Builds the order from the three amounts and the cached customer, then sends it. It adds no
     * amount checks of its own and relies on the watchers and the submit button.
     */
    fun postorder(){
        val bean = Post_Order_Bean()
        // The request goes out with an empty detail list; the shopping list items are not copied
        // into it.
        bean.orderDetailList = arrayListOf()

        val tsLong = System.currentTimeMillis()
        // approachTime is the device's current time in its default time zone, formatted to the
        // second.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val timeNow = format.format(tsLong)

        // When no customer is cached, name, plate and mobile are left unset.
        val mbean = ACache.get(context).getAsObject("AC_ERP_ORDER_USER_DATAPT") as ERP_USER_BEAN?
        if(mbean != null){
            bean.customerName = mbean.customerName
            bean.licensePlateNo = mbean.licensePlateNo
            bean.mobile = mbean.mobile
        }
        // Amounts are sent as the Double's string form, such as 80.0, not as the user typed them.
        bean.settledMoney = jiesuan_nub.toString()
        bean.approachTime = timeNow
        bean.billingMoney = yingshou_nub.toString()
        bean.currentMileage = "0"
        bean.discountMoney = zherang_nub.toString()
        bean.frameNo = "测试"
        bean.remark = "这是来自android端的备注"
        bean.skipFlag = "2"
        bean.storeCarId = ""
        bean.storeCustomerId = ""

        // Only onFinish is overridden. Whatever it receives is printed as JSON, and then the
        // success toast and navigation follow.
        API.mInstance.requestERP(context,"/api/order/kuaisu/settle/add", bean,object : ResultListenner{
            override fun onFinish(it: Any?) {
                var str = "测试订单上传反馈"+ GsonUtil.BeanToJson(it)
                println(str)
                ToastUtils.toast("结算成功")
                // No extras are passed, so the result page keeps its layout text instead of the
                // alternate message.
                startActivity(Intent(this@ErpGeneralOrder_Clearn_Activity2_3k,ErpOrderResultActivity1_4::class.java))
                finish()
            }
        })
    }

}
