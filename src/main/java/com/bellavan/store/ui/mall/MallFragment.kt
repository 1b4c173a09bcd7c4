/*
 * Builds the store's main page from six independent server lists. onViewCreated sets up the main
 * two-column grid and the tap handler for the select row, then starts one request per area. Each
 * callback turns the raw response into a typed array and fills its area: the banner carousel, the
 * category grid, the activity list, the recommended grid, and two three-slot strips of goods. The
 * three "more" links open HotSaleActivity with their own list and title, passing the list through
 * both a static field and an intent extra.
 */
package com.bellavan.store.ui.mall

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Act
import com.bellavan.store.bean.BannerRes
import com.bellavan.store.bean.category
import com.bellavan.store.bean.HotSale
import com.bellavan.store.utils.GildeUtils
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.MyLoader
import com.bellavan.store.utils.RecyclerViewSpacesItemDecoration
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

class MallFragment : Fragment() {

    /**
     * Holds one shared fragment, created on first read of mInstance.
     */
    companion object {
        /**
         * LazyThreadSafetyMode.NONE uses no locking, so the first read must not race between
         * threads or two instances could be built.
         */
        val mInstance: MallFragment by lazy(LazyThreadSafetyMode.NONE) {
            MallFragment()
        }
    }

    /**
     * Only inflates the layout. All lookups and requests wait for onViewCreated, when
     * requireView() can return the inflated view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mall, container, false)
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four spacing keys are set to 10. How the keys turn into item offsets is decided
        // inside RecyclerViewSpacesItemDecoration.
        val map: HashMap<String, Int> = hashMapOf(
            "top_decoration" to 10,
            "bottom_decoration" to 10,
            "left_decoration" to 10,
            "right_decoration" to 10

        )

        requireView().findViewById<RecyclerView>(R.id.pullLoadMoreRecyclerView).addItemDecoration(RecyclerViewSpacesItemDecoration(map))

        // Two vertical columns. A staggered grid places each new item in whichever column is
        // currently shorter, so cards of different heights pack without row gaps.
        val mLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The layout manager is attached here, before getHot is called. getHot's callback only
        // sets an adapter and relies on this manager already being in place.
        requireView().findViewById<RecyclerView>(R.id.pullLoadMoreRecyclerView).layoutManager = mLayoutManager


        // A tap anywhere on the select row opens SelectActivity.
        requireView().findViewById<RelativeLayout>(R.id.select).setOnClickListener {
            startActivity(Intent(context, SelectActivity::class.java))
        }


        // The six requests are fired back to back and answer in any order. Each callback writes
        // only to its own views, so no area depends on another having loaded. getHot, getCX and
        // getRM go through request, while the other three use requestWithOutDialog.
        getHot()
        getBanner()
        getCategory()
        getCX()
        getRM()
        getAct()
    }
    /**
     * Turns each BannerRes into one image URL and one title, configures the carousel, and starts
     * it.
     */
    private fun getBanner() {
        API.mInstance.requestWithOutDialog(
            context!!, "/gsIndexBanner/list",
            emptyMap(), object : ResultListenner {
                override fun onFinish(response: Any?) {
                    // The response can arrive after the fragment's view has been torn down.
                    // Returning here keeps requireView() from being reached with no view.
                    if (view == null) return
                    // The untyped response is written back to JSON and read again as an array.
                    // This is how a plain decoded object becomes typed BannerRes entries.
                    val res = Gson().fromJson(
                        GsonUtil.BeanToJson(response),
                        Array<BannerRes>::class.java
                    )
                    // images and titles are filled in one loop, so entry i of each list belongs to
                    // the same banner. For example, three banners give three images and three
                    // titles in matching order.
                    val images = ArrayList<Any>()
                    val titles = ArrayList<String>()

                    for (banner in res) {
                        images.add(banner.bannerUrl)
                        titles.add(banner.bannerTitle)
                    }
                    // Every setter looks up the same R.id.banner view, so all settings land on one
                    // Banner before start() runs.
                    requireView().findViewById<Banner>(R.id.banner).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    requireView().findViewById<Banner>(R.id.banner).setImageLoader(MyLoader())
                    requireView().findViewById<Banner>(R.id.banner).setImages(images)
                    requireView().findViewById<Banner>(R.id.banner).setBannerTitles(titles)
                    requireView().findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
                    // The carousel advances every 3000 ms, and isAutoPlay(true) switches that
                    // timer on.
                    requireView().findViewById<Banner>(R.id.banner).setDelayTime(3000)
                    requireView().findViewById<Banner>(R.id.banner).isAutoPlay(true)
                    //设置指示器位置（当banner模式中有指示器时）
                    requireView().findViewById<Banner>(R.id.banner).setIndicatorGravity(BannerConfig.CENTER).start()
                }


            }
        )
    }

