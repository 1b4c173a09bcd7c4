/*
 * Shows the products of one category in a two-column grid and lets the user re-sort them by sales
 * volume or by price. The category id is read once from the "goodsId" intent extra. The two sort
 * fields hold the current direction codes and both are sent with every request. Each tap on a sort
 * header flips its own field, recolors the headers and arrow, and calls getProductList again. That
 * call's callback builds the adapter on the first response and, after that, swaps in the new list
 * and refreshes it.
 */
package com.bellavan.store.ui.mall

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ProductList
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.RecyclerViewSpacesItemDecoration
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_productlist.*

class ProductListActivity : BaseActivity() {

    var adapter:ProductListAdapter? = null
    // Both sort fields start at the "2" code, so the first load goes out with both set to "2".
    var priceSort = ProductListActivity.priceSortDown
    var saleVolumeSort = ProductListActivity.saleVolumeSortDwon
    var goodsCategoryId: String? = ""
    var title = ""

    // Price and sales codes share the same strings, "1" for up and "2" for down, and are sent to
    // the server exactly as written.
    companion object {
        const val priceSortUp: String = "1";
        const val priceSortDown: String = "2";
        const val saleVolumeSortUp: String = "1";
        const val saleVolumeSortDwon: String = "2";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_productlist)
        goodsCategoryId = intent.getStringExtra("goodsId")
        getProductList()
        _back.setOnClickListener { finish() }

        // Two columns, scrolling vertically.
        val mLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        datalist.layoutManager = mLayoutManager

        // RecyclerViewSpacesItemDecoration reads these four keys for the spacing on each side of
        // every item, here 10 each.
        val maps = HashMap<String, Int>()
        maps["top_decoration"] = 10
        maps["bottom_decoration"] = 10
        maps["left_decoration"] = 10
        maps["right_decoration"] = 10
        datalist.addItemDecoration(RecyclerViewSpacesItemDecoration(maps))

        saleLayout.setOnClickListener {
            sale.setTextColor(this.getColor(R.color.appcolor))
            price.setTextColor(this.getColor(R.color.default_textcolor))
            priceImg.setImageDrawable(this.getDrawable(R.mipmap.grey_arrow))
            // Trace: saleVolumeSort starts at "2", so the first tap shows the red arrow at 0° and
            // sends "1". The next tap rotates it to 180° and sends "2" again. priceSort is left as
            // it was and is still sent.
            if (saleVolumeSort == saleVolumeSortDwon) {
                saleImg.setImageDrawable(this.getDrawable(R.mipmap.red_arrow))
                saleImg.rotation = 0f
                saleVolumeSort = saleVolumeSortUp
                getProductList()
            } else {
                saleImg.setImageDrawable(this.getDrawable(R.mipmap.red_arrow))
                saleImg.rotation = 180f
                saleVolumeSort = saleVolumeSortDwon
                getProductList()
            }

        }

        priceLayout.setOnClickListener {
            price.setTextColor(this.getColor(R.color.appcolor))
            sale.setTextColor(this.getColor(R.color.default_textcolor))
            saleImg.setImageDrawable(this.getDrawable(R.mipmap.grey_arrow))
            // Mirrors the sales toggle. "2" becomes "1" with the arrow at 0°, and "1" becomes "2"
            // with it at 180°. saleVolumeSort keeps its last value.
            if (priceSort == priceSortDown) {
                priceImg.setImageDrawable(this.getDrawable(R.mipmap.red_arrow))
                priceImg.rotation = 0f
                priceSort = priceSortUp
                getProductList()
            } else {
                priceImg.setImageDrawable(this.getDrawable(R.mipmap.red_arrow))
                priceImg.rotation = 180f
                priceSort = priceSortDown
                getProductList()
            }

        }
    }

    private fun getProductList(){
        // Page 0 with a page size of 10000000 asks for the whole result in a single page. The
        // current title, which starts empty, is sent as well.
        API.mInstance.requestAny(context!!, "/gsGoods/search_list", mapOf("pageNo" to 0,
                        "pageSize" to 10000000,
                        "priceSort" to priceSort,
                        "saleVolumeSort" to saleVolumeSort,
                        "goodsCategoryId" to goodsCategoryId,
                        "title" to title),
                object : ResultListenner {
                    override fun onFinish(returnObj: Any?) {
                        // returnObj is turned back into JSON and then parsed as an array of
                        // ProductList.
                        val data = Gson().fromJson(GsonUtil.BeanToJson(returnObj), Array<ProductList>::class.java)
                        // The adapter is built only once. Later responses, such as those after a
                        // sort tap, replace objectList and call notifyDataSetChanged so the grid
                        // keeps its adapter.
                        if (adapter == null) {
                            adapter = ProductListAdapter(context!!, data)
                            datalist.adapter = adapter
                        } else {
                            adapter?.objectList = data
                            adapter?.notifyDataSetChanged()
                        }
                    }
                })
    }
}
