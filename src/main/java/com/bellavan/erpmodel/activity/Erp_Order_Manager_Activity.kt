/*
 * Shows orders from the ERP order list endpoint on four tabbed pages, filtered by the search box.
 * When the activity resumes, and on each text change, getData requests every matching order and
 * replaces datalist. initTabLayout then rebuilds the tab titles and four fragments: the full list,
 * plus lists for settlementStatus "0", "1" and "2". bindViewPager attaches a new adapter.
 * selectflag remembers the page the user picked, so a rebuild reselects that tab.
 */
package com.bellavan.erpmodel.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.IjkMediaPlayer.base.MyData
import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.ui.adapter.DynamicHomeAdapter
import com.bellavan.erpmodel.bean.Erp_OrderList_Bean
import com.bellavan.erpmodel.fragment.Erp_Order_Manager_Fragment
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_erp__order__manager_.*

class Erp_Order_Manager_Activity : MyBaseActivity() {
    // initview must run after setContentView, because the synthetic view properties resolve
    // against the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp__order__manager_)
        initview()
    }

    var adapter: DynamicHomeAdapter? = null
    var fragmentList: MutableList<Fragment> = ArrayList()
    var mTabs: MutableList<String> = ArrayList()
    // Both lists are cleared before refilling, so repeated responses never add extra tabs; tab
    // title i pairs with fragmentList entry i.
    private fun initTabLayout() {
        mTabs.clear()
        mTabs.add("全部")
        mTabs.add("待结算")
        mTabs.add("部分结算")
        mTabs.add("已结算")
        fragmentList.clear()

        // The first page receives datalist itself, the same list object that getData clears and
        // refills.
        fragmentList.add(Erp_Order_Manager_Fragment(datalist))
        var dailist1:ArrayList<Erp_OrderList_Bean> = ArrayList()
        for (item in datalist){
          // A null settlementStatus makes "0".equals return false, so such an order appears only
          // on the first page.
          if ("0".equals(item.settlementStatus)){
              dailist1.add(item)
          }
        }
        fragmentList.add(Erp_Order_Manager_Fragment(dailist1))

        var bufenlist1:ArrayList<Erp_OrderList_Bean> = ArrayList()
        for (item in datalist){
            // 部分結算
            if ("1".equals(item.settlementStatus)){
                bufenlist1.add(item)
            }
        }
        fragmentList.add(Erp_Order_Manager_Fragment(bufenlist1))
        var yilist:ArrayList<Erp_OrderList_Bean> = ArrayList()
        for (item in datalist) {
            if ("2".equals(item.settlementStatus)) {
                yilist.add(item)
                println("测试已经结算增加")

            }
        }
        fragmentList.add(Erp_Order_Manager_Fragment(yilist))

    }

    private fun bindViewPager() {
        // A new adapter is built on every response, from the freshly rebuilt fragment and title
        // lists.
        adapter = DynamicHomeAdapter(supportFragmentManager, fragmentList, mTabs)
        // With four titles the limit is 4, so every page stays attached while the user swipes.
        ordervpmain?.offscreenPageLimit = mTabs.size
        ordervpmain?.adapter = adapter
        // Old listeners are removed first, so repeated binds leave only the listener added below.
        ordervpmain.clearOnPageChangeListeners()
        ordertabLayout?.setViewPager(ordervpmain)
        // The pager starts at MyData.ERP_SHOW_ITEM, while the tab strip is set to selectflag, the
        // last page reported by onPageSelected.
        ordervpmain?.currentItem = MyData.ERP_SHOW_ITEM
        ordertabLayout.currentTab = selectflag!!
        ordervpmain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                selectflag=position
            }
        })

    }

    var datalist=ArrayList<Erp_OrderList_Bean>()
    var selectflag: Int? = 0
    fun initview(){
        _back.setOnClickListener { finish() }
        titletext.setText("订单管理")
        id_search_edit.setHint("")
        //输入即搜索
        id_search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every keystroke sends a full request, and every response rebuilds all four pages.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val datastr=id_search_edit.text.toString()
                getData(datastr)

            }
        })


    }

    // One page of up to 10000 orders is requested with settlementStatus empty, so status splitting
    // happens locally in initTabLayout.
    fun getData(datastr: String) {
        API.mInstance.requestERP(context,
            "/api/order/list",
            mapOf(
                "annualEndTime" to "",
                "annualStartTime" to "",
                "pageNo" to "0",
                "pageSize" to "10000",
                "quickFlag" to "",
                "searchText" to datastr,
                "settlementStatus" to ""
            ),
            object : ResultListenner {
                override fun onFinish(result: Any?) {
                    println("订单列表反馈数据" + GsonUtil.BeanToJson(result))
                    // The result is serialized back to JSON and parsed as an array; a null parse
                    // makes list!! throw.
                    val list = Gson().fromJson(
                        GsonUtil.BeanToJson(result),
                        Array<Erp_OrderList_Bean>::class.java
                    )
                    datalist.clear()
                    datalist.addAll(list!!.toList())
                    initTabLayout()
                    bindViewPager()

                }
            })

    }

    // Reloads with the current search text on every return to the screen, before calling
    // super.onResume.
    override fun onResume() {
        val datastr=id_search_edit.text.toString()
        getData(datastr)
        super.onResume()
    }
}
