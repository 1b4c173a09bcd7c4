/*
 * Shows an order confirmation screen for either one product with a chosen SKU and quantity or a
 * list of cart entries, both passed in the launching intent under "data", with the mode given by
 * the FROM extra. onCreate adds one item row per product to goodsList, totals the price and wires
 * the pay button. getList then preloads the first saved address, and onActivityResult replaces it
 * with one picked in AddressManager. The pay button requires the stored address id before calling
 * createOrderByProduct, which creates the order and starts payment, or createOrderByCart, which
 * hands the cart ids to WXPayUtils.doOtherRequet.
 */
package com.bellavan.store.ui.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Address
import com.bellavan.store.bean.ProductInfo
import com.bellavan.store.bean.Shoppingcar
import com.bellavan.store.bean.SkuBean
import com.bellavan.store.ui.mine.AddressManager
import com.bellavan.store.utils.GildeUtils
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.ToastUtils
import com.bellavan.store.utils.WXPayUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.preorder_layout.*

class PreOrderActivity : BaseActivity() {
    private var productInfo: ProductInfo? = null
    private var skuBean: SkuBean? = null
    // Read from the "num" extra, defaulting to 1; stays 0 in cart mode.
    private var productNum: Int = 0
    // Empty until getList or onActivityResult sets it; both pay handlers treat empty as no address
    // chosen.
    private var garageReceiveGoodsAddressId: String=""
    // Filled only in cart mode, one shoppingCarId per entry, in the same order as productList.
    private var cartId: ArrayList<String>? = null
    private var productList: ArrayList<Shoppingcar>? = null

    // FROM carries fromProductInfo (1) or fromCart (2); any other value, including the default 0,
    // skips both setup branches, so the pay button gets no listener.
    companion object {
        public val SELECTADDRESS: Int = 1001
        public val fromProductInfo: Int = 1
        public val fromCart: Int = 2
        public val FROM: String = "from"
    }

    // The ids are sent through toString, so a null productInfo or skuBean would send the text
    // "null"; the pay handler rejects nulls before calling this.
    private fun createOrderByProduct() {
        API.mInstance.requestAny(getContext()!!, "/gsOrder/create_order_by_goods",
                mapOf(
                        "count" to productNum,
                        "garageReceiveGoodsAddressId" to garageReceiveGoodsAddressId,
                        "goodsId" to productInfo?.goodsId.toString(),
                        "skuId" to skuBean?.skuId.toString()
                ),
                object : ResultListenner {
                    override fun onFinish(o: Any?) {
                        // The create response is kept as the order id and passed, with the stored
                        // token, to the payment call; the screen closes once payment reports back.
                        orderId = o.toString()
                        WXPayUtils.pay(getContext(), orderId, object : ResultListenner {
                            override fun onFinish(o: Any?) {
                                finish()
                            }
                        }, PreferencesUtil.getString("token"))
                    }
                })
    }

    // Set only by createOrderByProduct; stays empty in cart mode.
    var orderId:String=""
    // Unlike the product path, this does not finish the activity itself.
    private fun createOrderByCart() {
        WXPayUtils.doOtherRequet(getContext()!!, garageReceiveGoodsAddressId, cartId, PreferencesUtil.getString("token"))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preorder_layout)
        _back.setOnClickListener { finish() }
        if (intent.getIntExtra(FROM, 0) == fromProductInfo) {
            // The casts are non-null, so a missing "data" or "skuid" extra throws here.
            productInfo = intent.getSerializableExtra("data") as ProductInfo
            productNum = intent.getIntExtra("num", 1)
            skuBean = intent.getSerializableExtra("skuid") as SkuBean
            var view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_priduct, null)


            view.findViewById<TextView>(R.id.product_name).setText(productInfo?.title)
            GildeUtils.loadRoundImage(getContext(), productInfo?.goodsMainImageUrl, view.findViewById<ImageView>(R.id.productImg))

