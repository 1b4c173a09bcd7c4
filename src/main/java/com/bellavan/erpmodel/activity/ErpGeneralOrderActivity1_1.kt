/*
 * Collects the customer and vehicle for a new order, then hands off to the next order screen. A
 * plate completed on the popup keyboard triggers a lookup whose results fill datalist, which the
 * adapter shares by reference. Tapping a row posts message 9500020 to handler, which marks that
 * row and caches its name, mobile and plate under AC_ERP_ORDER_USER_DATAPT. Typing a valid phone
 * and name instead enables _buttonbegin, whose click caches the typed data. orderkind "2" routes
 * to the cleaning screen and any other value to billing, while _buttonbegin0 skips the customer by
 * removing the cached entry.
 */
package com.bellavan.erpmodel.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.adapter.ERP_User_Adapter
import com.bellavan.erpmodel.bean.ERP_USER_BEAN
import com.bellavan.erpmodel.bean.Erp_CarDetail_Bean
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.ToastUtils
import com.google.gson.Gson
import com.parkingwang.keyboard.OnInputChangedListener
import com.parkingwang.keyboard.PopupKeyboard
import com.parkingwang.keyboard.view.InputView
import kotlinx.android.synthetic.main.activity_general_order.*

import java.util.ArrayList

class ErpGeneralOrderActivity1_1 : MyBaseActivity() {
    var adapter: ERP_User_Adapter? = null

    var nuber: String?=null

    /**
     * Receives row selections from ERP_User_Adapter, where what 9500020 carries the tapped row
     * index in arg1. Every row is unchecked first, so at most one row stays checked: tapping row 2
     * after row 0 leaves only row 2 checked. The cached bean takes its plate from nuber, which
     * holds the plate last completed on the keyboard.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if(msg.what==9500020){// 客户列表中某一项被选中

                var position=msg.arg1

                datalist.forEach {
                    it.ischecked=false
                }


                datalist.get(position).ischecked=true


                adapter?.notifyDataSetChanged()

                var data=ERP_USER_BEAN()
                data.customerName=datalist.get(position).customerName
                data.mobile=datalist.get(position).mobile
                data.licensePlateNo=nuber

                ACache.get(context).put ("AC_ERP_ORDER_USER_DATAPT",data)


                // Picking a known customer hides the skip button and turns _buttonbegin clickable
                // and blue, the same state the phone and name watchers reach.
                _buttonbegin0.visibility=View.INVISIBLE

                _buttonbegin.isClickable=true

                _buttonbegin.background=resources.getDrawable(R.drawable.round_blue_23dp)


            }
            super.handleMessage(msg)
        }
    }

    var phoneValid:Boolean?=false
    var nameValid:Boolean?=false

    var storeCustomerCarId:String?=""
    var storeCarId:String?=""
    var storeCustomerId:String?=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_general_order)

        initview()
    }

    var orderkind:String?="1"

    /**
     * The adapter built in initview holds this same list, so it is changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    var datalist:ArrayList<Erp_CarDetail_Bean.ListBean> = arrayListOf()

    fun initkeyboard(activity: Activity){

        val mPopupKeyboard = PopupKeyboard(this)
        // 依附到InputView
        mPopupKeyboard.attach( findViewById<InputView>(R.id.input_view), this)

        mPopupKeyboard.controller.useDefaultMessageHandler()



// 不隐藏OK键
        mPopupKeyboard.keyboardEngine.setHideOKKey(false)
// 默认禁止添加车牌号校验
        mPopupKeyboard.controller.switchVerify=false
        mPopupKeyboard.controller
            .addOnInputChangedListener(object : OnInputChangedListener {
                override fun onChanged(number: String, isCompleted: Boolean) {

                }

                override fun onCompleted(number: String, isAutoCompleted: Boolean) {
                    LogUtils.printf(number)

                    // The plate lookup runs when the plate is completed, on its own or with OK.
                    // 隐藏键盘
                    mPopupKeyboard.dismiss(activity)
                    // Kept so the start button and the selection handler can reuse the plate
                    // later.
                    nuber=number
                    getcarplateNo(nuber.toString())
                }
            })

        _buttonbegin.setOnClickListener {

            // TextUtils.isEmpty already covers null. A plate shorter than 6 characters, such as 5,
            // only shows the toast and the screen stays open.
            if (TextUtils.isEmpty(nuber) || nuber==null ||nuber!!.length < 6){

                ToastUtils.toast("请输入正确的车牌号");

            } else {


                var intent: Intent?=null
                // orderkind comes from the MSG_ORDER_KIND extra and may be null; null, like any
                // value other than "2", routes to billing.
                if ("2".equals(orderkind)){ //清洗



                    intent = Intent(this,ErpGeneralOrder_Clearn_Activity2_3k::class.java)


                }else{

                    intent = Intent(this,ErpBillingActivity1_2::class.java)
                    intent?.putExtra("MSG_ORDER_HASNAME","1")

                }

                // Typed contact data replaces any entry cached by a list selection, but only when
                // both fields pass their checks. Otherwise the next screen gets whatever the
                // handler cached, if anything.
                if(phoneValid==true&&nameValid==true){


                    var data=ERP_USER_BEAN()
                    data.customerName=erp_name1.text.toString()
                    data.mobile=erp_phonenub1.text.toString()
                    data.licensePlateNo=nuber

                    ACache.get(context).put ("AC_ERP_ORDER_USER_DATAPT",data)

                }


                startActivity(intent)

                finish()
            }


        }
    }


    /**
     * Posts the plate to /api/customer/plateNo. On the result it replaces datalist with the
     * returned customers, hides the skip button and shows the new-customer layout. The untyped
     * result is turned into JSON and parsed back as Erp_CarDetail_Bean.
     */
    fun getcarplateNo(platno:String){

       API.mInstance.requestERP(context!!,"/api/customer/plateNo", mapOf("licensePlateNo" to platno),object :ResultListenner{
           override fun onFinish(it: Any?) {

               var datas= Gson().fromJson(GsonUtil.BeanToJson(it),Erp_CarDetail_Bean::class.java)


               System.out.println("测试客户数据反馈"+GsonUtil.BeanToJson(it))

               // Clearing first makes a second lookup replace the rows of the first instead of
               // appending to them.
               datalist.clear()
               datalist!!.addAll(datas.list)


               _buttonbegin0.visibility=View.INVISIBLE

               id_erp_newcustomerly.visibility=View.VISIBLE

               adapter?.notifyDataSetChanged()

           }



       })


    }


