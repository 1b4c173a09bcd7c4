/*
 * Loads the full category list and shows it as a five-column grid. Once the response arrives, it
 * is parsed into an array of category and handed to a CategoryAdapter. The back button finishes
 * the screen.
 */
package com.bellavan.store.ui.mall

import android.os.Bundle

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.category
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_maincategory.*

class MainCategory : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maincategory)
        _back.setOnClickListener { finish() }
        getCategory()

    }

    private fun getCategory() {
        // The grid is only set up inside this callback, so it stays empty until the request
        // returns.
        API.mInstance.requestWithOutDialog(context!!, "/gsIndexGoodsCategory/list", mapOf(), object : ResultListenner {
            override fun onFinish(result: Any?) {
                // Round-tripping through JSON gives typed category beans from the untyped result.
                var category = Gson().fromJson(GsonUtil.BeanToJson(result), Array<category>::class.java)
                // Lays the categories out in five vertical staggered columns.
                var manager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
                xianshi_recycler.layoutManager = manager
                xianshi_recycler.adapter = CategoryAdapter(context!!, category)
            }
        })
    }
}
