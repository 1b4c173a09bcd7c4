/*
 * Hosts three order pages in a ViewPager with a tab strip above it. Each onResume builds new
 * NewOrderFragment, ProcessOrderFragment and FinishOrderFragment objects. They reach the pager
 * only when it has no adapter yet. So the first resume after the view is inflated wires
 * MyPagerAdapter and styles the strip, and later resumes keep the pages already in place. The
 * status strings in the companion are read by the child pages as the "status" value of their
 * requests.
 */
package com.bellavan.store.ui.resue

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.bellavan.store.R
import com.library.tabstrip.PagerSlidingTabStrip

class HomeFragment : Fragment() {

    companion object {
        /**
         * Created lazily on first access and then reused; this access is not synchronized.
         */
        val mInstance: HomeFragment by lazy(mode = LazyThreadSafetyMode.NONE) { HomeFragment() }
        /**
         * These are vars, so a change made at runtime affects every later request that reads them.
         */
        var NEWORDER: String = "2"
        var PROCESS: String = "9"
        var FINISH: String = ""
    }

    /**
     * Titles line up with the fragments list by index: title 0 labels fragments[0], and both hold
     * three entries.
     */
    var titles = arrayOf("待收款", "已完成", "全部")
    /**
     * Null until the first onResume fills it.
     */
    var fragments: ArrayList<Fragment>? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_repair, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt on every resume, but only the first one, while the pager has no
        // adapter, passes it on.
        fragments = ArrayList<Fragment>()
        val newOrderFragment = NewOrderFragment()
        val processOrderFragment = ProcessOrderFragment()
        val finishOrderFragment = FinishOrderFragment()
        fragments!!.add(newOrderFragment)
        fragments!!.add(processOrderFragment)
        fragments!!.add(finishOrderFragment)
        // The child manager makes the pages children of this fragment, not of the activity.
        val fm = childFragmentManager
        // A freshly inflated view has no adapter, so setup runs once per view and is skipped on
        // later resumes.
        if (requireView().findViewById<ViewPager>(R.id.viewPager).adapter == null) {
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = MyPagerAdapter(fm, titles, fragments!!)
            // The pager opens on the first page, the NewOrderFragment.
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setIndicatorColor(resources.getColor(R.color.appcolor))
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setIndicatorHeight(5)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setTextColor(Color.GRAY)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setTextSize(36)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setUnderlineColor(Color.TRANSPARENT)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setTabBackground(0)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setShouldExpand(true)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setSelectedTextColor(resources.getColor(R.color.appcolor))
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setIndicatorinFollower(true)
            requireView().findViewById<PagerSlidingTabStrip>(R.id.pst).setViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        }
    }

    /**
     * Hands out the given fragments and titles by position, and the list of fragments sets the
     * page count.
     */
    class MyPagerAdapter(fm: FragmentManager, private val titles: Array<String>, private var fragments: ArrayList<Fragment>) : androidx.fragment.app.FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {

            // Indexed with positions taken from the fragments list, so titles must have at least
            // as many entries or this throws.
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            // 得到相应位置的 fragment
            return fragments[position]
        }

        override fun getCount(): Int {
            // 得到Fragment的个数
            return fragments.size
        }
    }
}
