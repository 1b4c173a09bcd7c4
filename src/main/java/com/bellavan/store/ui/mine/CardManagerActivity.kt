/*
 * Lists the user's bank cards from "/gsGarageBankCard/list" in a pull-to-refresh view. The list is
 * fetched again on each resume, so a card added through AddCardActivity shows up on return. Each
 * response is parsed into Array<CardInfo> and installed as a new CardAdapter, whose isNeedBack
 * flag is set only when the intent carries "PreOrderActivity" under PreOrderActivity.FROM.
 */
package com.bellavan.store.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.CardInfo
import com.bellavan.store.ui.order.PreOrderActivity
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.layout_mycard.*

class CardManagerActivity : BaseActivity() {
    // The request callback ends any running refresh, resets the linear layout and swaps in the new
    // adapter. It then reattaches the listener, whose pull-down calls this method again.
    fun getList() {
        API.mInstance.request(getContext()!!, "/gsGarageBankCard/list", emptyMap(), object : ResultListenner {
            override fun onFinish(data: Any?) {
                val cards = Gson().fromJson(GsonUtil.BeanToJson(data), Array<CardInfo>::class.java)
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
                pullLoadMoreRecyclerView.setLinearLayout()
                val adapter = CardAdapter(getContext()!!, cards)
                adapter.isNeedBack = intent.getStringExtra(PreOrderActivity.FROM) == "PreOrderActivity"
                pullLoadMoreRecyclerView.setAdapter(adapter)
                // Push-up loading is turned off, so only pull-down refresh triggers a reload.
                pullLoadMoreRecyclerView.setPushRefreshEnable(false)
                pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                    override fun onRefresh() {
                        getList()
                    }

                    override fun onLoadMore() {

                    }
                })
            }

        })
    }

    override fun onResume() {
        super.onResume()
        getList()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mycard)
        findViewById<ImageView>(R.id._back)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })

        // The _logout view acts as the add button here and opens AddCardActivity; onResume reloads
        // the list once that screen closes.
        findViewById<TextView>(R.id._logout)
                .setOnClickListener {
                    startActivity(Intent(getContext(), AddCardActivity::class.java))
                }
    }
}
