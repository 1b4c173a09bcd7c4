/*
 * Shows a bottom-sheet dialog where the user picks one value for each product property, then
 * either adds the matching SKU to the cart or moves on to the pre-order screen. Each property gets
 * a row with a five-column grid of its values. The first value of each property is preselected
 * into the request bean. Every later pick re-posts that bean to look up the SKU, whose price, id
 * and stock fill skuBean and the on-screen labels. The action button then uses skuBean as the
 * latest lookup left it.
 */
package com.bellavan.store.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.api.VolleyJava
import com.bellavan.store.bean.ProductInfo
import com.bellavan.store.bean.SkuBean
import com.bellavan.store.bean.SkuReq
import com.bellavan.store.ui.mall.PropretyAdapter
import com.bellavan.store.ui.order.PreOrderActivity
import com.bellavan.store.utils.GildeUtils
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject

/**
 * type selects the mode: 0 adds to the cart, and any other value buys now.
 */
class BottomCart(context: Context, info: ProductInfo, var type: Int) : BottomSheetDialog(context) {
    var info: ProductInfo? = ProductInfo()
    /**
     * Quantity for buy-now; it starts at 1 and follows the quantity control.
     */
    var NUM = 1

    /**
     * Body of the SKU lookup: goodsId, set at construction, plus one key/value entry per property
     * that has values.
     */
    var bean = SkuReq()
    /**
     * Holds the result of the latest SKU lookup, filled field by field in checkPrice and passed on
     * to the cart or pre-order step.
     */
    var skuBean = SkuBean()
    var propretyList = HashMap<Int, String>()

    init {
        this.info = info
        bean.goodsId = info.goodsId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_intocart)

        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCanceledOnTouchOutside(true)
        GildeUtils.loadRoundImage(context, info?.goodsMainImageUrl, findViewById<ImageView>(R.id.productImg))

        var price = findViewById<TextView>(R.id.showPrice)
        price.text = info?.showPrice
        var list = info?.list
        // list is force-unwrapped, so a product with a null property list throws here.
        for (property in list!!) {
            val values = property.list
            // Preselect the first value of every property
            if (values.isNotEmpty()) {
                var item = SkuReq.SkuReqItem()
                item.key = property.propertyName

                item.value = property.list[0]
                bean.spData.add(item)
            }
            // Lays out this property's values in five columns.
            val manager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
            var view = LayoutInflater.from(context).inflate(R.layout.item_prepruty, null)
            var propretyName = view.findViewById<TextView>(R.id.propretyName)
            var propretyRecycler = view.findViewById<RecyclerView>(R.id.recycler_view)
            propretyName.text = property.propertyName


            propretyRecycler.layoutManager = manager

            // On a pick, the value is read from property.list at the given position rather than
            // from the value argument. It is written into the spData entry whose key equals this
            // property's name, and then the SKU is looked up again.
            var apt = PropretyAdapter(context, property, object : PropretyAdapter.onSelect {
                override fun onselect(position: Int, value: String) {
                    for (entry in bean.spData) {
                        if (entry.key == property.propertyName) {
                            entry.value = property.list.get(position)
                        }
                    }

                    checkPrice()
                }
            })
            propretyRecycler.adapter = apt
            var listMode = findViewById<LinearLayout>(R.id.listMode)!!
            listMode.addView(view)

        }
        // Runs after the loop so that the first lookup already carries every preselected value.
        checkPrice()
        if (type == 0) {
            findViewById<TextView>(R.id._tousu)!!.text = "加入购物车"
            // In cart mode the quantity row is hidden but keeps its space, and addCart does not
            // send NUM.
            findViewById<LinearLayout>(R.id.num_layout).visibility = (View.INVISIBLE)
        } else {
            findViewById<TextView>(R.id._tousu)!!.text = "立即购买"
            findViewById<LinearLayout>(R.id.num_layout).visibility = (View.VISIBLE)
        }
        findViewById<CicleAddAndSubView>(R.id.add).setOnNumChangeListener(object : CicleAddAndSubView.OnNumChangeListener {
            override fun onNumChange(view: View?, sub: Int, add: Int) {
                // Only the add argument is kept as the new quantity.
                NUM = add
            }
        })
        findViewById<TextView>(R.id._tousu)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (type == 0) {


                    addCart()
                } else {
                    // Buy-now with a quantity below 1 only shows a toast and leaves the dialog
                    // open.
                    if (NUM < 1) {
                        ToastUtils.toast("请选择你要购买的数量")
                    } else {
                        // Hands the product, the looked-up SKU and the quantity to the pre-order
                        // screen.
                        context.startActivity(Intent(context, PreOrderActivity::class.java).putExtra("data", info).putExtra("skuid", skuBean).putExtra("num", NUM).putExtra(PreOrderActivity.FROM, PreOrderActivity.fromProductInfo))
                        dismiss()
                    }
                }
            }
        })
    }

    /**
     * Posts bean with the stored token and reads price, skuId, inventory and skuName from the JSON
     * response into skuBean. It then refreshes the price and stock labels. A response missing any
     * of these keys makes getString throw inside the callback.
     */
    fun checkPrice() {
        VolleyJava.request(context!!, "/gsGoods/group", bean, PreferencesUtil.getString("token"), object : ResultListenner {
            override fun onFinish(result: Any?) {

                LogUtils.printf(result.toString())
                val jb = JSONObject(result.toString())
                skuBean.price = jb.getString("price")
                skuBean.skuId = jb.getString("skuId")
                skuBean.inventory = jb.getString("inventory")
                skuBean.skuName = jb.getString("skuName")
                findViewById<TextView>(R.id.showPrice).text = skuBean.price
                findViewById<TextView>(R.id.kucun).text = "库存：${skuBean.inventory}"
            }
        })
    }

    private fun addCart() {
        // Sends only goodsId and the looked-up skuId. The dialog closes only when the request
        // reports finish.
        API.mInstance.requestAny(context!!, "/gsShoppingCar/join_shopping_car", mapOf("goodsId" to info?.goodsId.toString(), "skuId" to skuBean.skuId.toString()), object : ResultListenner {
            override fun onFinish(o: Any?) {
                ToastUtils.toast("加入购物车成功")
                dismiss()
            }
        })
    }


}