    /**
     * Fills xianshi_recycler with category entries in a five-column grid.
     */
    private fun getCategory() {
        API.mInstance.requestWithOutDialog(
            context!!, "/gsIndexGoodsCategory/list",
            emptyMap(), object : ResultListenner {
                override fun onFinish(response: Any?) {
                    if (view == null) return
                    val res = Gson().fromJson(
                        GsonUtil.BeanToJson(response),
                        Array<category>::class.java
                    )

                    // The layout manager is created inside the callback, so this list has no
                    // layout until its data arrives. Seven categories, for example, fill one row
                    // of five and a second row of two.
                    val mLayoutManager =
                        StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
                    requireView().findViewById<RecyclerView>(R.id.xianshi_recycler).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.xianshi_recycler).adapter =
                        MainCategoryAdapter(context!!, res)

                }
            })
    }

    /**
     * Fills the actives list with one Act per row.
     */
    private fun getAct() {
        API.mInstance.requestWithOutDialog(
            context!!, "/gsActivity/list",
            emptyMap(), object : ResultListenner {
                override fun onFinish(response: Any?) {
                    if (view == null) return


                    // A staggered grid with one column lays items out as a plain vertical list.
                    val mLayoutManager =
                        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

                    val res = Gson().fromJson(
                        GsonUtil.BeanToJson(response),
                        Array<Act>::class.java
                    )
                    requireView().findViewById<RecyclerView>(R.id.actives).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.actives).adapter = ActivityAdapter(context!!, res)


                }
            })
    }

    /**
     * Fills the main two-column grid with recommended goods and wires its "more" link.
     */
    private fun getHot() {
        API.mInstance.request(
            context!!, "/gsIndexRecommendGoods/list",
            emptyMap(), object : ResultListenner {
                override fun onFinish(response: Any?) {
                    if (view == null) return
                    val res = Gson().fromJson(
                        GsonUtil.BeanToJson(response),
                        Array<HotSale>::class.java
                    )

                    // This adapter goes onto the recycler whose layout manager and spacing were
                    // set in onViewCreated.
                    requireView().findViewById<RecyclerView>(R.id.pullLoadMoreRecyclerView).adapter =
                        HotAdapter(context!!, res)
                    // Each response replaces the listener, and the click handler captures this
                    // call's res.
                    requireView().findViewById<TextView>(R.id.tjMore).setOnClickListener {
                        // The static field is assigned at tap time, not when the response arrives.
                        // It therefore holds the list of whichever "more" link was tapped last.
                        HotSaleActivity.objects = res
                        startActivity(
                            Intent(
                                context,
                                HotSaleActivity::class.java
                            ).putExtra("data", res).putExtra("title", "推荐专场")
                        )
                    }
                }
            })
    }

    /**
     * Shows at most the first three hot goods in fixed image slots RMIMG1 to RMIMG3.
     */
    private fun getRM() {
        API.mInstance.request(
            context!!, "/gsIndexHotGoods/list",
            emptyMap(), object : ResultListenner {
                override fun onFinish(response: Any?) {
                    if (view == null) return
                    val res = Gson().fromJson(
                        GsonUtil.BeanToJson(response),
                        Array<HotSale>::class.java
                    )
                    // The listener is set even when res is empty, and then HotSaleActivity opens
                    // with an empty array.
                    requireView().findViewById<TextView>(R.id.rmMore).setOnClickListener {
                        // Set on click, like the other two lists, so HotSaleActivity holds this one.
                        HotSaleActivity.objects = res
                        startActivity(
                            Intent(
                                context,
                                HotSaleActivity::class.java
                            ).putExtra("data", res).putExtra("title","热卖专场")
                        )
                    }

                    // Only indexes 0 to 2 match a branch. With five goods, items 3 and 4 appear
                    // only through rmMore. With two goods, RMIMG3 keeps its layout image and gets
                    // no click handler.
                    for (i in res.indices) {
                        when (i) {
                            0 -> {
                                GildeUtils.loadRoundImage(
                                    context,
                                    res[i].goodsImageUrl,
                                    requireView().findViewById(R.id.RMIMG1)
                                )
                                // The tap opens ProductDetailActivity, passing that good's goodsId
                                // under the key "id".
                                requireView().findViewById<ImageView>(R.id.RMIMG1).setOnClickListener {
                                    startActivity(
                                        Intent(
                                            context,
                                            ProductDetailActivity::class.java
                                        ).putExtra("id", res[0].goodsId)
                                    )
                                }
                            }
                            // Uses the same load-and-tap pattern for the second slot, with the
                            // goodsId of res[1].
                            1 -> {
                                GildeUtils.loadRoundImage(
                                    context,
                                    res[i].goodsImageUrl,
                                    requireView().findViewById(R.id.RMIMG2)
                                )
                                requireView().findViewById<ImageView>(R.id.RMIMG2).setOnClickListener {
                                    startActivity(
                                        Intent(
                                            context,
                                            ProductDetailActivity::class.java
                                        ).putExtra("id", res[1].goodsId)
                                    )
                                }
                            }
                            // The third and last slot. Any item past index 2 falls through the
                            // when without a branch.
                            2 -> {
                                GildeUtils.loadRoundImage(
                                    context,
                                    res[i].goodsImageUrl,
                                    requireView().findViewById(R.id.RMIMG3))
                                requireView().findViewById<ImageView>(R.id.RMIMG3).setOnClickListener {
                                    startActivity(
                                        Intent(
                                            context,
                                            ProductDetailActivity::class.java
                                        ).putExtra("id",res[2].goodsId)
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Shows up to three promoted goods, each with an image and a subtitle, then wires the cxMore
     * link.
     */
    private fun getCX() {
        API.mInstance.request(
            context!!, "/gsIndexHotSalesGoods/list",
            emptyMap(), object : ResultListenner {
                override fun onFinish(response: Any?) {
                    if (view == null) return
                    val res = Gson().fromJson(
                        GsonUtil.BeanToJson(response),
                        Array<HotSale>::class.java
                    )

                    // As in getRM, only the first three indexes fill slots, and missing items
                    // leave their slots untouched. Here each slot also sets its text view to the
                    // item's subTitle.
                    for (i in res.indices) {
                        when (i) {
                            0 -> {
                                GildeUtils.loadRoundImage(
                                    context,
                                    res[i].goodsImageUrl,
                                    requireView().findViewById(R.id.cxImf1)
                                )
                                // The click handler reads res[0] directly. This is the same item
                                // that index i points to in this branch.
                                requireView().findViewById<ImageView>(R.id.cxImf1).setOnClickListener {
                                    startActivity(
                                        Intent(
                                            context,
                                            ProductDetailActivity::class.java
                                        ).putExtra("id", res[0].goodsId)
                                    )
                                }
                                // The subtitle goes into the text view paired with the first image
                                // slot.
                                requireView().findViewById<TextView>(R.id.cxTxt1).text = res[0].subTitle
                            }
                            1 -> {
                                GildeUtils.loadRoundImage(
                                    context,
                                    res[i].goodsImageUrl,
                                    requireView().findViewById(R.id.cxImf2)
                                )
                                requireView().findViewById<ImageView>(R.id.cxImf2).setOnClickListener {
                                    startActivity(
                                        Intent(
                                            context,
                                            ProductDetailActivity::class.java
                                        ).putExtra("id", res[1].goodsId)
                                    )
                                }
                                // The subtitle for the second slot comes from res[1].
                                requireView().findViewById<TextView>(R.id.cxTxt2).text = res[1].subTitle
                            }
                            2 -> {
                                GildeUtils.loadRoundImage(
                                    context,
                                    res[i].goodsImageUrl,
                                    requireView().findViewById(R.id.cxImf3)
                                )
                                requireView().findViewById<ImageView>(R.id.cxImf3).setOnClickListener {
                                    startActivity(
                                        Intent(
                                            context,
                                            ProductDetailActivity::class.java
                                        ).putExtra("id", res[2].goodsId)
                                    )
                                }
                                // The subtitle for the third slot comes from res[2].
                                requireView().findViewById<TextView>(R.id.cxTxt3).text = res[2].subTitle
                            }
                        }
                    }
                    // This listener is set after the loop, so it is wired even when the response
                    // is empty. It hands over the whole list, not only the three goods shown.
                    requireView().findViewById<TextView>(R.id.cxMore).setOnClickListener {
                        HotSaleActivity.objects = res
                        startActivity(
                            Intent(
                                context,
                                HotSaleActivity::class.java
                            ).putExtra("data", res).putExtra("title", "促销专场")
                        )
                    }
                }
            })
    }
}
