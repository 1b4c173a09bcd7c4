/*
 * Lists the children of the category passed in the "data" extra and asks for a repair amount for
 * the tapped child. The children are fetched with parentId set to the parent's
 * malfunctionCategoryId. On a non-empty entry the child gets the parent's id and name and the
 * entered price. It is then returned as "data" with RESULT_OK, which SelectProjectActivty forwards
 * to its own caller.
 */
package com.bellavan.store.ui.resue

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.widget.EditText
import cn.yhq.dialog.builder.EditTextDialogBuilder
import cn.yhq.dialog.core.DialogBuilder
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.ProjectInfo
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.layout_select_project.*

class SelectProjectDetailActivty :BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_select_project)
        _back.setOnClickListener {
            finish()
        }

        // The extra must be a ProjectInfo; a missing or different value fails this cast and stops
        // the screen.
        var info=getIntent().getSerializableExtra("data") as ProjectInfo

        getProject(info.malfunctionCategoryId)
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
                    // The same JSON round trip as the first screen turns the response into
                    // ProjectInfo objects.
                    var data = Gson().fromJson(GsonUtil.BeanToJson(result), Array<ProjectInfo>::class.java)
                    selecter.adapter = ProjectSelectAdapter(context, data)
                    // The position captured here ties each dialog to one row of data.
                    selecter.setOnItemClickListener { parent, view, position, id ->
                        DialogBuilder.editTextDialog(context).setOnEditTextDialogListener(object : EditTextDialogBuilder.OnEditTextDialogListener{
                            override fun onEditTextCreated(editText: EditText?) {
                                editText?.setHint("请输入金额")
                                // Number class without decimal flags, so the keyboard offers
                                // digits only.
                                editText?.inputType=InputType.TYPE_CLASS_NUMBER


                            }

                            override fun onEditTextSelected(editText: EditText?, name: String?): Boolean {
                                // Empty input stores nothing and keeps this screen open.
                                if (!TextUtils.isEmpty(name)){
                                    // bean is the same object as data[position], so the fields set
                                    // below travel in the extra put at setResult.
                                    var bean=data[position]
                                    // The parent is read again from the launching intent rather
                                    // than from info in onCreate.
                                    bean.parentId=(getIntent().getSerializableExtra("data") as ProjectInfo).malfunctionCategoryId
                                    bean.price=name
                                    bean.parentName=(getIntent().getSerializableExtra("data") as ProjectInfo).malfunctionCategoryName
                                    // Putting "data" on the reused intent replaces the parent with
                                    // the priced child.
                                    setResult(Activity.RESULT_OK,getIntent().putExtra("data",data[position]))
                                    finish()
                                }
                                return true
                            }
                        }).setTitle("维修金额").show()
                    }
                }
            }
        )
    }
}
