/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list loaded from
 * "/gsGarageReceiveGoodsAddress/list". The list is fetched again on every resume, so entries added
 * in AddAddressActivity appear on return. Each response builds a fresh AddressAdapter, and its
 * isNeedBack flag is set when the launching intent marks PreOrderActivity as the caller.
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
import com.bellavan.store.bean.Address
import com.bellavan.store.ui.order.PreOrderActivity
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_address.*

class AddressManager : BaseActivity() {
    // Requests the address list and rebinds the view when the callback fires. The pull-down
    // refresh listener installed below calls this method again.
    fun getList() {
        API.mInstance.request(getContext()!!, "/gsGarageReceiveGoodsAddress/list", emptyMap(), object : ResultListenner {
            override fun onFinish(data: Any?) {
                val addresses = Gson().fromJson(GsonUtil.BeanToJson(data), Array<Address>::class.java)
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
                pullLoadMoreRecyclerView.setLinearLayout()
                val adapter = AddressAdapter(getContext()!!, addresses)
                // True only when the caller passed exactly "PreOrderActivity" under
                // PreOrderActivity.FROM; a missing extra gives null, which compares as false.
                adapter.isNeedBack = intent.getStringExtra(PreOrderActivity.FROM) == "PreOrderActivity"
                pullLoadMoreRecyclerView.setAdapter(adapter)
                // Push-up loading is turned off, so pull-down refresh is the only gesture that
                // reloads.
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

    // Fetching here rather than in onCreate also reloads the list after the add screen closes.
    override fun onResume() {
        super.onResume()
        getList()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        findViewById<ImageView>(R.id._back)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })

        findViewById<TextView>(R.id._logout)
                .setOnClickListener {
                    startActivity(Intent(getContext(), AddAddressActivity::class.java))
                }
    }
}
