/*
 * Shows the orders returned for the HomeFragment.FINISH status in a pull-to-refresh list. Each
 * onResume calls getResue, which sends that status to "/gsRescue/my_rescue" through API.mInstance.
 * The reply object is turned into JSON by GsonUtil and parsed by Gson into a ResueRes array, and
 * that array fills a new ResueAdapter. Pulling down sends the same request again, so the list and
 * the empty label are rebuilt from the latest reply.
 */
package com.bellavan.store.ui.resue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ResueRes
import com.bellavan.store.utils.GsonUtil
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

class FinishOrderFragment : Fragment() {

    companion object {
        /**
         * Built lazily on first access and then reused; LazyThreadSafetyMode.NONE means this
         * access is not synchronized.
         */
        val mInstance: FinishOrderFragment by lazy(mode = LazyThreadSafetyMode.NONE, initializer = { FinishOrderFragment() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.finish_repair_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads whenever this page comes back into view.
        getResue(HomeFragment.FINISH)
    }

    fun getResue(status: String) {
        API.mInstance.requestWithOutDialog(context!!, "/gsRescue/my_rescue", mapOf("status" to status), object : ResultListenner {
            // A response that arrives after the fragment's view is gone is dropped.
            override fun onFinish(o: Any?) {
                if (view == null) return
                // The untyped reply is serialised back to JSON so Gson can rebuild it as a typed
                // array.
                val ress = Gson().fromJson(GsonUtil.BeanToJson(o), Array<ResueRes>::class.java)
                // Called first, so a pull-down that started this request stops showing as in
                // progress.
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
                // Every reply gets a new adapter over the whole array, replacing the previous list
                // rather than adding to it.
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setAdapter(ResueAdapter(context!!, ress))
                // Only pull-down refresh stays enabled; pushing up at the bottom does nothing.
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPushRefreshEnable(false)
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                    override fun onRefresh() {
                        // Repeats the request with the same status, and its reply installs this
                        // listener again.
                        getResue(HomeFragment.FINISH)
                    }

                    override fun onLoadMore() {

                    }
                })
                // The empty label shows only when no order came back.
                requireView().findViewById<TextView>(R.id.empty).setVisibility(if (ress.isNotEmpty()) View.GONE else View.VISIBLE)
            }
        })
    }
}
