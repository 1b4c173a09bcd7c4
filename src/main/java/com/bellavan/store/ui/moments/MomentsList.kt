/*
 * Shows a paged, single-column list of moments fetched from the server, with back and add buttons.
 * gerMoment requests the page held in pageNo and, on each response, parses the payload into
 * momentListBean items, ends any pending refresh or load-more animation and appends the items to
 * dataList. The first response creates the MomentAdapter over dataList, and later responses reuse
 * it and notify a change. Pull-to-refresh resets pageNo and dataList before refetching, while
 * load-more raises pageNo, so both gestures rely on that shared state.
 */
package com.bellavan.store.ui.moments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.momentListBean
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.PreferencesUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MomentsList: BaseActivity() {
    /**
     * Page to request next: reset to 1 on refresh and raised by one on each load-more.
     */
    var pageNo = 1
    var adapter: MomentAdapter? = null
    /**
     * Backing list for the adapter. A refresh swaps in a new empty list, and the next response
     * hands it to the adapter through objectList.
     */
    var  dataList = ArrayList<momentListBean>()
    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_moments_list)
        findViewById<TextView>(R.id._back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.momentAdd).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                startActivity(Intent(context,MomentAddActivity::class.java))
            }
        })
        // A staggered grid with a single span lays the items out as one vertical column.
        findViewById<RecyclerView>(R.id.moments).setLayoutManager( StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
        gerMoment()
    }
    fun gerMoment() {
        API.getMInstance().requestAny(getContext()!!, "/web/gsMoment/list", mapOf(
            Pair("pageNo", pageNo),
            Pair("pageSize", "10"),
            Pair("userId", PreferencesUtil.getString("contactTel"))
        ), object : ResultListenner {
            override fun onFinish(data: Any?) {
                println("测试朋友圈数据源反馈值" + GsonUtil.BeanToJson(data))
                // The response is serialized back to JSON and parsed again with a TypeToken so
                // that Gson can build the generic ArrayList of momentListBean.
                val tmplist = Gson().fromJson<ArrayList<momentListBean>>(GsonUtil.BeanToJson(data), object : TypeToken<ArrayList<momentListBean?>?>() {}.type)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // Both listeners are attached inside the response callback, so the gestures only
                // work from the first response onward and are re-registered on every later one.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener{
                    override fun onRefresh( refreshLayout: RefreshLayout) {
                        pageNo=1            //处理刷新的操作
                        dataList= ArrayList<momentListBean>()
                        gerMoment()
                    }

                })
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
                    override fun onLoadMore( refreshLayout: RefreshLayout) {
                        pageNo=pageNo+1            //处理加载更多的操作
                        gerMoment()
                    }

                })
                // For example, the first call gets 10 items and builds the adapter, and a
                // load-more with pageNo 2 that returns 10 more leaves 20 items in dataList.
                if (adapter == null) {
                    dataList.clear()
                    dataList.addAll(tmplist)

                    adapter = MomentAdapter (getContext()!!,dataList  ,findViewById(R.id.moments))
                    findViewById<RecyclerView>(R.id.moments).setAdapter(adapter )
                } else {
                    dataList.addAll(tmplist)
                    adapter?.objectList = dataList
                    adapter?.notifyDataSetChanged()
                }
                LogUtils.printf("" + dataList.size + "")
            }
        })
    }
}
