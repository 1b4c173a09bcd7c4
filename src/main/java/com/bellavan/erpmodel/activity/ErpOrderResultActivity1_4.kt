/*
 * Shows the outcome of placing an order and offers two ways onward. One button opens MainActivity
 * and the other opens Erp_Order_Manager_Activity, and each finishes this screen so it does not
 * stay on the back stack. The message text is replaced only when the launching intent carries "1"
 * under the key paramenter.
 */
package com.bellavan.erpmodel.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zendadex.lib.MyBaseActivity
import com.bellavan.store.MainActivity
import com.bellavan.store.R

/**
 * 开单结果页
 *
 */
class ErpOrderResultActivity1_4 : MyBaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("测试开单结果页")
        setContentView(R.layout.activity_erp_result2)
        val bundle = intent.extras
        // A missing bundle or key makes the comparison false, so the layout's own text stays.
        if("1" == bundle?.getString("paramenter")){
            findViewById<TextView>(R.id.textViewshow).text = "暂存成功"
        }


        findViewById<TextView>(R.id.id_erp_backbutton1).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ErpOrderResultActivity1_4,MainActivity::class.java))
                finish()
            }
        })
        findViewById<TextView>(R.id.id_erp_backbutton2).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@ErpOrderResultActivity1_4,Erp_Order_Manager_Activity::class.java))
                finish()
            }
        })
    }
}
