/*
 * Builds a two-tab community page. Once the fragment is added, its view setup fills the tab titles
 * and the child pages a single time. It then binds a ViewPager through a DynamicHomeAdapter that
 * uses this fragment's child manager, links a DoubleTablayout to that pager and opens the page at
 * MyData.ERP_SHOW_ITEM. mTabs and fragmentList are parallel lists, so title i names page i.
 */
package com.bellavan.store.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.IjkMediaPlayer.base.MyData
import com.zendadex.lib.ui.DoubleTablayout
import com.zendadex.lib.ui.adapter.DynamicHomeAdapter
import com.bellavan.store.R

class NewsFragment2 : Fragment() {
    // 功能Tab 栏
    var mTabs: MutableList<String> = ArrayList()
    /**
     * Holds the pages in the same order as mTabs, and both lists must stay the same length for the
     * adapter.
     */
    var fragmentList: MutableList<Fragment> = ArrayList()
    var adapter: DynamicHomeAdapter? = null;
    var isNewsShow:Boolean = true

    companion object {
        /**
         * The lazy value is built on first access without locking, so it should only be read from
         * one thread.
         */
        val mInstance: NewsFragment2 by lazy(LazyThreadSafetyMode.NONE) { NewsFragment2() }


    }
    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?,
         savedInstanceState: Bundle? ): View {
        return inflater.inflate(R.layout.news_fragments2, container, false)
    }
    override fun onViewCreated( view: View,  savedInstanceState: Bundle? ) {
        super.onViewCreated(view, savedInstanceState)


            if(isAdded){
                // init功能tab
                if (mTabs.isEmpty()) initTabLayout()
                // bind viewPager
                bindViewPager()

                    requireView().findViewById<TextView>(R.id.titletext).setText("蓝湖社区")



            }

    }

    private fun initTabLayout(){
        mTabs.add("蓝湖新闻")
        mTabs.add("蓝湖视频")

        fragmentList.add(NewsFragment_News())
        fragmentList.add(NewsFragment_Videos())

    }



    private fun bindViewPager(){
        // Pages go to this fragment's child manager.
        adapter = DynamicHomeAdapter(childFragmentManager, fragmentList, mTabs)

        // The limit equals the tab count, which is 2, so both pages stay alive while the user
        // switches between them.
        requireView().findViewById<ViewPager>(R.id.vpmainnw)?.setOffscreenPageLimit(mTabs.size)
        requireView().findViewById<ViewPager>(R.id.vpmainnw)?.setAdapter(adapter)

        requireView().findViewById<DoubleTablayout>(R.id.tabLayoutnw)?.setViewPager(requireView().findViewById(
            R.id.vpmainnw))

        requireView().findViewById<ViewPager>(R.id.vpmainnw)?.setCurrentItem(MyData.ERP_SHOW_ITEM)
    }




}
