/*
 * Lists the orders whose status is "3", fetching "/gsOrder/list" on each resume and on pull-down
 * refresh. The reply is converted to an OrderItem array and shown with an OrderListAdapter built
 * without a cancel callback, so orders cannot be cancelled from this list.
 */
package com.bellavan.store.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.bellavan.store.BaseFragment
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.OrderItem
import com.bellavan.store.utils.GsonUtil
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

class dshFragment : BaseFragment(){
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.finish_repair_order, container, false)
	}

	override fun onResume() {
		super.onResume()
		getList()
	}

	fun getList() {
		var map = mapOf("status" to "3")
		API.mInstance.request(requireContext(), "/gsOrder/list", map, object : ResultListenner {
			override fun onFinish(o: Any?) {
				val list = Gson().fromJson<Array<OrderItem>>(
					GsonUtil.BeanToJson(o),
					Array<OrderItem>::class.java
				)
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
				// This adapter gets no cancel listener, unlike the status "1" and "2" lists.
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).adapter = OrderListAdapter(requireContext(),list)
				// Paging is off, and each refresh replaces the whole list.
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
					.setPushRefreshEnable(false)
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(
					object : PullLoadMoreRecyclerView.PullLoadMoreListener {
						override fun onRefresh() {
							getList()
						}

						override fun onLoadMore() {
						}

					})
				// The empty text is hidden once the reply holds at least one order.
				if(list.isNotEmpty()) {
					requireView().findViewById<TextView>(R.id.empty).visibility = View.GONE
				}
			}
		})
	}

	companion object {
		/**
		 * Lazily creates one shared instance without locking on first access.
		 */
		val mInstance: dshFragment by lazy(LazyThreadSafetyMode.NONE) {
			dshFragment()

		}
	}
}
