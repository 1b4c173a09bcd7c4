/*
 * Shows the first level of malfunction categories and lets the user pick one, then hands the pick
 * to SelectProjectDetailActivty for a sub-item and price. The list is filled only when the
 * "/gsMalfunctionCategory/list" request returns. Tapping a row starts the detail screen with
 * request code 200. When that screen finishes with RESULT_OK, its "data" extra is passed back to
 * this screen's own caller and this screen closes.
 */
package com.bellavan.store.ui.resue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ProjectInfo
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.layout_select_project.*

class SelectProjectActivty :BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_select_project)
        _back.setOnClickListener {
            finish()
        }
        // The list starts from parentId 0. The chosen row's malfunctionCategoryId becomes the
        // parentId that the detail screen queries.
        getProject(0)
    }

    private fun getProject(id:Int){
        API.mInstance.requestAny(
            context!!,
            "/gsMalfunctionCategory/list",
            mapOf(
                Pair("parentId",id)
            ),
            object : ResultListenner {
                override fun onFinish(result: Any?) {
                    // The untyped result is turned back into JSON and then parsed as an array of
                    // ProjectInfo.
                    var data = Gson().fromJson(GsonUtil.BeanToJson(result), Array<ProjectInfo>::class.java)
                    selecter.adapter = ProjectSelectAdapter(context, data)

                    // position indexes the same array the adapter was built from, so the extra is
                    // the tapped row.
                    selecter.setOnItemClickListener { parent, view, position, id ->
                        startActivityForResult(Intent(context,SelectProjectDetailActivty::class.java).putExtra("data",data[position]),200)
                    }
                }
            }
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to request 200 closes this screen. A cancel leaves the list open
        // so the user can choose again.
        if (resultCode == Activity.RESULT_OK&&requestCode==200){
            // The launching intent carries the result, with "data" replaced by the detail screen's
            // extra.
            setResult(Activity.RESULT_OK,getIntent().putExtra("data",data?.getSerializableExtra("data")))
            finish()
        }
    }
}
