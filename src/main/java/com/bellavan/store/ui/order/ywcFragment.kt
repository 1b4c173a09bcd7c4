/*
 * Lists orders from the server's /gsOrder/list endpoint with status 4, reloading them whenever the
 * fragment resumes. The layout holds a PullLoadMoreRecyclerView and an empty-state TextView.
 * getList makes the request; its callback converts the result to OrderItem objects, swaps in a new
 * adapter and routes pull-to-refresh back into getList. The companion object keeps one lazily
 * created instance that callers share.
 */
package com.bellavan.store.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bellavan.store.BaseFragment
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.OrderItem
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

class ywcFragment: BaseFragment() {
    companion object {
        /**
         * The instance is built the first time it is read, without synchronization, so it should
         * be used from one thread only.
         */
        val mInstance by lazy(mode = LazyThreadSafetyMode.NONE) {
            ywcFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.finish_repair_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume keeps the list current when the user returns to this screen.
        getList()
    }

    fun getList(){
        // The status 4 is sent as the string "4", in line with the other string values of the
        // parameter map.
        API.mInstance.request(context!!,"/gsOrder/list", mapOf("status" to 4.toString()),
            object : ResultListenner{
                override fun onFinish(result: Any?) {
                    // Round-tripping through JSON converts the loosely typed result into an array
                    // of OrderItem; Gson returns a typed array here.
                    var list: Array<OrderItem> =
                        Gson().fromJson(GsonUtil.BeanToJson(result), Array<OrderItem>::class.java)
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                        .setPullLoadMoreCompleted()
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                        .setLinearLayout()
                    // Each call sets a brand-new adapter, so the previous list is dropped
                    // completely.
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                        .setAdapter(
                            OrderListAdapter(
                                context!!,
                                list
                            )
                        )
                    // Paging is disabled, so pull-down refresh is the only gesture that fetches
                    // data again.
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                        .pushRefreshEnable = false
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                        .setOnPullLoadMoreListener(object :
                            PullLoadMoreRecyclerView.PullLoadMoreListener {
                            // A refresh simply repeats the whole load, listener setup included.
                            override fun onRefresh() {
                                getList()
                            }
                            override fun onLoadMore() {
                            }
                        })
                    // With orders present the empty label is hidden; an empty result leaves the
                    // label as it was.
                    if(list.isNotEmpty()){
                        requireView().findViewById<TextView>(R.id.empty).visibility=View.GONE
                    }
                }
            })
    }
}
