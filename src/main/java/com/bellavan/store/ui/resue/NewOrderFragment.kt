/*
 * Shows the orders returned for the HomeFragment.NEWORDER status in a pull-to-refresh list. Each
 * onResume calls getResue, which sends that status to "/gsRescue/my_rescue" through API.mInstance.
 * Gson parses the reply into a ResueRes array that backs a new ResueAdapter. The list is only
 * touched when the inflated layout holds it, and pulling down repeats the same request.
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

class NewOrderFragment : Fragment() {

    companion object {
        /**
         * Built lazily on first access and then reused, without synchronization.
         */
        val mInstance: NewOrderFragment by lazy(mode = LazyThreadSafetyMode.NONE, initializer = { NewOrderFragment() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_repair_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page reloads each time it becomes visible again.
        getResue(HomeFragment.NEWORDER)
    }

    fun getResue(status: String) {
        API.mInstance.requestWithOutDialog(context!!, "/gsRescue/my_rescue", mapOf("status" to status), object : ResultListenner {
            // This runs after the request; once the fragment's view is gone the response is dropped.
            override fun onFinish(o: Any?) {
                if (view == null) return
                // GsonUtil turns the untyped reply back into JSON so Gson can rebuild it as a
                // typed array.
                val ress = Gson().fromJson(GsonUtil.BeanToJson(o), Array<ResueRes>::class.java)
                // findViewById gives null only if the layout lacks this id.
                if (requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
                    // Called first, so any pull-down that led to this request stops showing as in
                    // progress.
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
                    // Each reply gets a new adapter over the full array, replacing the old list.
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setAdapter(ResueAdapter(context!!, ress))
                    // Only pull-down refresh is enabled; load-more at the bottom stays off.
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPushRefreshEnable(false)
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                        override fun onRefresh() {
                            // Sends the same status again, and the reply sets up the list and this
                            // listener anew.
                            getResue(HomeFragment.NEWORDER)
                        }

                        override fun onLoadMore() {

                        }
                    })
                    // The empty label shows when no orders come back.
                    requireView().findViewById<TextView>(R.id.empty).setVisibility(if (ress.isNotEmpty()) View.GONE else View.VISIBLE)
                }
            }
        })
    }
}
