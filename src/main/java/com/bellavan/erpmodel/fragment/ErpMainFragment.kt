/*
 * Drives the ERP home screen. When its view is created, it wires the shortcut buttons to the
 * order, order-management, customer and inventory screens, sets up or hides logout, and shows the
 * role, employee and garage from the cached Register. On every resume, getData sends two
 * independent requests: the index data becomes three report tabs in a ViewPager, and the banner
 * list feeds an auto-playing carousel. initTabLayout fills mTabs and fragmentList, and
 * bindViewPager then hands them to a new adapter, so the two must run in that order.
 */
package com.bellavan.erpmodel.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.IjkMediaPlayer.base.MyData
import com.zendadex.lib.ui.DoubleTablayout
import com.zendadex.lib.ui.adapter.DynamicHomeAdapter
import com.zendadex.lib.util.ACache
import com.bellavan.erpmodel.activity.ErpGeneralOrderActivity1_1
import com.bellavan.erpmodel.activity.Erp_Inventory_Manager_Activity
import com.bellavan.erpmodel.activity.Erp_Order_Manager_Activity
import com.bellavan.erpmodel.activity.Erp_UserAndCar_Manager_Activity4_1
import com.bellavan.erpmodel.bean.Erp_Banner_Bean
import com.bellavan.erpmodel.bean.Erp_MainData_Bean
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Register
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.MyLoader
import com.bellavan.store.utils.PreferencesUtil
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

class ErpMainFragment : Fragment() {
    var adapter: DynamicHomeAdapter? = null
    var backView: RelativeLayout? = null
    var headerTitletx: TextView? = null
    var titleRighttx: TextView? = null
    var beandata: Erp_MainData_Bean?=null
    var fragmentList: MutableList<Fragment> = ArrayList()
    var mTabs: MutableList<String> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_erpmain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here because it uses requireView(), which only succeeds once onCreateView has
        // returned a view.
        init()
        val mainkind=ACache.get(context).getAsString("AC_Main_Kind")
        // When AC_Main_Kind is "1", the logout text is hidden with INVISIBLE, which keeps its
        // space in the layout; otherwise a tap overwrites the stored token and finishes the host
        // activity.
        if ("1"==mainkind) {
            requireView().findViewById<TextView>(R.id._logout).visibility=View.INVISIBLE
        }else{
            requireView().findViewById<TextView>(R.id._logout).setOnClickListener {
                PreferencesUtil.saveValue("token","")
                activity?.finish()
            }
        }

        // The cache must hold a Register under AC_ERP_RESULT_BEAN before this view is created; a
        // missing entry makes the as-cast throw.
        val bean=ACache.get(context).getAsObject("AC_ERP_RESULT_BEAN") as Register
        requireView().findViewById<TextView>(R.id.erp_user_name).text="${bean.roleName}:${bean.employeeName}"
        requireView().findViewById<TextView>(R.id.erp_shop_name).text=bean.garageName
    }

    private fun bindViewPager() {
        // A new adapter is built for every index response, so each resume rebuilds the pages from
        // the latest data.
        adapter = DynamicHomeAdapter(childFragmentManager, fragmentList, mTabs)
        // With the limit equal to the tab count (3), every report page stays alive while the user
        // swipes.
        requireView().findViewById<ViewPager>(R.id.erpvpmain)?.offscreenPageLimit = mTabs.size
        requireView().findViewById<ViewPager>(R.id.erpvpmain)?.adapter = adapter
        requireView().findViewById<DoubleTablayout>(R.id.erptabLayout)?.setViewPager(requireView().findViewById<ViewPager>(R.id.erpvpmain))
        requireView().findViewById<ViewPager>(R.id.erpvpmain)?.currentItem=MyData.ERP_SHOW_ITEM

    }
    private fun initTabLayout(bean:Erp_MainData_Bean) {
        // Both lists are cleared first because this runs on every resume; without it a second
        // resume would leave 6 tabs instead of 3.
        mTabs.clear()
        mTabs.add("本日")
        mTabs.add("本周")
        mTabs.add("本月")
        fragmentList.clear()
            // The first argument follows the tab order: 1 for today, 2 for this week, 3 for this
            // month, and each page gets the same bean.
            fragmentList.add(Report_Day_Fragment(1,bean))
            fragmentList.add(Report_Day_Fragment(2,bean))
            fragmentList.add(Report_Day_Fragment(3,bean))
    }
    fun init(){
        requireView().findViewById<LinearLayout>(R.id.id_mid_button01).setOnClickListener {
            var  intent= Intent(activity,ErpGeneralOrderActivity1_1::class.java)
            intent.putExtra("MSG_ORDER_KIND","1")
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.id_mid_button02).setOnClickListener {
            var  intent= Intent(activity,ErpGeneralOrderActivity1_1::class.java)
            intent.putExtra("MSG_ORDER_KIND","2")
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.id_erpimg_03).setOnClickListener {
            startActivity(Intent(activity,Erp_Order_Manager_Activity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.id_erpimg_04).setOnClickListener {
            startActivity(Intent(activity, Erp_UserAndCar_Manager_Activity4_1::class.java))
        }
        requireView().findViewById<ImageView>(R.id.id_erpimg_05).setOnClickListener {
            startActivity(Intent(activity, Erp_Inventory_Manager_Activity::class.java))
        }
    }

    fun getData(){
        // context?.let skips a request when the fragment is not attached; the two requests are
        // independent, and their responses may arrive in either order.
        context?.let {
            API.mInstance.requestERP(it,
                "/api/index/init", mapOf("q" to 0), object : ResultListenner {
                    override fun onFinish(it: Any) {
                        // Both handlers call requireView(), which throws when there is no view, so
                        // a late response is dropped here.
                        if (view == null) return
                        var  bean=Gson().fromJson(GsonUtil.BeanToJson(it),Erp_MainData_Bean::class.java)
                        System.out.println("测试主页反馈${GsonUtil.BeanToJson(it)}")
                        initTabLayout(bean)
                        bindViewPager()
                    }
                })
        }
        context?.let {
            API.mInstance.requestERP(it,
                "/api/index/banner/list", mapOf("q" to 0), object : ResultListenner {
                    // A response that arrives after the view is gone is dropped.
                    override fun onFinish(it: Any) {
                        if (view == null) return
                        var  bean=Gson().fromJson(GsonUtil.BeanToJson(it),Erp_Banner_Bean::class.java)
                        var images=ArrayList<String>()
                        var titles=ArrayList<String>()
                        // Each banner adds its URL and its title at the same index, so images[i]
                        // and titles[i] describe one slide.
                        for (item in bean.list) {
                            images.add(item.bannerUrl)
                            titles.add(item.bannerTitle)
                        }

                        // Every setting is applied before start(), which comes last; slides change
                        // every 3000 ms.
                        requireView().findViewById<Banner>(R.id.banner).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                        requireView().findViewById<Banner>(R.id.banner).setImageLoader( MyLoader())
                        requireView().findViewById<Banner>(R.id.banner).setImages(images)
                        requireView().findViewById<Banner>(R.id.banner).setBannerTitles(titles)
                        requireView().findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
                        requireView().findViewById<Banner>(R.id.banner).setDelayTime(3000)
                        requireView().findViewById<Banner>(R.id.banner).isAutoPlay(true)
                        requireView().findViewById<Banner>(R.id.banner).setIndicatorGravity(BannerConfig.CENTER).start()

                    }
                })
        }

    }

    override fun onResume() {
        // Fetching in onResume refreshes the reports and banners whenever the user returns from
        // one of the screens opened by init.
        getData()
        super.onResume()
    }
}
