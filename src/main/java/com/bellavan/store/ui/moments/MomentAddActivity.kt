/*
 * Lets the user write a text and pick up to nine photos, then publishes them together as a moment.
 * On confirm, the trimmed text and the photo grid are checked. Each photo is compressed with Luban
 * and uploaded on its own thread, and the original file is uploaded instead if compression fails.
 * Each successful upload appends a URL to the shared resultImagePath list, and the upload that
 * brings its size to the photo count sends message 1 to mHandler. mHandler then builds the publish
 * request from those URLs, the stored contactTel and the details getdetail loaded in onCreate; a
 * text-only post skips uploads and sends message 1 directly.
 */
package com.bellavan.store.ui.moments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.FactroyInfo
import com.bellavan.store.bean.Register
import com.bellavan.store.bean.momentListBean.imageList
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.QiniuUtils
import com.bellavan.store.utils.ToastUtils
import com.google.gson.Gson

import demo.shugui.com.fueldemo.other.LoadingDialog

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler

import kotlinx.android.synthetic.main.activity_moment_add.*

import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Holds the state of one publish attempt: resultImagePath and content are written by the confirm
 * handler and the upload callbacks and read by mHandler, while factroyInfo is written once by
 * getdetail.
 */
class MomentAddActivity : BaseActivity() {
    /**
     * Request codes that let onActivityResult tell a fresh pick, which is appended to the grid,
     * from a preview return, which replaces the grid.
     */
    private val RC_CHOOSE_PHOTO = 1
    private val RC_PHOTO_PREVIEW = 2
    /**
     * Filled from upload threads in completion order; its size is compared with the photo count to
     * decide when to publish.
     */
    var resultImagePath = ArrayList<String>()
    /**
     * Trimmed text saved on confirm and read by mHandler when building the request; the local
     * content inside the click listener shadows this field.
     */
    var content = ""
    /**
     * Stays the default-constructed instance until getdetail's callback replaces it, so a publish
     * sent before then carries this instance's location fields.
     */
    var factroyInfo = FactroyInfo()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moment_add)
        _back.setOnClickListener {
            finish()
        }
        // Caps the grid at nine; choicePhotoWrapper subtracts the current count from this value to
        // limit each pick.
        snpl_moment_add_photos.setMaxItemCount(9)
        snpl_moment_add_photos.setDelegate(object : BGASortableNinePhotoLayout.Delegate {
            override fun onClickAddNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                models: java.util.ArrayList<String>?
            ) {
                choicePhotoWrapper()
            }

            override fun onClickDeleteNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: String?,
                models: java.util.ArrayList<String>?
            ) {
                // Removes the photo from the grid only; resultImagePath is cleared anyway on the
                // next confirm.
                snpl_moment_add_photos.removeItem(position)
            }

            // Nothing extra is needed on reorder, because confirm reads the grid's data as it
            // stands at that moment.
            override fun onNinePhotoItemExchanged(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                fromPosition: Int,
                toPosition: Int,
                models: java.util.ArrayList<String>?
            ) {
            }

            override fun onClickNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                model: String?,
                models: java.util.ArrayList<String>?
            ) {
                // The same list is passed as both previewed and selected, so photos unselected in
                // the preview are missing from the list returned under RC_PHOTO_PREVIEW.
                val photoPickerPreviewIntent = BGAPhotoPickerPreviewActivity.IntentBuilder(context)
                    .previewPhotos(models) // 当前预览的图片路径集合
                    .selectedPhotos(models) // 当前已选中的图片路径集合
                    .maxChooseCount(snpl_moment_add_photos.getMaxItemCount()) // 图片选择张数的最大值
                    .currentPosition(position) // 当前预览图片的索引
                    .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                    .build()
                startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW)
            }
        })
        conform.setOnClickListener {
            // Manual trim of characters <= ' ': for "  hi \n" (length 6), firstIndex moves from 0
            // to 2, then lastIndex moves from 5 down to 3, giving "hi". For blank or empty text,
            // firstIndex ends past lastIndex and the result is empty.
            var lastIndex =
                et_moment_add_content.text.toString().length - 1 //获取到最后一个字符的索引
            var firstIndex = 0//初始一个起始索引，为0
            var startFound = false
            var content = et_moment_add_content.text.toString()
            while (firstIndex <= lastIndex) {
                val blank: Boolean = if (!startFound) content[firstIndex] <= ' '
                else content[lastIndex] <= ' '
                if (!startFound) {
                    if (!blank) startFound = true else firstIndex++
                } else {
                    if (!blank) break else lastIndex-- //符合条件就让索引自减，不符合条件就直接跳出循环
                }
            }
            val string = content.subSequence(firstIndex, lastIndex + 1).toString()

            // A missing stored contactTel blocks publishing, since mHandler sends it as userId.
            if (TextUtils.isEmpty(PreferencesUtil.getString("contactTel"))) {
                Toast.makeText(this, "您的账号存在问题，请重新登录！", Toast.LENGTH_SHORT).show()
            } else if (!TextUtils.isEmpty(string) || snpl_moment_add_photos.itemCount != 0) {
                this@MomentAddActivity.content = string
                resultImagePath.clear() // URLs of an earlier attempt that failed
                // With photos, publishing runs from mHandler after the uploads, so each chosen
                // photo starts its own compress-and-upload here with the same total.
                if (snpl_moment_add_photos.data.size > 0) {
                    // The same total goes to every upload, so each completion compares the shared
                    // list's size against one fixed count.
                    val total = snpl_moment_add_photos.data.size
                    for (i in 0 until snpl_moment_add_photos.data.size) {
                        getUpimg(snpl_moment_add_photos.data[i], total, mHandler)

                    }
                } else mHandler.sendEmptyMessage(1) // text only: nothing to upload
            } else {
                Toast.makeText(this, "必须填写这一刻的想法或选择照片！", Toast.LENGTH_SHORT).show()
            }
        }
        getdetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return // canceled with no selection: the grid stays as it is
        if (requestCode == RC_PHOTO_PREVIEW) {
            // The preview's selection replaces the grid's data, so photos unchecked there are
            // removed from the grid.
            snpl_moment_add_photos.data =
                BGAPhotoPickerPreviewActivity.getSelectedPhotos(data)
        } else if (requestCode == RC_CHOOSE_PHOTO) {
            // New picks are appended; the picker was limited to the room left, so the grid stays
            // within nine.
            snpl_moment_add_photos.addMoreData(
                BGAPhotoPickerActivity.getSelectedPhotos(
                    data
                )
            )
        }
    }

    private fun choicePhotoWrapper() {
        File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto")
        // maxChooseCount is the room left in the grid, for example 9 - 4 = 5 when four photos are
        // already shown.
        val photoPickerIntent = BGAPhotoPickerActivity.IntentBuilder(this)
            .maxChooseCount(snpl_moment_add_photos.getMaxItemCount() - snpl_moment_add_photos.itemCount) // 选择照片的最大数
            .selectedPhotos(null) // 当前已选中的照片
            .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
            .build()
        startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO)
    }

    /**
     * Requests the garage detail with no parameters, converts the untyped result to JSON and back
     * into FactroyInfo, and replaces factroyInfo; the address, codes and coordinates sent on
     * publish come from it.
     */
    private fun getdetail() {
        API.mInstance.request(context!!, "/gsGarageInfo/detail", emptyMap(), object : ResultListenner {
            override fun onFinish(`object`: Any?) {
                factroyInfo =
                    Gson().fromJson(GsonUtil.BeanToJson(`object`), FactroyInfo::class.java)
            }
        })
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so handleMessage runs
     * on that thread even though the upload callbacks send from worker threads.
     */
    var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val bundle = msg.data
                    if (bundle != null) {
                        val resultImagePath = bundle.getStringArrayList("resultImagePath")

                        val imageArray = ArrayList<imageList>()
                        val loction = PreferencesUtil.getString("location")
                        // Iterates the activity's resultImagePath, which is empty for a text-only
                        // post and otherwise holds one URL per uploaded photo, in completion
                        // order.
                        for (element in this@MomentAddActivity.resultImagePath) {
                            val image = imageList()
                            // Each image is sent with a fixed height of 800 and width of 400 as
                            // strings, whatever the photo's real size.
                            image.momentImageHeight = 800.toString()
                            image.momentImageUrl = element
                            image.momentImageWidth = 400.toString()
                            imageArray.add(image)
                        }
                        val register = GsonUtil.GsonToBean(
                            PreferencesUtil.getString("userInfo"),
                            Register::class.java
                        )

                        // All location fields come from factroyInfo, content comes from the field
                        // set on confirm, and userId comes from the stored contactTel.
                        val params = mapOf(
                            "list" to imageArray,
                            "address" to factroyInfo.address,
                            "cityAreaCode" to factroyInfo.adcodeParam,
                            "cityCode" to factroyInfo.cityCode,
                            "cityName" to factroyInfo.cityName,
                            "content" to content,
                            "lat" to factroyInfo.latitude,
                            "lng" to factroyInfo.longitude,
                            "provinceCode" to factroyInfo.provinceCode,
                            "provinceName" to factroyInfo.provinceName,
                            "townName" to factroyInfo.districtName,
                            "userId" to PreferencesUtil.getString("contactTel")
                        )
                        API.mInstance.requestAny(
                            context!!,
                            "/web/gsMoment/add",
                            params,
                            object : ResultListenner {
                                // Only the success path is handled here: it shows a toast and
                                // closes the screen.
                                override fun onFinish(`object`: Any?) {
                                    ToastUtils.toast("发布成功")
                                    finish()
                                }
                            })
                    }
                }
            }

        }
    }

    /**
     * Compresses one photo path and uploads either the compressed file or, if compression fails,
     * the original path; picSize is the batch's photo count, and mHandler receives the publish
     * message.
     */
    fun getUpimg(imagePath: String, picSize: Int, mHandler: Handler) {
        println("测试正常入参$imagePath")
        Luban.with(this).load(imagePath).setCompressListener(object : OnCompressListener {
            override fun onStart() {

            }

            // Fallback path that uploads the uncompressed original from a new thread.
            override fun onError(e: Throwable?) {
                object : Thread() {
                    private var sdf: SimpleDateFormat? = null
                    override fun run() {
                        sdf = SimpleDateFormat("yyyyMMddHHmmss")
                        // The upload key joins a fixed prefix, the full local path and the current
                        // time to the second.
                        val upimgname = "icon_" + imagePath + sdf!!.format(Date())
                        val uploadManager = QiniuUtils.uploadManager()
                        // Uploads by path string with the token saved under "qnyToken"; the
                        // trailing null passes no extra upload options.
                        uploadManager.put(
                            imagePath,
                            upimgname,
                            PreferencesUtil.getString("qnyToken"),
                            object : UpCompletionHandler {
                                override fun complete(
                                    key: String?,
                                    info: ResponseInfo?,
                                    res: JSONObject?
                                ) {
                                    // URLs are added in the order uploads finish, not in photo
                                    // order; the final one to finish (size equal to picSize) sends
                                    // the message that publishes the post. A failed upload adds
                                    // none, so its batch is not published.
                                    if (info?.isOK != true) return runOnUiThread { ToastUtils.toast("图片上传失败") }
                                    // The stored URL is the public base from QiniuUtils followed
                                    // by the key the upload reports.
                                    resultImagePath.add(QiniuUtils.publicUrl("http://static.photo-cdn.example/") + key!!)
                                    // Only the upload whose append makes the size exactly picSize
                                    // publishes; with three photos the sizes go 1, 2, 3 and only
                                    // the third sends message 1.
                                    if (picSize == resultImagePath.size) {
                                        val bundle = Bundle()
                                        bundle.putStringArrayList("resultImagePath", resultImagePath)
                                        val message = Message()
                                        message.what = 1
                                        message.data = bundle
                                        mHandler.sendMessage(message)
                                    }
                                }
                            },
                            null
                        )
                    }
                }.start()
            }

            override fun onSuccess(file: File?) {
                LogUtils.printf("file compress success " + file?.absoluteFile)
                // A non-cancelable loading dialog is opened before each compressed photo's upload
                // starts, and closed when that upload completes.
                val loadingDialog = this@MomentAddActivity.createLoadingDialog("图片上传中")
                // The upload is started from a new thread rather than directly inside the compress
                // callback.
                object : Thread() {
                    private var sdf: SimpleDateFormat? = null
                    override fun run() {
                        sdf = SimpleDateFormat("yyyyMMddHHmmss")
                        val upimgname = "icon_" + imagePath + sdf!!.format(Date())
                        val uploadManager = QiniuUtils.uploadManager()
                        println("测试七牛云token")
                        uploadManager.put(
                            file,
                            upimgname,
                            PreferencesUtil.getString("qnyToken"),
                            object : UpCompletionHandler {
                                override fun complete(
                                    key: String?,
                                    info: ResponseInfo?,
                                    res: org.json.JSONObject?
                                ) {
                                    // The dialog is dismissed before the result is checked, so it
                                    // also closes when the upload fails.
                                    loadingDialog.stopLoadingDialog()
                                    // Same accounting as the uncompressed fallback: each successful
                                    // upload adds one URL and the one reaching picSize triggers
                                    // publishing.
                                    if (info?.isOK != true) return runOnUiThread { ToastUtils.toast("图片上传失败") }
                                    resultImagePath.add(QiniuUtils.publicUrl("http://static.photo-cdn.example/") + key!!)
                                    if (picSize == resultImagePath.size) {
                                        val bundle = Bundle()
                                        bundle.putStringArrayList("resultImagePath", resultImagePath)
                                        val message = Message()
                                        message.what = 1
                                        message.data = bundle
                                        mHandler.sendMessage(message)
                                    }
                                }
                            },
                            null
                        )
                    }
                }.start()
            }

        })
            .launch()    //启动压缩

    }

    /**
     * Context extension that shows a dialog the back key cannot cancel, and sets its message after
     * showing only when one is given.
     */
    fun Context.createLoadingDialog(
        msg: String? = null
    ): LoadingDialog {

        val loadingDialog = LoadingDialog(this, R.style.loadingdialog) // 创建自定义样式dialog
        loadingDialog.setCancelable(false) // 不可以用“返回键”取消
        loadingDialog.show()
        if (msg != null) {
            loadingDialog.setLoadMsg(msg)
        }
        return loadingDialog
    }

    /**
     * Receiver may be null; a null or already hidden dialog is left alone, so repeated calls do
     * nothing.
     */
    fun LoadingDialog?.stopLoadingDialog() {
        if (this != null) {
            if (this.isShowing) {
                this.dismiss()
            }
        }

    }
}
