/*
 * Builds a two-column category picker for the category id passed in the "id" extra. One request
 * fetches that category's entries, which are parsed into an array of categorySelect and shown in
 * the first column. Picking a first-level entry rebuilds the second column's adapter from that
 * entry's children. Picking a child opens ProductListActivity with the child's id. Both columns
 * are set up inside the network callback, so they stay empty until the response arrives.
 */
package com.bellavan.store.ui.mall

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.categorySelect
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_category.*

class CategorySelectActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        // The id is sent to the server as the goodsCategoryId parameter in getInfo.
        var id = intent.getStringExtra("id")
        getInfo(id)
        _back.setOnClickListener { finish() }
    }

    private fun getInfo(code: String) {
        // The response arrives untyped, and everything below runs only once it does.
        API.mInstance.requestAny(context!!, "/gsIndexGoodsCategory/category_list", mapOf("goodsCategoryId" to code), object : ResultListenner {
            override fun onFinish(result: Any?) {
                // The untyped result is serialized back to JSON and then parsed as an array of
                // categorySelect, which turns generic map data into typed beans.
                var selects = Gson().fromJson(GsonUtil.BeanToJson(result), Array<categorySelect>::class.java)
                // Sets three vertical staggered columns for the second-level list.
                var manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                secondCategory.layoutManager = manager
                // Holds the second-level adapter rebuilt whenever a first-level category is picked
                var adapter2: CategorySecondAdapter? = null
                // In this callback position indexes selects, and the second column is built from
                // that entry's children.
                var adapter = CategoryFirstAdapter(context!!, selects, object : CategorySecondAdapter.onSelect {
                    override fun onselect(position: Int, id: String) {
                        // A new adapter replaces the old one on each first-level pick, so the
                        // second column always shows only the latest entry's children.
                        adapter2 = CategorySecondAdapter(context!!, selects[position].children, object : CategorySecondAdapter.onSelect {
                            override fun onselect(position: Int, id: String) {
                                LogUtils.printf(id)
                                // The child id is passed on as the "goodsId" extra.
                                startActivity(Intent(context, ProductListActivity::class.java).putExtra("goodsId", id))
                            }

                        })
                        secondCategory.adapter = adapter2
                    }

                })
                firstCategory.adapter = adapter
                // Index 0 is selected only when at least one entry exists, because an empty
                // response has no index 0.
                if (selects.size != 0) {
                    adapter.setSelection(0)
                }
            }
        })
    }

}
