/*
 * Hosts three order-list fragments in a ViewPager with a tab strip above it. The tab titles and
 * their fragments are built once into two parallel lists. Each time the view is created, a new
 * DynamicHomeAdapter is bound through childFragmentManager, and the pager opens on the page stored
 * in MyData.ERP_SHOW_ITEM.
 */
package com.bellavan.store.ui.resue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.IjkMediaPlayer.base.MyData
import com.zendadex.lib.ui.adapter.DynamicHomeAdapter
import com.bellavan.store.R
import kotlinx.android.synthetic.main.fragment_repair2.*

class HomeFragment2 : Fragment() {

    companion object {
        val mInstance: HomeFragment2 by lazy(LazyThreadSafetyMode.NONE) { HomeFragment2() }
        /**
         * Status codes named by the comments, where FINISH is an empty string for the all-orders
         * tab.
         */
        var NEWORDER = "2"         //代收款
        var PROCESS = "9"         //已收款
        var FINISH = ""           //全部
    }

    var adapter: DynamicHomeAdapter? = null
    // Parallel to mTabs: entry i here is the page that mTabs[i] titles.
    var fragmentList: MutableList<Fragment> = mutableListOf()
    var mTabs: MutableList<String> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_repair2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment object can outlive its view, so the guard keeps a rebuilt view from growing
        // the lists to six entries.
        if (mTabs.isEmpty()) initTabLayout()
        bindViewPager()
    }

    private fun initTabLayout() {
        mTabs.add("代收款")
        mTabs.add("已收款")
        mTabs.add("全部")

        val newOrderFragment = NewOrderFragment()
        val processOrderFragment = ProcessOrderFragment()
        val finishOrderFragment = FinishOrderFragment()

        fragmentList.add(newOrderFragment)
        fragmentList.add(processOrderFragment)
        fragmentList.add(finishOrderFragment)

    }

    private fun bindViewPager() {
        adapter = DynamicHomeAdapter(childFragmentManager, fragmentList, mTabs)
        // A limit equal to the tab count (3) keeps every page alive while swiping.
        jiuyuanvpmain?.offscreenPageLimit = mTabs.size
        jiuyuanvpmain?.adapter = adapter
        // The tab strip is attached after the adapter so that it can read the page count and
        // titles.
        jiuyuantabLayoutjy?.setViewPager(jiuyuanvpmain)
        // The pager clamps this index to 0..2 for three tabs.
        jiuyuanvpmain?.currentItem = MyData.ERP_SHOW_ITEM
    }


}
