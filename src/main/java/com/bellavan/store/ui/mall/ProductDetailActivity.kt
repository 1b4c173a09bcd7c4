/*
 * Shows one store product, fetched by the goods id passed in the launching intent's "id" extra,
 * and offers collect, share, cart and order actions for it. onCreate wires the back, service and
 * cart buttons, then getGoodsId requests the detail and fills productInfo. Every field, the
 * banner, the long-image list and the remaining click listeners are bound inside that response
 * callback, so they exist only once a response has arrived. collectGoods posts a collect request
 * and then calls getGoodsId again, which refetches the product and rebinds the whole screen.
 * shareWeb builds a WeChat webpage message from productInfo.
 */
package com.bellavan.store.ui.mall

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ProductInfo
import com.bellavan.store.utils.CallService
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.MyLoader
import com.bellavan.store.utils.ToastUtils
import com.bellavan.store.views.BottomCart
import com.bellavan.store.views.BottomMenu
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

class ProductDetailActivity : BaseActivity() {
    /**
     * Assigned only in the getGoodsId callback and replaced on each refetch. Every listener reads
     * it, so none should run before the first response.
     */
    private lateinit var productInfo:ProductInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_productdetail)
        // The request starts before the listeners below are set. The product's own views are
        // filled asynchronously when it returns.
        getGoodsId()
        findViewById<ImageView>(R.id._back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<LinearLayout>(R.id.callservice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CallService.callCenter(context)
            }
        })
        findViewById<LinearLayout>(R.id.callcart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This button is live before the detail loads, so the isInitialized check stops a
                // tap from reading productInfo while it is still unassigned.
                if (::productInfo.isInitialized) BottomCart(context!!, productInfo, 0).show()
            }
        })
    }

    private fun getGoodsId() {
        // Posts the intent's id as goodsId and binds the views only in onFinish, which also runs
        // again after each collect toggle.
        API.getMInstance().request(context!!, "/gsGoods/detail", mapOf("goodsId" to intent.getStringExtra("id")), object : ResultListenner {
            override fun onFinish(`object`: Any?) {
                // The response arrives as an untyped object, so it is serialized back to JSON and
                // then parsed as ProductInfo.
                productInfo = Gson().fromJson(GsonUtil.BeanToJson(`object`), ProductInfo::class.java)
                // With a null or empty image list the banner is never configured.
                if (!productInfo.goodsDetailImageUrlList.isNullOrEmpty()) {
                    initBanner()
                }
                findViewById<TextView>(R.id.product_name).setText(productInfo.title)
                findViewById<TextView>(R.id.showPrice).setText("¥" + productInfo.showPrice)
                findViewById<TextView>(R.id.oldPrice).setText("¥" + productInfo.price)
                findViewById<TextView>(R.id.specialPrice).setText("联合服务站专享:¥" + productInfo.specialPrice)
                // Strikes through the original price so it reads as the price before discount,
                // next to showPrice.
                findViewById<TextView>(R.id.oldPrice).getPaint().setStrikeThruText(true)
                findViewById<TextView>(R.id.saleCount).setText("销量:" + productInfo.saleCount)
                findViewById<ImageView>(R.id._share).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        shareWeb()
                    }
                })
                // Only the exact string "1" selects the filled icon. Any other value, null
                // included, shows the unselected one.
                if (productInfo.isCollect == "1") {
                    findViewById<ImageView>(R.id.iscollection).setImageResource(R.mipmap.collection_sel)
                } else {
                    findViewById<ImageView>(R.id.iscollection).setImageResource(R.mipmap.collection)
                }
                findViewById<TextView>(R.id.collections).setText(productInfo.collectCount.toString() + "人已收藏")
                findViewById<ImageView>(R.id.iscollection).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        collectGoods()
                    }
                })
                // A one-span vertical staggered grid stacks the long detail images in a single
                // column, each keeping its own height.
                val lm = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                findViewById<RecyclerView>(R.id.details).setLayoutManager(lm)
                findViewById<RecyclerView>(R.id.details).setAdapter(DetailsAdapter(context!!, productInfo.goodsLongImageUrlList))
                findViewById<TextView>(R.id.add_toCart).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        BottomCart(context!!, productInfo, 0).show()
                    }
                })
                findViewById<TextView>(R.id.add_toOrder).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        BottomCart(context!!, productInfo, 1).show()
                    }
                })
            }
        })
    }

    /**
     * Requires productInfo to be set and its detail image list to be non-empty, as checked by the
     * caller. The same URL list feeds both the images and the titles. Slides auto-advance every
     * 3000 ms, and start() is called last, after all settings are applied.
     */
    internal fun initBanner() {
        findViewById<Banner>(R.id.banner).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        findViewById<Banner>(R.id.banner).setImageLoader(MyLoader())
        findViewById<Banner>(R.id.banner).setImages(productInfo.goodsDetailImageUrlList)
        findViewById<Banner>(R.id.banner).setBannerTitles(productInfo.goodsDetailImageUrlList)
        findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
        findViewById<Banner>(R.id.banner).setDelayTime(3000)
        findViewById<Banner>(R.id.banner).isAutoPlay(true)
        findViewById<Banner>(R.id.banner).setIndicatorGravity(BannerConfig.CENTER).start()
    }

    internal fun collectGoods() {
        // The response body is ignored. The collected state and count are re-read from the server
        // by calling getGoodsId again.
        API.getMInstance().request(context!!, "/gsGoodsCollect/collectGoods", mapOf("goodsId" to intent.getStringExtra("id")), object : ResultListenner {
            override fun onFinish(`object`: Any?) {
                getGoodsId()
            }
        })
    }

    fun shareWeb() {

        // The order of these entries fixes the position checked below: 0 is the first entry.
        val arr = arrayOf<String>("分享", "分享到朋友圈")
        BottomMenu(context!!, "请选择", arr, object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                // If WeChat is not installed, a toast is shown and nothing is sent.
                val isPaySupported = wxapi.isWXAppInstalled
                if (!isPaySupported) {
                    ToastUtils.toast("您还没有安装微信")
                    return
                }
                val webpage = WXWebpageObject()
                webpage.webpageUrl = "http://appui.shop.example/share/shop"
                val msg = WXMediaMessage(webpage)
                msg.title = productInfo.subTitle
                msg.description = productInfo.title
                // The thumbnail comes from a bundled resource, not from the product's images.
                val bmp = BitmapFactory.decodeResource(resources, R.mipmap.shareimage1)
                msg.setThumbImage(bmp)

                val req = SendMessageToWX.Req()
                req.transaction = "webpage"
                req.message = msg
                // Position 0 sends to a chat session, and any other position posts to the
                // timeline.
                if (position == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession

                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline

                }
                wxapi.sendReq(req)
            }
        }).show()
    }
}
