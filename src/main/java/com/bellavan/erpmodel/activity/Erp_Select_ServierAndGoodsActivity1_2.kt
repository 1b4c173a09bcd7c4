/*
 * Shows a two-page pager of service and goods lists with a cart badge, and keeps a cart count and
 * a cached list of ErpServiceBean entries in step as CarEvent messages arrive over EventBus. Each
 * onResume reloads the list from ACache under "AC_ERP_SHOPPINGLIST", sums its counts into
 * goodssize, then wires the views, tabs and pager in that order. action adjusts the count, the
 * badge and the list, and writes the whole list back to the cache after each change. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.bellavan.erpmodel.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.IjkMediaPlayer.base.MyData
import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.ui.CommonUIUtil
import com.zendadex.lib.ui.DoubleTablayout
import com.zendadex.lib.ui.FlyView
import com.zendadex.lib.ui.adapter.DynamicHomeAdapter
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.CarEvent
import com.bellavan.erpmodel.bean.ErpServiceBean
import com.bellavan.erpmodel.fragment.Erp_Service_Fragment
import com.bellavan.erpmodel.popwindows.PopCarListWindow
import com.bellavan.store.R
import com.bellavan.store.utils.DoubleUtile
import com.bellavan.store.utils.ToastUtil

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Erp_Select_ServierAndGoodsActivity1_2 : MyBaseActivity() {

    var adapter: DynamicHomeAdapter? = null
    /**
     * Parallel to mTabs: the fragment at index i is the page for the tab title at index i.
     */
    var fragmentList = mutableListOf<Fragment>()
    var mTabs = mutableListOf<String>()

    /**
     * In-memory copy of the cached cart; it stays null until the first onResume, and action
     * dereferences it with !!.
     */
    var shoppinglist: java.util.ArrayList<com.bellavan.erpmodel.bean.ErpServiceBean>? = null

    /**
     * Screen width in pixels, read from the cache in initview; it folds the fly animation's start
     * x back onto the screen.
     */
    var screenWidth: Float? = 0F

    var screenWidthPx: Int? = 0

    /**
     * Total units across all entries, not the number of distinct entries: two beans with counts 2
     * and 3 give 5.
     */
    var goodssize: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp_serverandgoods)
        // Stays registered until onDestroy, so events are handled while the activity is paused
        // too.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        val aCache = ACache.get(this)
        // Reset before summing, or each resume would add the cached counts on top of the last
        // total.
        goodssize = 0
        shoppinglist = aCache.getAsObject("AC_ERP_SHOPPINGLIST") as java.util.ArrayList<ErpServiceBean>
        for (bean in shoppinglist!!) {
            goodssize = goodssize!! + bean.count
        }
        println("这时候erp购物车数量" + goodssize)
        if (goodssize != 0) {
            findViewById<TextView>(R.id.id_erp_carclear).isClickable = true
            findViewById<RelativeLayout>(R.id.goodsizely).visibility = View.VISIBLE
            findViewById<TextView>(R.id.goodsizetext).text = goodssize.toString()
        } else {
            findViewById<RelativeLayout>(R.id.goodsizely).visibility = View.INVISIBLE
        }
        // initview reads goodssize for its labels, so the sum above has to finish first.
        initview()
        initTabLayout()
        bindViewPager()
        super.onResume()
    }

    /**
     * bind viewpager
     */
    private fun bindViewPager() {
        // A new adapter is built on each resume, but over the same fragment and title lists, which
        // initTabLayout fills only once.
        adapter = DynamicHomeAdapter(this@Erp_Select_ServierAndGoodsActivity1_2.supportFragmentManager, fragmentList, mTabs)
        // A limit equal to the tab count keeps both pages alive while the other one is shown.
        findViewById<ViewPager>(R.id.goodsvpmain)?.offscreenPageLimit = mTabs.size
        findViewById<ViewPager>(R.id.goodsvpmain)?.adapter = adapter
        findViewById<DoubleTablayout>(R.id.goodstabLayout)?.setViewPager(findViewById<ViewPager>(R.id.goodsvpmain))
        // Opens on the page index held in MyData.ERP_SHOW_ITEM.
        findViewById<ViewPager>(R.id.goodsvpmain)?.setCurrentItem(MyData.ERP_SHOW_ITEM)
    }

    private fun initTabLayout() {
        // onResume runs this again; the pages made the first time are kept.
        if (mTabs.isNotEmpty()) return
        mTabs.add("服务")
        mTabs.add("商品")
        // The argument picks the list a page shows; the order has to match the titles added above.
        fragmentList.add(Erp_Service_Fragment("1"))
        fragmentList.add(Erp_Service_Fragment("2"))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun action(carEvent: CarEvent?) {
        // Message 9500001 adds one unit of carEvent.bean and 9500002 removes one; any other
        // message, or a null event, changes nothing.
        if (carEvent != null && carEvent.message == 9500001) {
            findViewById<RelativeLayout>(R.id.goodsizely).visibility = View.VISIBLE
            goodssize = goodssize?.plus(1)
            findViewById<TextView>(R.id.id_erp_carclear).setText("选好了")
            findViewById<TextView>(R.id.id_erp_carclear).isClickable = true
            findViewById<TextView>(R.id.goodsizetext).text = goodssize.toString()
            // The fly animation runs only when the event carries its source view.
            if (carEvent.viewA != null) {
                val ball = FlyView(
                        this, carEvent.viewA, findViewById(R.id.id_erp_carimg), R.mipmap.icon_erp_add)
                println("测试X值为" + CommonUIUtil.getContentX(carEvent.viewA))
                var x = CommonUIUtil.getContentX(carEvent.viewA)
                // With screenWidth 1080 and x 1300 the ball starts at 220; the subtraction is made
                // at most once.
                if (x > screenWidth!!) {
                    x -= screenWidth!!
                }
                ball.startFly(
                        1000, x, CommonUIUtil.getContentY(carEvent.viewA)
                ) {
                    // Once the ball lands, the cart icon grows, then shrinks back to normal size
                    // 200 ms later.
                    findViewById<ImageView>(R.id.id_erp_carimg).animate().scaleX(1.5f)
                    findViewById<ImageView>(R.id.id_erp_carimg).animate().scaleY(1.3f)
                    Handler().postDelayed({
                        findViewById<ImageView>(R.id.id_erp_carimg).animate().scaleX(1.0f)
                        findViewById<ImageView>(R.id.id_erp_carimg).animate().scaleY(1.0f)
                    }, 200)
                }
            }

            var exists = false
            // Entries match on storeSgId, and the loop does not stop at the first match, so every
            // matching entry is incremented.
            for (i in shoppinglist!!.indices) {
                if (shoppinglist!![i].storeSgId == carEvent.bean.storeSgId) {
                    shoppinglist!![i].count++
                    exists = true
                }
            }
            val aCache = ACache[context]
            if (exists) {
                aCache.put("AC_ERP_SHOPPINGLIST", shoppinglist)
            } else {
                // A new item stores the event's own bean with its count raised first, so a bean
                // that arrives with count 0 enters with 1.
                carEvent.bean.count++
                shoppinglist!!.add(carEvent.bean)
                aCache.put("AC_ERP_SHOPPINGLIST", shoppinglist)
            }
        } else if (carEvent != null && carEvent.message == 9500002) {
            goodssize = goodssize?.minus(1)
            // At zero the badge is hidden and the confirm button is disabled and relabelled.
            if (goodssize != 0) {
                findViewById<RelativeLayout>(R.id.goodsizely).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.goodsizely).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.id_erp_carclear).setText("尚未选择服务/商品")
                findViewById<TextView>(R.id.id_erp_carclear).isClickable = false
            }
            findViewById<TextView>(R.id.goodsizetext).text = goodssize.toString()
            // Each matching entry loses one unit; an entry at 0 or below is removed, and the cache
            // is rewritten after every match.
            for (i in shoppinglist!!.indices) {
                if (shoppinglist!![i].storeSgId == carEvent.bean.storeSgId) {
                    shoppinglist!![i].count--
                    val removed = shoppinglist!![i].count <= 0
                    if (removed) {
                        shoppinglist!!.removeAt(i)
                    }
                    val aCache = ACache[this]
                    aCache.put("AC_ERP_SHOPPINGLIST", shoppinglist)
                    // the list has shrunk, the remaining indices are stale
                    if (removed) {
                        break
                    }
                }
            }
        }
    }

    fun waitfrom() {

    }

    /**
     * Runs on every resume, so each listener set here replaces the one from the previous resume.
     */
    fun initview() {
        // Back leads to the billing screen under this one and closes this one, the same as the
        // confirm button; that screen keeps the order it was opened for.
        findViewById<ImageView>(R.id._back).setOnClickListener {
            this.startActivity(
                    Intent(this, ErpBillingActivity1_2::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            finish()
        }
        DoubleUtile.getAndroiodScreenProperty(this)
        // screenWidth stays null if the cache has no "AC_SCREEN_WIDTHPX" entry.
        screenWidthPx = ACache[this].getAsObject("AC_SCREEN_WIDTHPX") as Int?
        screenWidth = screenWidthPx?.toFloat()
        findViewById<TextView>(R.id.goodsizetext).text = goodssize.toString()
        findViewById<ImageView>(R.id.id_erp_carimg).setOnClickListener{
            // The cart list popup opens only when at least one unit is in the cart; otherwise a
            // toast is shown.
            if(goodssize!!>0){
                PopCarListWindow(this, findViewById<ImageView>(R.id.id_erp_carimg))
            }else{
                ToastUtil.showText("请选购一些商品")
            }
        }
        // The label follows the goodssize that onResume computed just before this call.
        if (goodssize != 0) {
            findViewById<TextView>(R.id.id_erp_carclear)!!.text = "选好了"
        } else {
            findViewById<TextView>(R.id.id_erp_carclear)!!.text = "尚未选择服务/商品"
        }
        findViewById<TextView>(R.id.id_erp_carclear).isClickable = false
        findViewById<TextView>(R.id.id_erp_carclear).setOnClickListener {
            this.startActivity(
                    Intent(this, ErpBillingActivity1_2::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            finish()
        }
    }



    override fun onDestroy() {
        // Matches the register call in onCreate, so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
