/*
 * Lets the user write a short post with up to nine photos and publish it with the garage's
 * location. onCreate builds a three-column grid over datalistimage and sets up the confirm button,
 * then loads the garage detail into factroyInfo. Photos picked in the chooser are added to
 * datalistimage in onActivityResult. On confirm, each photo is compressed with Luban and uploaded
 * to Qiniu on its own thread, and each public URL is added to resultImagePath. When the URL count
 * reaches the photo count, message 3 to handler sends the post request, which includes the trimmed
 * text.
 */
package com.bellavan.store.ui.moments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendadex.lib.MomentAdapter2
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.FactroyInfo
import com.bellavan.store.bean.Register
import com.bellavan.store.bean.momentListBean
import com.bellavan.store.utils.DoubleUtile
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

import com.qiniu.android.storage.UpCompletionHandler

import kotlinx.android.synthetic.main.activity_moment_add2.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MomentAddActivity2 : BaseActivity() {
    private val RC_CHOOSE_PHOTO = 1
    private val RC_PHOTO_PREVIEW = 2
    /**
     * Stays a default instance until getdetail's response replaces it; its fields become the
     * location parameters of the post request.
     */
    var factroyInfo = FactroyInfo()
    /**
     * Filled from upload completion callbacks, one URL per successful upload; its size against
     * picSize decides when the post is sent.
     */
    var resultImagePath =  ArrayList<String>()
    /**
     * Content URI strings of the picked photos. The same list object is passed to MomentAdapter2,
     * so adding to it and calling notifyDataSetChanged updates the grid.
     */
    var datalistimage :ArrayList<String> = ArrayList<String> ()
    /**
     * Holds the trimmed text set by the confirm click; message 3 and submit read it when they
     * build the request.
     */
    var content=""
    var adapter2:MomentAdapter2?=null
    /**
     * Dispatches on msg.what: 1 opens the image chooser, 2 refreshes the grid, 3 publishes. It is
     * created during activity construction, so it handles messages on that thread's looper.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {

                val i = Intent()
                i.type = "image/*"

                // With multiple selection allowed, the result may come back in clipData instead of
                // getData, and onActivityResult handles both.
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                i.action = Intent.ACTION_GET_CONTENT
                // Request code 272 must match the check in onActivityResult, or the picked images
                // are ignored.
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 272);

            } else if (msg.what == 2) {
                if (adapter2 != null) {
                    adapter2!!.notifyDataSetChanged()
                }
            }else if(msg.what==3){



                    val bundle:Bundle=msg.data
                    if(bundle!=null){
                        bundle.getStringArrayList("resultImagePath")
                        var list = java.util.ArrayList<momentListBean.imageList>()
                        val location = PreferencesUtil.getString("location")

                            println("测试发送数量为"+resultImagePath.size)



                        // Builds one image entry per uploaded URL. Height "800" and width "400"
                        // are fixed strings, whatever the real image size is.
                        for (item in resultImagePath){

                            var  imageList  = momentListBean.imageList()
                            imageList.momentImageHeight="800"
                            imageList.momentImageUrl=item
                            imageList.momentImageWidth="400"

                            list.add(imageList)
                        }
                        println("测试发送数量为"+ list.size)

                        val register = GsonUtil.GsonToBean(PreferencesUtil.getString("userInfo"), Register::class.java)

                        println("测试发送数量为"+ list.size)

                        // factroyInfo is only filled when getdetail() returns; before then, or
                        // when it failed, the post goes without the garage's address.
                        API.mInstance.requestAny(context!!,"/web/gsMoment/add", mapOf(
                            Pair("list", list)
                            ,Pair("address", factroyInfo.address)
                            ,Pair("cityAreaCode", factroyInfo.adcodeParam)
                            ,Pair("cityCode", factroyInfo.cityCode)
                            ,Pair("cityName", factroyInfo.cityName)
                            ,Pair("content", content)
                            ,Pair("lat", factroyInfo.latitude)
                            ,Pair("lng", factroyInfo.longitude)
                            ,Pair("provinceCode", factroyInfo.provinceCode)
                            ,Pair("provinceName", factroyInfo.provinceName)
                            ,Pair("townName", factroyInfo.districtName)
                            ,Pair("userId", PreferencesUtil.getString("contactTel"))
                        ), object : ResultListenner {
                            // On success the user sees a toast and the screen closes, so a post
                            // can't be sent twice from the same screen.
                            override fun onFinish(any: Any?) {
                                ToastUtils.toast("发布成功" )
                                finish()
                            }
                        })//发布动态
                    }

            }
            super.handleMessage(msg)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moment_add2)
        // Storage permission is requested before any picked file path is read for compression.
        DoubleUtile.verifyStoragePermissions(this);


        _back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Three columns, scrolling vertically.
        var gridLayoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        addpicrecyclerview.layoutManager = gridLayoutManager

        adapter2 = MomentAdapter2(context, datalistimage, activity, handler)



        addpicrecyclerview.adapter = adapter2
        datalistimage.clear()


        conform.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This local shadows the content field; the trimmed text is copied to the field
                // only after validation passes.
                var  content  =et_moment_add_content.text.toString()
                var len = content.length
                var st = 0
                var end = len - 1
                var  over = false

                // Trims from both ends, treating every char up to ' ' as blank. For "  hi " (len
                // 5): st skips to 2 ('h') and sets over; then end steps from 4 to 3 ('i') and
                // breaks, giving subSequence(2, 4) = "hi". For an all-blank string, st passes end
                // and the result is empty.
                while (st <= end) {
                    var  charAt = if ( !over) content[st] else content[end]
                    var blank =( charAt <= ' ')
                    if (!over) {
                        if (!blank) {
                            over = true
                        } else {
                            st++
                        }
                    } else {
                        if (!blank) {
                            break
                        }
                        end--
                    }
                }
                var s = content.subSequence(st, end + 1).toString();
                //去除头尾无意义的空白
                if (TextUtils.isEmpty(PreferencesUtil.getString("contactTel"))) {
                    Toast.makeText(this@MomentAddActivity2,"您的账号存在问题，请重新登录！",Toast.LENGTH_SHORT).show()
                }else if(s.isEmpty()&&datalistimage.size==0){

                    Toast.makeText(this@MomentAddActivity2,"必须填写这一刻的想法或选择照片！",Toast.LENGTH_SHORT).show()
                } else {
                    this@MomentAddActivity2.content=s
                    resultImagePath.clear() // URLs of an earlier attempt that failed

                    // Every photo starts its own compress-and-upload. picSize is passed along so
                    // that each completion callback can tell whether it was the last.
                    if(datalistimage.size>0) {
                        val picSize = datalistimage.size
                        for (index in 0 until picSize) {
                            val filePath =  Uri.parse(datalistimage.get(index) )

                         // Luban needs a file path, so each content URI is resolved to an absolute
                         // path first.
                         val imageAbsolutePath = DoubleUtile.getImageAbsolutePath(this@MomentAddActivity2,filePath)
                            println("测试上传图片数量"+picSize)
                            this@MomentAddActivity2.getUpimg( imageAbsolutePath,picSize,handler)
                        }

                    } else handler.sendEmptyMessage(3) // text only: nothing to upload

                }


            }

        })
        getdetail()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {

            if (data != null) {

                // A single pick arrives in getData; a multi-pick arrives in clipData with getData
                // null.
                if(data.getData()!=null){

                    val uri = data.getData();
                    println("测试连接地址"+uri)

                    datalistimage.add(uri.toString())
                    }else{
                    val clipData = data.clipData

                    if (clipData != null) {
                        val picked = ArrayList<String>()
                        for (i in 0..clipData.itemCount - 1) {
                            print(i);
                            val item = clipData.getItemAt(i);
                            val uri = item.uri;
                            println("测试连接地址"+uri.toString())
                            picked.add(uri.toString())
                        }
                        // A multi-pick that would bring the total above nine is rejected as a
                        // whole and nothing is added. For example, 7 already picked plus 3 more
                        // gives 10, so the toast shows and the method returns.
                        if (datalistimage.size + picked.size > 9) {
                            ToastUtils.toast("选择图片不能大于9张")
                            return
                        }
                        datalistimage.addAll(picked)
                    }
                }


                // Redraws the grid after new URIs have been added to the shared list.
                if (adapter2 != null) {
                    adapter2!!.notifyDataSetChanged()
                }
            }

        }
    }
    /**
     * Builds the same request as handler's message-3 branch, from resultImagePath, content and
     * factroyInfo.
     */
    fun submit() {
        var list = ArrayList<momentListBean.imageList>()
        val location = PreferencesUtil.getString("location")

        for (item in resultImagePath){


            var  imageList = momentListBean.imageList()
            imageList.momentImageHeight="800"
            imageList.momentImageUrl=item
            imageList.momentImageWidth="400"

            list.add(imageList)
        }

            API.mInstance.requestAny(context!!,"/web/gsMoment/add", mapOf(
                Pair("list", list)
                ,Pair("address", factroyInfo.address)
                ,Pair("cityAreaCode", factroyInfo.adcodeParam)
                ,Pair("cityCode", factroyInfo.cityCode)
                ,Pair("cityName", factroyInfo.cityName)
                ,Pair("content", content)
                ,Pair("lat", factroyInfo.latitude)
                ,Pair("lng", factroyInfo.longitude)
                ,Pair("provinceCode", factroyInfo.provinceCode)
                ,Pair("provinceName", factroyInfo.provinceName)
                ,Pair("townName", factroyInfo.districtName)
                ,Pair("userId", PreferencesUtil.getString("contactTel"))
            ), object : ResultListenner {
                override fun onFinish(any: Any?) {
                    ToastUtils.toast("发布成功" )
                    finish()
                }
            })//发布动态

        }

    /**
     * Fetches the garage detail with no parameters. It is called once, at the end of onCreate.
     */
    private fun getdetail() {
        API.mInstance.request( context!!,"/gsGarageInfo/detail", mapOf(),
            object : ResultListenner {
                override fun onFinish(any: Any?) {
                    // The response object is turned back into JSON and parsed as FactroyInfo,
                    // whatever type the API layer returned it as.
                    factroyInfo= Gson().fromJson(GsonUtil.BeanToJson(any), FactroyInfo::class.java)

                }
            })

    }
    /**
     * Compresses the image, then uploads it on a new thread. If compression succeeds, the
     * compressed file is uploaded; if it fails, the original image at imagePath is uploaded
     * instead.
     */
    fun getUpimg(imagePath :String,picSize:Int,mHandler:Handler){
//        上传到七牛云
        println("测试入参"+imagePath)

        Luban.with(this).load(imagePath).setCompressListener(object : OnCompressListener{

            override fun onSuccess(file: File?) {
                LogUtils.printf("file compress success " + (file?.absoluteFile))

                // One loading dialog is shown for each compressed image, before its upload starts,
                // and closed when that upload completes.
                val loadingDialog = this@MomentAddActivity2.createLoadingDialog("图片上传中")
                // uploadManager.put is started from a worker thread, not the UI thread.
                val mThread = object : Thread() {
                    override fun run() {
                        val uploadManager = QiniuUtils.uploadManager()
                        val sdf = SimpleDateFormat("yyyyMMddHHmmss")//日期格式
                        // The key is a prefix, then the full local path, then a timestamp to the
                        // second.
                        val objectKey =
                            "icon_doubleandroid".plus(imagePath)+""+ sdf.format(Date())
                        uploadManager.put(file, objectKey, PreferencesUtil.getString("qnyToken"),
                            UpCompletionHandler{ key, info, res ->
                                println("测试七牛云反馈结果"+info)
                                println("测试七牛云反馈json"+res)
                                println("测试七牛云反馈key"+key)
                                loadingDialog.dismiss()
                                // A failed upload adds no URL, so its batch is not published.
                                if (!info.isOK) return@UpCompletionHandler runOnUiThread { ToastUtils.toast("图片上传失败") }

                                // The stored URL is the result of QiniuUtils.publicUrl for the
                                // base address, followed by the key returned for this upload.
                                resultImagePath.add(QiniuUtils.publicUrl("http://static.imagehost.example/") + key!!)
                                println("这时候的大小"+resultImagePath.size)

                                // Publishing waits until every upload has completed. Each
                                // successful completion appends one URL, so with 3 photos the third
                                // completion brings the size to 3 and sends message 3.
                                if (picSize == resultImagePath.size) {
                                    println("这时候发送的大小"+resultImagePath.size)

                                    // The bundle carries the URL list, but the message-3 branch
                                    // reads resultImagePath directly.
                                    val bundle = Bundle()

                                    bundle .putStringArrayList("resultImagePath",resultImagePath);
                                        val msg = Message();
                                        msg.what = 3
                                        msg.data =bundle;


                                        mHandler.sendMessage(msg)


                                }
                            }, null
                        )
                    }
                }
                mThread.start()

            }
            // Fallback when compression fails: it uploads the uncompressed file under an "icon_"
            // key and shows no loading dialog. It uses the same completion counting as onSuccess.
            override fun onError(e: Throwable?) {
                val mThread = object : Thread() {
                    override fun run() {
                        val uploadManager = QiniuUtils.uploadManager()
                        val sdf = SimpleDateFormat("yyyyMMddHHmmss")//日期格式
                        val objectKey =
                            "icon_".plus(imagePath)+""+ sdf.format(Date())//key为图片的名称

                        uploadManager.put(imagePath, objectKey, PreferencesUtil.getString("qnyToken"),
                            UpCompletionHandler { key, info, res ->
                                println("测试错误反馈http://static.imagehost.example/" + key)
                                if (!info.isOK) return@UpCompletionHandler runOnUiThread { ToastUtils.toast("图片上传失败") }
                                resultImagePath.add(QiniuUtils.publicUrl("http://static.imagehost.example/") + key!!)

                                // Same completion check as in onSuccess: message 3 is sent only
                                // when this URL makes the count equal to picSize.
                                if (picSize == resultImagePath.size) {

                                    val bundle = Bundle()

                                    bundle.putStringArrayList("resultImagePath", resultImagePath);
                                    val msg = Message();
                                    msg.what = 3
                                    msg.data = bundle;


                                    mHandler.sendMessage(msg)

                                }
                            }, null
                        )
                    }
                }
                mThread.start()
            }
            override fun onStart() {
            }
        }).launch()
    }
    /**
     * Returns a dialog that is already showing and can't be cancelled by the user, so the caller
     * must dismiss it. The message text is set after show.
     */
    fun Context.createLoadingDialog(msg:String? = null): LoadingDialog {
        val loadingDialog = LoadingDialog(this, R.style.loadingdialog)
        loadingDialog.setCancelable(false)
        loadingDialog.show()
        if (msg != null) {
            loadingDialog.setLoadMsg(msg)
        }
        return loadingDialog
    }
}