    fun initview(){

        orderkind=intent.getStringExtra("MSG_ORDER_KIND")
        var ac=ACache.get(context)
        // Each time this screen opens, the cached shopping list is reset to an empty list.
        ac.put("AC_ERP_SHOPPINGLIST",ArrayList<Any>())

        _back.setOnClickListener { finish() }

        id_erp_searchhit.setOnClickListener {

            id_erp_searchhit.visibility=View.GONE

            input_view.visibility=View.VISIBLE


        }


        _gotosearch.setOnClickListener {


            var intent = Intent(this,ErpSearchUserActivity1_0::class.java)
            // The order kind is forwarded so the search screen can pick the same route.
            intent?.putExtra("MSG_ORDER_KIND",orderkind)
            startActivity(intent)
            finish()



        }

        System.out.println("普通订单首页触发")

        titletext.text="确定客户/车辆"

        initkeyboard(this)

        _buttonbegin.background=resources.getDrawable(R.drawable.round_grey_23dp)


        id_erp_newcustomerly.visibility=View.GONE




        // This must come after initkeyboard. Its setOnClickListener makes the view clickable, so
        // disabling the button any earlier would be undone and the button would start enabled.
        _buttonbegin.isClickable=false

        erp_phonenub1.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit to the phone unchecks all rows, moving the choice from the list to typed
            // data. Validity is an exact length: 11 characters enables the button when the name is
            // also valid, while 10 or 12 disables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                datalist.forEach {
                    it.ischecked=false
                }
                adapter?.notifyDataSetChanged()

                phoneValid=erp_phonenub1.text.length==11
                if(phoneValid==true&&nameValid==true){

                    System.out.println("可以跳转")

                    _buttonbegin.isClickable=true

                    _buttonbegin.background=resources.getDrawable(R.drawable.round_blue_23dp)
                }else{

                    System.out.println("不可以跳转")
                    _buttonbegin.isClickable=false

                    _buttonbegin.background=resources.getDrawable(R.drawable.round_grey_23dp)
                }
                
            }


        })

        erp_name1.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                datalist.forEach {
                    it.ischecked=false
                }
                adapter?.notifyDataSetChanged()
                // The name must be 1 to 29 characters; an empty field or 30 characters disables
                // the button.
                nameValid=erp_name1.text.length>=1&&erp_name1.text.length<=29



                if(phoneValid==true&&nameValid==true){


                    System.out.println("可以跳转")

                    _buttonbegin.isClickable=true

                    _buttonbegin.background=resources.getDrawable(R.drawable.round_blue_23dp)

                }else{


                    System.out.println("不可以跳转")
                    _buttonbegin.isClickable=false

                    _buttonbegin.background=resources.getDrawable(R.drawable.round_grey_23dp)
                }


            }


        })

        _buttonbegin0.setOnClickListener {

            // With the cached customer removed, the next screen gets no customer; billing is told
            // so by MSG_ORDER_HASNAME "2" instead of "1".
            ACache.get(context).remove("AC_ERP_ORDER_USER_DATAPT")

            var intent:Intent
            if ("2".equals(orderkind)){ //清洗



                intent = Intent(this,ErpGeneralOrder_Clearn_Activity2_3k::class.java)


            }else{

                intent = Intent(this,ErpBillingActivity1_2::class.java)
                intent?.putExtra("MSG_ORDER_HASNAME","2")

            }

            startActivity(intent)
            finish()

        }


        adapter = ERP_User_Adapter(datalist,context,handler)

        recycler_view.adapter = adapter

        // A one-column vertical grid, so the rows stack like a plain list.
        recycler_view.setLayoutManager(
            GridLayoutManager(
                context,
                1,
                GridLayoutManager.VERTICAL,
                false
            )
        )


    }


}
