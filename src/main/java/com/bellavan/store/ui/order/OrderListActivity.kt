/*
 * Shows a screen that holds five fragments in a view pager, with the tab strip bound to that
 * pager, and opens on the page index passed in the intent extra. The nested adapter reads the page
 * title and the fragment at the same position, so the titles array and the fragments list must
 * stay in matching order.
 */
package com.bellavan.store.ui.order

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import kotlinx.android.synthetic.main.activity_order.*

class OrderListActivity : BaseActivity() {
    var fragments: ArrayList<Fragment>? = null
    // Index i is the tab title of fragments[i], so adding a sixth fragment without a sixth title
    // would throw in getPageTitle.
    var titles = arrayOf(
        "待付款",
        "待发货",
        "待收货",
        "已完成",
        "售后"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        _back.setOnClickListener { finish() }
        fragments = ArrayList<Fragment>()
        fragments!!.add(dfkFragment())
        fragments!!.add(dfhFragment())
        fragments!!.add(dshFragment())
        fragments!!.add(ywcFragment())
        fragments!!.add(shFragment())

        viewPager.adapter =
            MyPagerAdapter(
                supportFragmentManager,
                titles,
                fragments!!
            )

        pst.setIndicatorColor(resources.getColor(R.color.appcolor))
        pst.setIndicatorHeight(5)
        pst.setTextColor(Color.GRAY)
        pst.setTextSize(32)
        pst.setUnderlineColor(Color.TRANSPARENT)
        pst.setTabBackground(0)
        pst.setShouldExpand(true)
        pst.setSelectedTextColor(resources.getColor(R.color.appcolor))
        pst.setIndicatorinFollower(true)
        pst.setViewPager(viewPager)

        // Start on the tab index requested by the caller, defaulting to the first tab
        viewPager.currentItem = intent.getIntExtra("currunt", 0)

    }

    // Position p shows fragments[p] under titles[p]; for example, an extra of 2 opens the third
    // fragment with the third title.
    class MyPagerAdapter(
        fm: FragmentManager?,
        private val titles: Array<String>,
        private var fragments: ArrayList<Fragment>
    ) : FragmentPagerAdapter(fm!!) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The page count comes from the fragments list, not from titles.
            return fragments.size
        }
    }

}
