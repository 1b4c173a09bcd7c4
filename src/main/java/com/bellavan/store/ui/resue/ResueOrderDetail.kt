/*
 * Shows one rescue record, passed in the launching Intent under "data", and offers actions that
 * depend on its status. onCreate fills the text fields and expands the malfunction-category JSON
 * into one inflated row per project. It then hands the record to buttonController, which either
 * wires the pay and cancel buttons or hides them. Paying opens SKActivity with the rescue id and
 * closes this screen. Cancelling goes through a confirmation dialog in cancelRescue before the
 * cancel endpoint is called, and the screen closes when that call succeeds.
 */
package com.bellavan.store.ui.resue

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.yhq.dialog.core.DialogBuilder

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ProjectInfo
import com.bellavan.store.bean.ResueRes
import com.bellavan.store.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ResueOrderDetail : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_resue_order)
        // The extra must be a ResueRes; if it is missing or of another type, this cast throws and
        // the screen cannot open.
        val info = intent.getSerializableExtra("data") as ResueRes
        findViewById<ImageView>(R.id._back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tousu).setOnClickListener {
            // callPhone opens the dialer with this number already filled in, and nothing is
            // dialled until the user confirms there.
            callPhone("4000000000")
        }
        findViewById<TextView>(R.id.recieverName).text = info.memberName
        findViewById<TextView>(R.id.memberMobile).text = info.memberMobile
        findViewById<TextView>(R.id.address).text = info.address
        findViewById<TextView>(R.id.createTime).text = info.createTime
        findViewById<TextView>(R.id.statusName).text = info.statusName
        findViewById<TextView>(R.id.rescueReason).text = info.rescueReason
        // Concatenating with an empty string turns the price into text whatever its declared type.
        findViewById<TextView>(R.id.totalPrice).text = "" + info.price
        findViewById<LinearLayout>(R.id.navi).setOnClickListener {
            // The whole record is forwarded, so OrderDetailActivity receives the same Serializable
            // under the same key.
            startActivity(
                Intent(
                    context,
                    OrderDetailActivity::class.java
                ).putExtra("data", info)
            )

        }
        // The malfunction categories arrive as a JSON array of projects
        if (!TextUtils.isEmpty(info.malfunctionCategory))
            // A JsonSyntaxException while parsing leaves the project list empty, but the screen
            // still loads and the buttons are still wired.
            try {
                val list: ArrayList<ProjectInfo> = Gson().fromJson<ArrayList<ProjectInfo>>(
                    info.malfunctionCategory,
                    object : TypeToken<ArrayList<ProjectInfo>>() {}.type
                )
                for (p: ProjectInfo in list) {
                    // The row is inflated without a parent, so its root layout params from XML are
                    // dropped and addView gives it default ones.
                    var childView = layoutInflater.inflate(R.layout.item_project_name, null)
                    var name: TextView = childView.findViewById<TextView>(R.id.name)
                    var price: TextView = childView.findViewById<TextView>(R.id.price)
                    // Each row reads parent name, a dash, then category name; a parent "Tyre" with
                    // category "Puncture" shows "Tyre - Puncture".
                    name.setText(p.parentName + " - " + p.malfunctionCategoryName
                    )
                    price.setText(p.price)
                    findViewById<LinearLayout>(R.id.projectList).addView(childView)
                }
            } catch (e: JsonSyntaxException) {

            }
        // This runs after the project rows, and also runs when the category string is empty or
        // unparsable.
        buttonController(info)
    }

    private fun callPhone(phoneNum: String) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    fun buttonController(info: ResueRes) {
        // Statuses "1" and "2" get identical pay and cancel wiring; any other status, including
        // null, hides both buttons.
        when (info.status) {
            "1" -> {
                findViewById<TextView>(R.id.pay).setOnClickListener {
                    startActivity(
                        Intent(
                            context,
                            SKActivity::class.java
                        ).putExtra("id", info.rescueId)
                    )
                    // The detail screen is finished as soon as SKActivity starts, so backing out
                    // of SKActivity skips it.
                    finish()
                }
                findViewById<TextView>(R.id.cancel).setOnClickListener {
                    cancelRescue(info.rescueId)
                }
            }
            "2" -> {

                findViewById<TextView>(R.id.pay).setOnClickListener {
                    startActivity(
                        Intent(
                            context,
                            SKActivity::class.java
                        ).putExtra("id", info.rescueId)
                    )
                    finish()
                }
                findViewById<TextView>(R.id.cancel).setOnClickListener {
                    cancelRescue(info.rescueId)
                }
            }
            else -> {
                findViewById<TextView>(R.id.pay).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.GONE
            }
        }
    }

    fun cancelRescue(id: String) {
        // Nothing is sent unless the user taps the positive button; the request carries an empty
        // cancel reason together with the rescue id.
        DialogBuilder.alertDialog(context)
            .setMessage("您是否确认取消本次救援单？")
            .setNegativeButtonText("我再想想")
            .setPositiveButtonText("确认取消")
            .setOnPositiveButtonClickListener { _, _ ->
                API.getMInstance().requestAny(
                    context!!,
                    "/gsRescue/cancel_rescue",
                    mapOf(
                        Pair("cancelReason", ""),
                        Pair("rescueId", id)
                    ), object : ResultListenner {
                        // Only the success callback is handled; a toast is shown and the screen
                        // closes.
                        override fun onFinish(`object`: Any) {
                            ToastUtils.toast("您已拒绝此单")
                            finish()
                        }

                    }
                )
            }.create().show()

    }
}
