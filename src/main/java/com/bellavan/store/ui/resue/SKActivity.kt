/*
 * Builds a payment-collection request for a rescue, or shows an existing rescue's projects
 * read-only when a ResueRes arrives under "data". In collection mode the project list starts empty
 * and grows through results from SelectProjectActivty. The payee card is preselected from the
 * first card that getList returns and can be replaced through CardManagerActivity, and commit
 * posts the list, the total and the card. ProjectList is shared state: the adapter, getTotalPrice
 * and the submitted JSON all read it, so every change must be followed by a refresh of both the
 * list view and the total text.
 */
package com.bellavan.store.ui.resue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.CardInfo
import com.bellavan.store.bean.ProjectInfo
import com.bellavan.store.bean.ResueRes
import com.bellavan.store.ui.mine.CardManagerActivity
import com.bellavan.store.ui.order.PreOrderActivity
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SKActivity : BaseActivity() {
    /**
     * Set only on the add-project result path; it stays null in read-only mode, where a local
     * adapter is used instead.
     */
    var adapter: ProjectlistAdapter? = null
    var ProjectList = arrayListOf<ProjectInfo>()
    /**
     * Empty until a card is preloaded or chosen; commit refuses to submit while it is empty.
     */
    var cardId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sk)
        findViewById<ImageView>(R.id._back).setOnClickListener { finish() }
        // Whether the data extra is present decides between the editable collection flow and the
        // read-only display.
        if (intent.getSerializableExtra("data") == null) {
            // Request 200 adds a project, request 300 picks the payee card
            findViewById<TextView>(R.id.add_project).setOnClickListener {
                startActivityForResult(
                    Intent(
                        context,
                        SelectProjectActivty::class.java
                    ), 200
                )
            }
            // Fetches cards asynchronously so that a default payee is filled in without any user
            // action.
            getList()
            findViewById<TextView>(R.id.addressSelect).setOnClickListener {
                startActivityForResult(
                    Intent(
                        context,
                        CardManagerActivity::class.java
                    ).putExtra(PreOrderActivity.FROM, "PreOrderActivity")
                    , 300
                )
            }
            findViewById<TextView>(R.id._confrim_toOrder).setOnClickListener {
                commit()
            }
        } else {
            // Read-only display of an existing rescue's projects


            val res = intent.getSerializableExtra("data") as ResueRes
            findViewById<TextView>(R.id._confrim_toOrder).visibility = View.GONE
            findViewById<LinearLayout>(R.id.shoukuanxinxi_layout).visibility = View.GONE
            // Replaces the field's list and falls back to an empty list when parsing yields null,
            // so getTotalPrice below sums these projects.
            ProjectList =
                Gson().fromJson<ArrayList<ProjectInfo>>(
                    res.malfunctionCategory,
                    object : TypeToken<ArrayList<ProjectInfo>>() {}.type
                ) ?: arrayListOf()
            val adapter =
                ProjectlistAdapter(context, object : ProjectlistAdapter.onDelete {
                    // Deletion does nothing here because this list is display-only.
                    override fun onDelete(i: Int) {
                    }
                }, ProjectList)
            findViewById<ListView>(R.id.projectList).adapter = adapter
            findViewById<TextView>(R.id._poiName).setText("总计：¥" + getTotalPrice())

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // The cast assumes the result carries a ProjectInfo; a null data Intent makes it
            // throw.
            var projectInfo = data?.getSerializableExtra("data") as ProjectInfo
            ProjectList.add(projectInfo)
            // A new adapter is built for every added project, each wrapping the same ProjectList,
            // so a deletion through any of them edits the shared list.
            adapter =
                ProjectlistAdapter(context, object : ProjectlistAdapter.onDelete {
                    override fun onDelete(i: Int) {
                        // Removes the first element equal to the one at index i, then refreshes
                        // the list and recomputes the total.
                        ProjectList.remove(ProjectList[i])
                        adapter?.notifyDataSetChanged()
                        findViewById<TextView>(R.id._poiName).setText("总计：¥" + getTotalPrice())

                    }
                }, ProjectList)
            findViewById<ListView>(R.id.projectList).adapter = adapter
            findViewById<TextView>(R.id._poiName).setText("总计：¥" + getTotalPrice())

        }
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            val cardInfo: CardInfo = data?.getSerializableExtra("data") as CardInfo
            cardId = cardInfo.garageBankCardId
            findViewById<TextView>(R.id.addressSelect).text =
                cardInfo.bankCardName + "\n" + cardInfo.bankCardNo
        }


    }

    /**
     * Converts each project's price with toInt and sums the results; prices 120 and 80 give "200",
     * and an empty list gives "0".
     */
    fun getTotalPrice(): String {
        var price = 0
        for (projectinfo: ProjectInfo in ProjectList) {
            price += projectinfo.price.toInt()
        }
        return price.toString()
    }

    fun getList() {
        API.getMInstance().request(
            context!!,
            "/gsGarageBankCard/list",
            mapOf(),
            object : ResultListenner {
                override fun onFinish(`object`: Any) {
                    // The response object is serialised back to JSON and then parsed as an array
                    // of CardInfo.
                    var cards = Gson().fromJson(
                        GsonUtil.BeanToJson(`object`),
                        Array<CardInfo>::class.java
                    )
                    // With no cards, the label and cardId are left unchanged.
                    if (cards.isNotEmpty()) {
                        findViewById<TextView>(R.id.addressSelect).text =
                            cards[0].bankCardName + "\n" + cards[0].bankCardNo
                        cardId = cards[0].garageBankCardId
                    }
                }
            }
        )
    }

    fun commit() {
        LogUtils.printf(".." + Gson().toJson(ProjectList))
        // A request is sent only when both checks pass: a payee card is set and at least one
        // project is listed.
        if(TextUtils.isEmpty(cardId)){
            ToastUtils.toast("清选择收款信息")
            return
        }
        if(ProjectList.isEmpty()){
            ToastUtils.toast("清选择收款信息")
            return
        }
        // The rescue id comes from the "id" extra that ResueOrderDetail sets when opening this
        // screen, and the price is the same total shown on screen.
        API.getMInstance().requestAny(
            context!!,
            "/gsRescue/collect_money_rescue",
            mapOf<String, String>(
                Pair("malfunctionCategory", Gson().toJson(ProjectList)),
                Pair("price", getTotalPrice()),
                Pair("rescueId", intent.getStringExtra("id")),
                Pair("garageBankCardId", cardId)
            ),
            object : ResultListenner {
                // Only the success callback is handled; a toast is shown and the screen closes.
                override fun onFinish(`object`: Any) {
                    ToastUtils.toast("已发起收款")
                    finish()
                }
            }
        )

    }
}
