/*
 * Lets the user write a text post and attach up to nine photos in a sortable nine-cell grid.
 * Tapping the add cell opens the photo picker for the remaining slots, and tapping a photo opens
 * the preview screen over the current list. Both screens return through onActivityResult, where
 * the two request codes tell their results apart, and the grid is updated from there. The confirm
 * button trims the typed text into content and then calls getdetail.
 */
package com.zendadex.lib

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout

import com.bellavan.store.R
import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_moment_add.*

class MomentAddActivity6 : AppCompatActivity() {
    // Request codes that onActivityResult uses to tell a picker result from a preview result, so
    // the two must stay distinct.
    private val RC_CHOOSE_PHOTO = 1
    private val RC_PHOTO_PREVIEW = 2
    var resultImagePath:ArrayList<String> = ArrayList()
    // Filled with the trimmed post text when confirm is tapped, just before getdetail runs.
    var content = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moment_add)
        _back.setOnClickListener {
            finish()
        }

        // Caps the grid at nine photos, and the picker's allowed count is derived from this cap.
        snpl_moment_add_photos.setMaxItemCount(9)

        snpl_moment_add_photos.setDelegate(object  : BGASortableNinePhotoLayout.Delegate{
            override fun onNinePhotoItemExchanged(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                fromPosition: Int,
                toPosition: Int,
                models: java.util.ArrayList<String>?
            ) {

            }

            override fun onClickAddNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                models: java.util.ArrayList<String>?
            ) {
                choicePhotoWrapper()
            }

            override fun onClickNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: String?,
                models: java.util.ArrayList<String>?
            ) {
                // The preview shows and preselects the whole current list, starting at the tapped
                // index, so its returned selection can replace the grid's data.
                val photoPickerPreviewIntent: Intent = BGAPhotoPickerPreviewActivity.IntentBuilder(this@MomentAddActivity6)
                    .previewPhotos(models) // 当前预览的图片路径集合
                    .selectedPhotos(models) // 当前已选中的图片路径集合
                    .maxChooseCount(snpl_moment_add_photos.getMaxItemCount()) // 图片选择张数的最大值
                    .currentPosition(position) // 当前预览图片的索引
                    .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                    .build()
                startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW)
            }

            override fun onClickDeleteNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: String?,
                models: java.util.ArrayList<String>?
            ) {
                // Removes the tapped photo from the grid, which frees one slot for the next pick.
                snpl_moment_add_photos.removeItem(position)
            }

        })

        conform.setOnClickListener {
            // trim with it <= ' ' strips spaces and every control character from both ends, so "
            // hi\n" becomes "hi".
            content = et_moment_add_content.getText().toString().trim { it <= ' ' }
            getdetail()
        }
    }
private fun choicePhotoWrapper() {
    val takePhotoDir: File = File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto")
    // The allowed count is the number of free slots, so with 9 allowed and 4 photos already in the
    // grid, the picker lets the user choose 5.
    val photoPickerIntent: Intent = BGAPhotoPickerActivity.IntentBuilder(this)
        .maxChooseCount(snpl_moment_add_photos.getMaxItemCount() - snpl_moment_add_photos.getItemCount()) // 图片选择张数的最大值
        .selectedPhotos(null) // 当前已选中的图片路径集合
        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
        .build()
    // The chosen paths come back to onActivityResult under RC_CHOOSE_PHOTO.
    startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO)
}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return // canceled with no selection: the list stays as it is
        if (requestCode == RC_PHOTO_PREVIEW) {
            // The preview result replaces the whole list, so photos deselected in the preview drop
            // out of the grid.
            snpl_moment_add_photos.data =
                BGAPhotoPickerPreviewActivity.getSelectedPhotos(data)
        } else if (requestCode == RC_CHOOSE_PHOTO) {
            // The picker result is appended after the existing photos rather than replacing them,
            // because the picker started with no preselection.
            snpl_moment_add_photos.addMoreData(
                BGAPhotoPickerActivity.getSelectedPhotos(
                    data
                )
            )
        }
    }
    private fun getdetail(){

    }
}
