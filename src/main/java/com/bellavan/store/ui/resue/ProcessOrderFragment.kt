/*
 * Lists rescue orders for one status in a pull-to-refresh list. Each onResume and each pull-down
 * calls getResue, which requests /gsRescue/my_rescue without a dialog, turns the reply into
 * ResueRes items and replaces the list's adapter.
 */
package com.bellavan.store.ui.resue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ResueRes
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.process_repair_order.*

class ProcessOrderFragment : Fragment() {

    companion object {
        /**
         * mInstance is created on first access and then reused; NONE mode adds no locking around
         * that creation.
         */
        val mInstance: ProcessOrderFragment by lazy(mode = LazyThreadSafetyMode.NONE) { ProcessOrderFragment() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.process_repair_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        getResue(HomeFragment.PROCESS)
    }

    fun getResue(status: String) {
        API.mInstance.requestWithOutDialog(context!!, "/gsRescue/my_rescue", mapOf("status" to status),
            object :ResultListenner{
            override fun onFinish(t: Any?) {
                // The reply can arrive after the view is destroyed, and the synthetic view lookups
                // below would then fail, so the result is dropped.
                if (view == null) return
                // The untyped result is turned back into JSON and parsed as an array, so an empty
                // array gives an empty list.
                val Resues = Gson().fromJson(
                    GsonUtil.BeanToJson(t),
                    Array<ResueRes>::class.java
                )
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
                pullLoadMoreRecyclerView.setLinearLayout()
                pullLoadMoreRecyclerView.setAdapter(ResueAdapter(context!!, Resues))
                // Push loading is turned off, so only a pull-down refresh, which requests the same
                // status again, starts a new load.
                pullLoadMoreRecyclerView.setPushRefreshEnable(false)
                pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                    override fun onRefresh() {
                        getResue(HomeFragment.PROCESS)
                    }
                    override fun onLoadMore() {
                    }
                })

                // The empty view shows only when no order came back.
                empty.visibility = if (Resues.isNotEmpty()) View.GONE else View.VISIBLE
            }

        })
    }


}
