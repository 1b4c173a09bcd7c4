/*
 * Searches products by the title the user types and lists them in the same two-column spaced grid
 * and adapter type as ProductListActivity. A tap on the confirm button checks the input, sends one
 * request with fixed sort codes and an empty category, and hides the keyboard. The callback
 * creates the adapter on the first result and, on later searches, replaces its list and refreshes
 * it.
 */
package com.bellavan.store.ui.mall

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ProductList
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.RecyclerViewSpacesItemDecoration
import com.bellavan.store.utils.ToastUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.product_search_layout.*

class SelectActivity : BaseActivity() {
    var adapter: ProductListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_search_layout)

        _back.setOnClickListener { finish() }

        val mLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        datalist.layoutManager = mLayoutManager

        val maps = HashMap<String, Int>()
        maps["top_decoration"] = 10
        maps["bottom_decoration"] = 10
        maps["left_decoration"] = 10
        maps["right_decoration"] = 10
        datalist.addItemDecoration(RecyclerViewSpacesItemDecoration(maps))

        _confrim.setOnClickListener {
            // Empty input only shows a toast prompt, and no request is sent.
            if (TextUtils.isEmpty(_poiName.text.toString())) {
                ToastUtils.toast("请输入搜索内容")
            } else {
                getProductList(_poiName.text.toString())
                // The keyboard is hidden right after the request is issued, not when the result
                // arrives.
                hideKeyboard()
            }
        }
    }


    private fun getProductList(title: String) {
        // Sort codes go out as the Int 2 here, while ProductListActivity sends the String "2". The
        // category is always empty, so only the title narrows the search.
        API.mInstance.requestAny(context!!, "/gsGoods/search_list", mapOf("pageNo" to 0,
                "pageSize" to 10000000,
                "priceSort" to 2,
                "saleVolumeSort" to 2,
                "goodsCategoryId" to "",
                "title" to title),
                object : ResultListenner {
                    override fun onFinish(returnObj: Any?) {
                        val data = Gson().fromJson(GsonUtil.BeanToJson(returnObj), Array<ProductList>::class.java)
                        // The first search creates and attaches the adapter. Each later search
                        // swaps objectList and calls notifyDataSetChanged.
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