            view.findViewById<TextView>(R.id.product_sku).setText("规格:" + skuBean?.skuName)
            view.findViewById<TextView>(R.id.showPrice).setText("¥" + skuBean?.price)
            view.findViewById<TextView>(R.id.product_num).setText("数量：" + productNum)
            findViewById<LinearLayout>(R.id.goodsList).addView(view)
            // The price is forced non-null and parsed as a double, e.g. quantity 3 and price
            // "12.5" give 37.5, shown as ¥37.5.
            var totalPriceCut: Double = productNum.toDouble() * skuBean!!.price!!.toDouble()
            _pay.setOnClickListener {
                // Checks run in order (address, product, SKU), and only the first failure is
                // toasted.
                if (TextUtils.isEmpty(garageReceiveGoodsAddressId)) {
                    ToastUtils.toast("请选择收货地址")
                } else if (productInfo == null) {
                    ToastUtils.toast("产品信息错误")
                } else if (skuBean == null) {
                    ToastUtils.toast("产品规格错误")
                } else {
                    createOrderByProduct()
                }
            }
            totalPrice.setText("¥" + totalPriceCut)
        }
        if (intent.getIntExtra(FROM, 0) == fromCart) {
            productList = intent.getSerializableExtra("data") as ArrayList<Shoppingcar>
            var totalPriceCut: Double = 0.0
            cartId = ArrayList()
            // Each row adds the entry's own totalPrice rather than price times goodsNum, e.g.
            // totals 10.0 and 25.5 give ¥35.5; a null totalPrice throws.
            for (i in 0..productList!!.size - 1) {
                var view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_priduct, null)


                view.findViewById<TextView>(R.id.product_name).setText(productList?.get(i)?.title)
                GildeUtils.loadRoundImage(getContext(), productList?.get(i)?.goodsImageUrl, view.findViewById<ImageView>(R.id.productImg))

                view.findViewById<TextView>(R.id.product_sku).setText("规格:" + productList?.get(i)?.skuName)
                view.findViewById<TextView>(R.id.showPrice).setText("¥" + productList?.get(i)?.price)
                view.findViewById<TextView>(R.id.product_num).setText("数量：" + productList?.get(i)?.goodsNum)
                findViewById<LinearLayout>(R.id.goodsList).addView(view)
                cartId!!.add(productList!!.get(i).shoppingCarId)
                totalPriceCut = totalPriceCut + productList!!.get(i).totalPrice!!.toDouble()
            }

            _pay.setOnClickListener {
                if (TextUtils.isEmpty(garageReceiveGoodsAddressId)) {
                    ToastUtils.toast("请选择收货地址")
                } else if (productList == null) {
                    ToastUtils.toast("产品信息错误")
                } else if (productList == null) {
                    ToastUtils.toast("产品规格错误")
                } else {
                    createOrderByCart()
                }
            }
            totalPrice.setText("¥" + totalPriceCut)

        }
        findViewById<TextView>(R.id.payWay).setText("微信支付")
        findViewById<TextView>(R.id.addressSelect).setOnClickListener {
            // The FROM extra sent here is a string, not one of this screen's int mode values.
            startActivityForResult(Intent(getContext(), AddressManager::class.java).putExtra(FROM, "PreOrderActivity"), SELECTADDRESS)
        }
        // Runs in both modes to preselect a default address.
        getList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with data is accepted regardless of resultCode; the Address is read from its
        // "data" extra.
        if (requestCode == SELECTADDRESS && data != null) {
            var address = data.getSerializableExtra("data") as Address
            garageReceiveGoodsAddressId = address.garageReceiveGoodsAddressId
            // Same receiver, phone and region format as the default address in getList.
            findViewById<TextView>(R.id.addressSelect).setText("收货人：" + address.receiverName + "\r\n电话：" + address.phone + "\r\n" + address.provinceName + address.cityName + address.address)
        }
    }

    private fun getList() {
        API.mInstance.request(getContext()!!,
                "/gsGarageReceiveGoodsAddress/list", mapOf(),
                object : ResultListenner {

                    override fun onFinish(o: Any?) {
                        // The response object is turned back into JSON and parsed as an Address
                        // array.
                        var list = Gson().fromJson(GsonUtil.BeanToJson(o), Array<Address>::class.java)
                        // An empty list leaves the current address id and label unchanged.
                        if (list.isNotEmpty()) {
                            var address = list.get(0)
                            garageReceiveGoodsAddressId = address.garageReceiveGoodsAddressId
                            findViewById<TextView>(R.id.addressSelect).setText("收货人：" + address.receiverName + "\r\n电话：" + address.phone + "\r\n" + address.provinceName + address.cityName + address.address)
                        }
                    }
                })
    }
}
