/*
 * Lists the orders whose status is "1", following the same path as the status "2" list. Each
 * resume fetches "/gsOrder/list", parses the reply into OrderItem objects and installs a new
 * OrderListAdapter. Cancelling goes through cancelOrderReq, which reloads the list once the server
 * answers. The empty-state text is set on every load, both shown and hidden.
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

class dfkFragment : BaseFragment(){
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.finish_repair_order, container, false)
	}

	override fun onResume() {
		super.onResume()
		getList()
	}

	fun getList() {
		var map = mapOf("status" to "1")
		API.mInstance.request(requireContext(), "/gsOrder/list", map, object : ResultListenner {
			override fun onFinish(o: Any?) {
				val list = Gson().fromJson<Array<OrderItem>>(
					GsonUtil.BeanToJson(o),
					Array<OrderItem>::class.java
				)
				// Stops any refresh animation before the list is rebuilt.
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
					.setPullLoadMoreCompleted()
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
					.setLinearLayout()
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).adapter =
					OrderListAdapter(requireContext(),list,object : OrderListAdapter.cancelOrder {
						override fun cancelOrder(id: String?) {
							// id!! throws if the adapter passes a null id.
							cancelOrderReq(id!!)
						}

					})
				// Load-more is disabled, so the empty onLoadMore is never needed.
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
					.setPushRefreshEnable(false)
				requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
					.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
						override fun onRefresh() {
							getList()
						}

						override fun onLoadMore() {

						}

					})
				// With zero orders the empty text is shown and with three it is hidden, so a list
				// that becomes empty after a cancel shows the text again.
				requireView().findViewById<TextView>(R.id.empty).visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
			}
		})
	}

	/**
	 * Posts the cancel request for one order and calls getList when it finishes, so the cancelled
	 * order drops out of this status filter on the next fetch.
	 */
	fun cancelOrderReq(orderId: String) {
		API.mInstance.request(requireContext(), "/gsOrder/cancel_order", mapOf("orderId" to orderId),
			object : ResultListenner{
				override fun onFinish(o: Any?) {
					getList()
				}

			})
	}

	companion object {
		/**
		 * The shared instance is created lazily with no locking, so it should first be read from
		 * one thread.
		 */
		val mInstance: dfkFragment by lazy(LazyThreadSafetyMode.NONE) {
			dfkFragment()

		}
	}
}
