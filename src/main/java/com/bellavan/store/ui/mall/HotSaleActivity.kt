/*
 * Shows one of three goods lists in a two-column grid, chosen by the title passed in the intent.
 * The title is also shown in the title bar. It is matched against three fixed strings, each tied
 * to one endpoint, and getData loads that endpoint and installs a HotAdapter over the parsed
 * HotSale array. If the title is null or matches none of them, no request is made and the grid
 * stays empty.
 */
package com.bellavan.store.ui.mall

import android.os.Bundle

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.HotSale
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.RecyclerViewSpacesItemDecoration
import com.google.gson.Gson

import java.util.HashMap

import kotlinx.android.synthetic.main.layout_hotsale.*

class HotSaleActivity : BaseActivity() {

    companion object {
        var objects: Array<HotSale>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_hotsale)
        _back.setOnClickListener { finish() }
        titleBar.text = intent.getStringExtra("title")
        // These are spacing values of 10 for each side, keyed by name and passed to
        // RecyclerViewSpacesItemDecoration.
        var maps = HashMap<String, Int>()
        maps["top_decoration"] = 10
        maps["bottom_decoration"] = 10
        maps["left_decoration"] = 10
        maps["right_decoration"] = 10
        pullLoadMoreRecyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(maps))
        // Uses two vertical staggered columns for the goods cards.
        var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        pullLoadMoreRecyclerView.layoutManager = manager
        // The page title decides which goods list is loaded
        when (intent.getStringExtra("title")) {
            "\u70ed\u5356\u4e13\u573a" -> {
                getData("/gsIndexHotGoods/list")
            }
            "\u4fc3\u9500\u4e13\u573a" -> {
                getData("/gsIndexHotSalesGoods/list")
            }
            "\u63a8\u8350\u4e13\u573a" -> {
                getData("/gsIndexRecommendGoods/list")

            }
        }


    }

    // Each call installs a new adapter when the response arrives, replacing any earlier list.
    fun getData(url: String) {
        API.mInstance.request(context!!, url, mapOf(), object : ResultListenner {
            override fun onFinish(result: Any?) {
                // The result is converted to JSON and parsed again so the untyped response becomes
                // an array of HotSale.
                var objects = Gson().fromJson(GsonUtil.BeanToJson(result), Array<HotSale>::class.java)
                pullLoadMoreRecyclerView.adapter = HotAdapter(context!!, objects)
            }
        })
    }
}
