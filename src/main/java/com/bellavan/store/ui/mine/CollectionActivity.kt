/*
 * Shows the user's favourited goods from "/gsGoodsCollect/list" in a two-column staggered grid.
 * onCreate sets the title from the "title" extra and configures the RecyclerView's spacing and
 * layout manager once. onResume then fetches the list each time the screen returns to the
 * foreground and replaces the adapter with a new CollectionAdapter.
 */
package com.bellavan.store.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Collection
import com.bellavan.store.bean.HotSale
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.RecyclerViewSpacesItemDecoration
import com.google.gson.Gson
import kotlinx.android.synthetic.main.layout_hotsale.*

class CollectionActivity : BaseActivity() {
    // Takes the endpoint as a parameter and passes the response data through GsonUtil.BeanToJson
    // before parsing it into Array<Collection>. Unlike the other list screens, this one attaches
    // no refresh listener.
    fun getData(url: String) {
        API.mInstance.request(getContext()!!, url, emptyMap(), object : ResultListenner {
            override fun onFinish(data: Any?) {
                val collections = Gson().fromJson(GsonUtil.BeanToJson(data), Array<Collection>::class.java)
                pullLoadMoreRecyclerView.adapter = CollectionAdapter(getContext()!!, collections)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        getData("/gsGoodsCollect/list")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_hotsale)

        findViewById<ImageView>(R.id._back)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
        // A missing "title" extra yields null, which leaves the title text empty.
        titleBar.text = intent.getStringExtra("title")
        //设置item间距
        val spaceMap = HashMap<String, Int>()
        // Each of the four sides gets the value 10 in the map passed to
        // RecyclerViewSpacesItemDecoration.
        spaceMap.put("top_decoration", 10)
        spaceMap.put("bottom_decoration", 10)
        spaceMap.put("left_decoration", 10)
        spaceMap.put("right_decoration", 10)
        findViewById<RecyclerView>(R.id.pullLoadMoreRecyclerView)
                .addItemDecoration(RecyclerViewSpacesItemDecoration(spaceMap))
        //设置布局管理器
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Two spans laid out vertically, so items fill two columns and scroll from top to bottom.
        findViewById<RecyclerView>(R.id.pullLoadMoreRecyclerView).setLayoutManager(layoutManager)
    }

    companion object {
        var objects: Array<HotSale>? = null
    }
}
