/*
 * Lists the orders whose status is "2", reloading them from "/gsOrder/list" every time the
 * fragment resumes. The response is turned back into JSON by GsonUtil and parsed into an OrderItem
 * array, which gets a new OrderListAdapter on the pull-to-load list. When the adapter reports a
 * cancel, the fragment posts "/gsOrder/cancel_order" and calls getList again. A pull-down refresh
 * also calls getList, so every change reloads the whole list.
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

class dfhFragment : BaseFragment(){
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.finish_repair_order, container, false)
	}

	/**
	 * Fetching here rather than in onCreateView means the list is requested again each time the
	 * fragment comes back to the foreground.
	 */
	override fun onResume() {
		super.onResume()
		getList()
	}

	fun getList() {
		var map = mapOf("status" to "2")
		API.mInstance.request(requireContext(), "/gsOrder/list", map, object : ResultListenner {
			override fun onFinish(o: Any?) {
				val list = Gson().fromJson<Array<OrderItem>>(
					GsonUtil.BeanToJson(o),
					Array<OrderItem>::class.java
				)
				if (requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) == null) return
				// Ends the refresh indicator that a pull-down started, before the new adapter
				// replaces the old one.
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
				// A fresh adapter is built on each load; id!! throws if the adapter reports a null
				// id.
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).adapter = OrderListAdapter(requireContext(),list,object : OrderListAdapter.cancelOrder {
					override fun cancelOrder(id: String?) {
						API.mInstance.request(requireContext(), "/gsOrder/cancel_order", mapOf("orderId" to id!!), object : ResultListenner {
							override fun onFinish(o: Any?) {
								getList()
							}
						})
					}

				})
				// Pushing up to load more is turned off, so onLoadMore is never needed and each
				// load fetches the full list.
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
				// The empty-state text is hidden once at least one order arrives.
				if(list.isNotEmpty()) {
					requireView().findViewById<TextView>(R.id.empty).visibility = View.GONE
				}
			}
		})
	}

	companion object {
		/**
		 * LazyThreadSafetyMode.NONE builds the one shared instance on first access without
		 * locking, so that first access must come from a single thread.
		 */
		val mInstance: dfhFragment by lazy(LazyThreadSafetyMode.NONE) {
			dfhFragment()

		}
	}
}
