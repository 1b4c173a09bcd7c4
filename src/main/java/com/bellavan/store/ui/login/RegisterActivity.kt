/*
 * Registers a repair garage. The screen collects the garage name, contact, location, business
 * hours, car type and project choices, a referee number and a storefront photo, then submits them.
 * The location comes either from an AMap client that keeps updating `location`, or from a POI
 * picked in PoiSearchActivity; when a POI is set, the request uses it instead. Submitting runs
 * register's field checks, then a confirm dialog, then compression and a Qiniu upload of each
 * photo in the nine-photo layout. Each upload's completion sets garageImg and calls uploadinfo,
 * whose reply is saved to preferences before MainActivity opens.
 */
package com.bellavan.store.ui.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout
import cn.jpush.android.api.JPushInterface
import cn.yhq.dialog.core.DialogBuilder
import cn.yhq.dialog.core.IDialog

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.PoiItem
import com.bellavan.store.BaseActivity
import com.bellavan.store.MainActivity
import com.bellavan.store.QRScanActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Major
import com.bellavan.store.bean.Register
import com.bellavan.store.bean.carType
import com.bellavan.store.utils.Dic
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.QiniuUtils
import com.bellavan.store.utils.ToastUtils
import com.bellavan.store.views.BottomMenu
import com.bellavan.store.views.selectBottomView
import com.bellavan.store.views.selectMajorBottomView
import com.google.gson.Gson
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.sl.utakephoto.compress.CompressConfig
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.ITakePhotoResult
import com.sl.utakephoto.manager.UTakePhoto

import demo.shugui.com.fueldemo.other.LoadingDialog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class RegisterActivity : BaseActivity() {


    /**
     * Set by the camera and album callbacks to the first URI they return, alongside the photo
     * shown in _factoryImg.
     */
    var uri_mtzp: Uri? = null

    /**
     * Request code for PoiSearchActivity. onActivityResult matches it to read back the chosen
     * PoiItem.
     */
    private val SEARCH_CODE = 2201

    /**
     * Built from the public URL plus the key returned by the upload completion in getUpimg, and
     * sent by uploadinfo. It must be set before uploadinfo runs, which is why uploadinfo is only
     * called from those completions.
     */
    var garageImg = "";
    private var aptitudeImg = ""
    var bottomMenu: BottomMenu? = null
    /**
     * Created in onCreate and released in onDestroy. Since it is lateinit, onDestroy relies on
     * onCreate having reached the line that creates it.
     */
    private lateinit var locationClient: AMapLocationClient
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_version2)


        val snpl_moment_add_photos: BGASortableNinePhotoLayout = findViewById(R.id.snpl_moment_add_photos)
        // Every successful upload calls uploadinfo, so this limit of one photo is what keeps confirm
        // to a single registration request.
        snpl_moment_add_photos.setMaxItemCount(1)



        // Wires the nine-photo layout. Tapping add opens the multi-picker, tapping a photo opens a
        // preview of the current list, and delete removes that position. Reordering needs no
        // handling because there is at most one item.
        findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).setDelegate(object : BGASortableNinePhotoLayout.Delegate {
            override fun onClickAddNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: java.util.ArrayList<String>?
            ) {
                choicePhotoWrapper()

            }

            override fun onClickNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>?
            ) {
                // Passes the current models as both the preview list and the selection. The
                // preview's result then replaces the layout data in onActivityResult.
                val photoPickerPreviewIntent = BGAPhotoPickerPreviewActivity.IntentBuilder(context)
                    .previewPhotos(models) // 当前预览的图片路径集合
                    .selectedPhotos(models) // 当前已选中的图片路径集合
                    .maxChooseCount(findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).getMaxItemCount()) // 图片选择张数的最大值
                    .currentPosition(position) // 当前预览图片的索引
                    .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                    .build()
                startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW)
            }

            override fun onClickDeleteNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>?
            ) {
                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).removeItem(position)
            }

            override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: java.util.ArrayList<String>?) {
            }
        })

        // Shows an hours-and-minutes wheel. The chosen moment is formatted with the pattern HH:mm,
        // so 9:05 is written as 09:05 into _startTime, and register and uploadinfo read that text.
        findViewById<TextView>(R.id._startTime).setOnClickListener {
            TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        val mDate = Date(millseconds)
                        val s = SimpleDateFormat("HH:mm").format(mDate)
                        findViewById<TextView>(R.id._startTime).setText(s)
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(resources.getColor(R.color.timepicker_dialog_bg))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(resources.getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(resources.getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build()
                .show(supportFragmentManager, "ALL")
        }
        // Same picker as the start time, writing into _endTime. The two times are never compared
        // with each other, so an end before the start is accepted.
        findViewById<TextView>(R.id._endTime).setOnClickListener {
            TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        val mDate = Date(millseconds)
                        val s = SimpleDateFormat("HH:mm").format(mDate)
                        findViewById<TextView>(R.id._endTime).setText(s)
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(resources.getColor(R.color.timepicker_dialog_bg))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(resources.getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(resources.getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build()
                .show(supportFragmentManager, "ALL")
        }
        // Each tap requests the car-type list again before showing the selector. Nothing is
        // cached.
        findViewById<TextView>(R.id._mainRepair).setOnClickListener {
            getCarType()
        }

        // Each tap requests the project list again; the chosen id string ends up in majorProject.
        findViewById<TextView>(R.id._mainMajor).setOnClickListener {
            getMajorProject()
        }

        findViewById<ImageView>(R.id._factoryImg).setOnClickListener {
            // Builds a menu from Dic.camera. Position 0 opens the camera with default crop and
            // compress options; any other position opens the album with neither. Every outcome
            // dismisses the menu.
            bottomMenu = BottomMenu(context!!, "请选择", Dic.camera, AdapterView.OnItemClickListener { parent, view, position, id ->
                if (position == 0) {
                    UTakePhoto.with(activity!!)
                        .openCamera()
                        .setCrop(CropOptions.Builder().create()) // 裁剪配置
                        .setCompressConfig(CompressConfig.Builder().create()) // 图片压缩配置
                        .build(object : ITakePhotoResult {
                            override fun takeSuccess(uriList: MutableList<Uri>?) {
                                bottomMenu?.dismiss()
                                // Only the first returned URI is shown, kept in uri_mtzp and made
                                // the photo that confirm uploads.
                                findViewById<ImageView>(R.id._factoryImg).setImageURI(uriList!!.get(0))
                                uri_mtzp = uriList.get(0)
                                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).setData(arrayListOf(uriList.get(0).path))
                            }

                            override fun takeFailure(ex: TakeException?) {
                                bottomMenu?.dismiss()
                            }

                            override fun takeCancel() {
                                bottomMenu?.dismiss()
                            }
                        })
                } else {
                    // Album result handling mirrors the camera branch: the first URI becomes the
                    // preview, uri_mtzp and the single item of the photo layout.
                    UTakePhoto.with(activity!!)
                        .openAlbum()
                        .build(object : ITakePhotoResult {
                            override fun takeSuccess(uriList: MutableList<Uri>?) {
                                bottomMenu?.dismiss()
                                findViewById<ImageView>(R.id._factoryImg).setImageURI(uriList!!.get(0))
                                uri_mtzp = uriList.get(0)
                                findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).setData(arrayListOf(uriList.get(0).path))
                            }

                            override fun takeFailure(ex: TakeException?) {
                                bottomMenu?.dismiss()
                            }

                            override fun takeCancel() {
                                bottomMenu?.dismiss()

                            }
                        })
                }
            })
            bottomMenu?.show()

        }
        // Starts continuous positioning in high-accuracy mode with a 2000 ms interval.
        // mLocationListener therefore gets repeated fixes until onDestroy stops the client.
        locationClient = AMapLocationClient(this)
        val option = AMapLocationClientOption()
        locationClient.setLocationListener(mLocationListener)
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        /**
         * 设置定位间隔,单位毫秒。
         */
        option.interval = 2000
        /**
         * 给定位客户端对象设置定位参数
         */
        locationClient.setLocationOption(option)
        /**
         * 启动定位
         */
        locationClient.startLocation()
        // Passes the latest fix to the search screen under the key location. It is null if no
        // successful fix has arrived yet.
        findViewById<TextView>(R.id._postionName).setOnClickListener {
            startActivityForResult(
                Intent(context, PoiSearchActivity::class.java).putExtra("location", location),
                SEARCH_CODE
            )
        }
        // The only entry to submission: register validates the fields, then confirm asks the user
        // before anything is uploaded.
        findViewById<TextView>(R.id._confrim).setOnClickListener {
            register();
        }
        // Scan results come back under request code 2000. onActivityResult writes the returned
        // text into the referee field.
        findViewById<ImageView>(R.id.scan).setOnClickListener {
            startActivityForResult(Intent(context, QRScanActivity::class.java)
                , 2000)

        }

        // The Qiniu upload token is fetched only when none is stored. getUpimg reads it from
        // preferences later, so an upload made before this request finishes uses whatever is
        // stored then.
        if (TextUtils.isEmpty(
                PreferencesUtil.getString(
                    "qnyToken", ""
                )
            )
        ) {
            getToken();
        }

    }





    /**
     * The pick limit is the layout's maximum minus its current count. With the limit of 1 and one
     * photo already present, the picker is asked for 0.
     */
    private fun choicePhotoWrapper() {
        // 拍照后照片的存放目录
        val takePhotoDir = File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto")

        val photoPickerIntent = BGAPhotoPickerActivity.IntentBuilder(this)
            .maxChooseCount(findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).getMaxItemCount() - findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).getItemCount()) // 图片选择张数的最大值
            .selectedPhotos(null) // 当前已选中的图片路径集合
            .pauseOnScroll(false) // 滚动列表时是否不显示图片
            .build()
        startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO)
    }


    /**
     * Stores the returned value as qnyToken. If a login token is also stored, the user is sent
     * straight to MainActivity and this screen finishes, so registration is skipped for a
     * logged-in user.
     */
    private fun getToken() {
        API.mInstance.request(context!!, "/gsGarage/getQiNiuYunToken", mapOf(), object : ResultListenner {
            override fun onFinish(result: Any) {
                PreferencesUtil.saveValue("qnyToken", result.toString())
                if (TextUtils.isEmpty(PreferencesUtil.getValue("token", "").toString())) {

                } else {
                    startActivity(Intent(context, MainActivity::class.java))
                    finish()
                }
            }
        })
    }

    /**
     * Converts the response to JSON and back into carType objects before showing the selector. The
     * arg string becomes majorModels and the display text goes into _mainRepair.
     */
    private fun getCarType() {
        API.mInstance.request(context!!, "/gsDict/list", mapOf("dictType" to "car_type"), object : ResultListenner {
            override fun onFinish(result: Any) {
                val carTypeList = Gson().fromJson(GsonUtil.BeanToJson(result), Array<carType>::class.java)
                selectBottomView(context!!, carTypeList, object : selectBottomView.onDataChange {
                    override fun onChane(arg: String?, text: String?) {
                        majorModels = arg!!
                        findViewById<TextView>(R.id._mainRepair).setText(text)
                    }
                }).show()
            }
        })
    }

    /**
     * Sends the same dictType parameter as getCarType, but to the project list endpoint. The
     * selected arg goes into majorProject, which register checks directly rather than reading the
     * label text.
     */
    private fun getMajorProject() {
        API.mInstance.request(context!!, "/gsMajorProject/list", mapOf("dictType" to "car_type"), object : ResultListenner {
            override fun onFinish(result: Any) {
                val majorList = Gson().fromJson(GsonUtil.BeanToJson(result), Array<Major>::class.java)
                selectMajorBottomView(context!!, majorList, object : selectMajorBottomView.onDataChange {
                    override fun onChane(arg: String?, text: String?) {
                        majorProject = arg!!
                        findViewById<TextView>(R.id._mainMajor).setText(text)
                    }
                }).show()
            }
        })
    }

    var majorModels = ""
    var majorProject = ""

    private val RC_CHOOSE_PHOTO = 1
    private val RC_PHOTO_PREVIEW = 2
    /**
     * Request codes are checked one after another rather than exclusively, so each branch guards
     * its own data. The POI branch accepts any result code when an intent is present, while the
     * scan branch needs RESULT_OK and then assumes the intent is non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEARCH_CODE) {
            if (data != null) {
                // Once set, this POI overrides the GPS fix for every address field in uploadinfo,
                // and its title replaces the position label.
                poiItem = data.getParcelableExtra("poi")
                findViewById<TextView>(R.id._postionName).setText(poiItem!!.title)
            }
        }
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                val refereeNo = data!!.getStringExtra("data")
                findViewById<EditText>(R.id._refereeNo).setText(refereeNo)
            }
        }

        // Preview returns the whole selection, which replaces the layout's data. The picker
        // returns only new picks, which are appended, and no intent when backed out of.
        if (requestCode == RC_PHOTO_PREVIEW && data != null) {
            findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data))
        } else if (requestCode == RC_CHOOSE_PHOTO && data != null) {
            findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data))
        }
    }

    /**
     * Stops and destroys the location client so fixes stop arriving after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationClient.stopLocation()
        locationClient.onDestroy()
    }

    private var location: AMapLocation? = null
    private var poiItem: PoiItem? = null
    /**
     * A fix counts as good only when errorCode is 0. A good fix always replaces `location`, but it
     * fills the position label only while the label is empty, so a POI title or an earlier address
     * is never overwritten.
     */
    private var mLocationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            if (null != location) {
                if (location.errorCode == 0) {
                    this@RegisterActivity.location = location
                    if (TextUtils.isEmpty(findViewById<TextView>(R.id._postionName).text)) {
                        findViewById<TextView>(R.id._postionName).text = this@RegisterActivity.location?.address
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e(
                        "AmapError", "location Error, ErrCode:"
                                + location.errorCode + ", errInfo:"
                                + location.errorInfo
                    )
                }
            }
        }
    }


    /**
     * Checks run in this fixed order, and only the first missing item shows its toast. For
     * example, with the name filled but no contact, the user sees only the contact prompt. confirm
     * is reached only when every check passes, including at least one photo in the layout.
     */
    private fun register() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id._factoryName).text)) {
            ToastUtils.toast("请输入维修厂名称")
        } else if (TextUtils.isEmpty(findViewById<EditText>(R.id._contactName).text)) {
            ToastUtils.toast("请输入联系人姓名")
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id._postionName).text)) {
            ToastUtils.toast("请选择您的地理位置")
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id._startTime).text)) {
            ToastUtils.toast("请选择营业时间")
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id._endTime).text)) {
            ToastUtils.toast("请选择营业时间")
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id._mainRepair).text)) {
            ToastUtils.toast("请选择主修车型")
        } else if (TextUtils.isEmpty(majorProject)) {
            ToastUtils.toast("请选择主修项目")
        } else if (findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).getData().isEmpty()) {
            ToastUtils.toast("请选择门头照片")
        } else {
            confirm()
        }
    }


    /**
     * Every location field prefers poiItem and falls back to the GPS fix. A string template turns
     * a missing value into the text null. For the province code without a POI, the first two
     * digits of the district adCode are kept and padded with four zeros, so 123456 becomes 120000.
     * The contact phone comes from the stored mobile value, not from an input field.
     */
    fun uploadinfo() {

        API.mInstance.requestAny(
            context!!, "/gsGarage/register", mapOf(
                "address" to "${if (poiItem != null) poiItem!!.title else location?.address}",
                "cityCode" to "${if (poiItem != null) poiItem!!.cityCode else location?.cityCode}",
                "cityName" to "${if (poiItem != null) poiItem!!.cityName else location?.city}",
                "contactTel" to "${PreferencesUtil.getValue("mobile", "")}",
                "contacts" to "${findViewById<EditText>(R.id._contactName).text}",
                "districtCode" to "${if (poiItem != null) poiItem!!.adCode else location?.adCode}",
                "districtName" to "${if (poiItem != null) poiItem!!.adName else location?.district}",
                "endTimeStr" to "${findViewById<TextView>(R.id._endTime).text}",
                "garageName" to "${findViewById<EditText>(R.id._factoryName).text}",
                "latitude" to "${if (poiItem != null) poiItem!!.latLonPoint?.latitude else location?.latitude}",
                "longitude" to "${if (poiItem != null) poiItem!!.latLonPoint?.longitude else location?.longitude}",
                "provinceCode" to "${if (poiItem != null) poiItem!!.provinceCode else location?.adCode?.let { it.take(2) + "0000" }}",
                "provinceName" to "${if (poiItem != null) poiItem!!.provinceName else location?.province}",
                "majorModelsArray" to QiniuUtils.TransToArray(majorModels),
                "majorProjectArray" to QiniuUtils.TransToArray(majorProject),
                "startTimeStr" to "${findViewById<TextView>(R.id._startTime).text}",
                "refereeNo" to "${findViewById<EditText>(R.id._refereeNo).text}",
                "garageImg" to garageImg,
                "aptitudeImg" to aptitudeImg
            ), object : ResultListenner {
                // Dismisses the progress dialog opened in confirm, then saves the whole reply as
                // user info and saves its contactTel. It sets the push alias from contactTel.
                override fun onFinish(result: Any) {
                    if (uploadDialog != null) {
                        uploadDialog!!.dismiss()
                    }
                    var res = GsonUtil.GsonToBean(GsonUtil.BeanToJson(result), Register::class.java)

                    PreferencesUtil.saveUserInfo(GsonUtil.BeanToJson(result))
                    PreferencesUtil.saveValue("contactTel", res.contactTel)
                    JPushInterface.setAlias(applicationContext, 20200515, res.contactTel)
                    // The login token is saved only when the reply carries one. MainActivity is
                    // opened either way.
                    if (res.token != null) {
                        PreferencesUtil.saveValue("token", res.token!!)
                    }
                    startActivity(Intent(context, MainActivity::class.java))
                    finish()
                }
            })

    }

    /**
     * Set when the user accepts the confirm dialog. It is dismissed by uploadinfo's success
     * handler or by the upload-failure toast path.
     */
    private var uploadDialog: IDialog? = null

    /**
     * The message names the referee number, or warns that none was given, because the referee
     * cannot be changed afterwards. Cancel only closes the dialog. Accept shows the progress
     * message and starts the uploads.
     */
    private fun confirm() {

        DialogBuilder.alertDialog(context)
            .setMessage(
                if (TextUtils.isEmpty(findViewById<EditText>(R.id._refereeNo).text)) {
                    "您没有选择推荐人,请确认信息正确,一经填写将无法再次修改您的推荐人"
                } else {
                    "您的推荐人工号:\n${findViewById<EditText>(R.id._refereeNo).text}\n请确认信息正确,一经填写将无法再次修改您的推荐人"
                }
            )

            .setNegativeButtonText("取消")

            .setOnPositiveButtonClickListener(object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    uploadDialog = DialogBuilder.messageDialog(context)
                        .setMessage("请稍后,数据上传中")
                        .show()
                    uploadFactoryImg()
                    dialog!!.dismiss()
                }
            })

            .create()
            .show()
    }

    /**
     * The layout's data is read again on each iteration. A photo added or removed while this loop
     * runs would change the count.
     */
    private fun uploadFactoryImg() {
        // Every photo in the layout is uploaded, and each successful upload ends with its own
        // registration request.
        for (i in 0 until findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).getData().size) {
            getUpimg(findViewById<BGASortableNinePhotoLayout>(R.id.snpl_moment_add_photos).getData().get(i))
        }
    }

    /**
     * Builds a loading dialog that cannot be dismissed by the user and shows it before the
     * optional message is applied. The caller must dismiss it.
     */
    fun createLoadingDialog(context: Context, msg: String? = null): LoadingDialog {
        val loadingDailog = LoadingDialog(context, R.style.loadingdialog)
        loadingDailog.setCancelable(false)
        loadingDailog.show()
        if (msg != null) loadingDailog.setLoadMsg(msg)
        return loadingDailog
    }

    /**
     * 压缩图片后上传到七牛,上传完成后提交注册信息
     */
    fun getUpimg(imagePath: String) {
        // Luban compresses the image first. On success the compressed file is uploaded, and on
        // error the original path is uploaded; both branches call uploadinfo once the upload succeeds.
        Luban.with(this)
            .load(imagePath)
            .setCompressListener(object : OnCompressListener {
                // Nothing is shown when compression starts; the loading dialog appears only in
                // onSuccess.
                override fun onStart() {
                }

                // Opens an upload loading dialog on the caller's thread, then runs the Qiniu put
                // on a new thread. The completion dismisses that dialog whether or not the upload
                // succeeded.
                override fun onSuccess(file: File?) {
                    LogUtils.printf("file compress success " + file?.absoluteFile)
                    val loading = createLoadingDialog(this@RegisterActivity, "图片上传中")
                    val thread: Thread = object : Thread() {
                        private var sdf: SimpleDateFormat? = null
                        override fun run() {
                            //生成uploadManager对象进行上传操作
                            val uploadManager = QiniuUtils.uploadManager()
                            sdf = SimpleDateFormat("yyyyMMddHHmmss")
                            // The key joins the prefix, the full local path and a 14-digit time
                            // stamp, so uploads of the same file at different seconds get
                            // different keys.
                            val filekey = "icon_" + imagePath + "" + sdf!!.format(Date())
                            //上传图片
                            uploadManager.put(
                                file, filekey, PreferencesUtil.getString("qnyToken"),
                                object :
                                    UpCompletionHandler {
                                    override fun complete(key: String?, info: ResponseInfo?, res: JSONObject?) {
                                        loading.dismiss()
                                        // On failure both the upload dialog and the progress
                                        // dialog are closed on the UI thread, and nothing is
                                        // registered. garageImg keeps its previous value.
                                        if (info?.isOK != true) { runOnUiThread { uploadDialog?.dismiss(); ToastUtils.toast("图片上传失败") }; return }
                                        //上传完成后返回的资源key
                                        //上传完成后返回的json格式数据,res.toString得到数据
                                        garageImg = QiniuUtils.publicUrl("http://static.shop.example/") + key!!
                                        uploadinfo()
                                    }
                                }, null
                            )
                        }
                    }
                    thread.start()
                }

                // This path uploads the uncompressed file by path and shows no upload loading
                // dialog. Its completion otherwise follows the success branch.
                override fun onError(e: Throwable?) {
                    // 压缩失败时直接上传原图
                    val thread: Thread = object : Thread() {
                        private var sdf: SimpleDateFormat? = null
                        override fun run() {
                            //生成uploadManager对象进行上传操作
                            val uploadManager = QiniuUtils.uploadManager()
                            sdf = SimpleDateFormat("yyyyMMddHHmmss")
                            val filekey = "icon_" + imagePath + "" + sdf!!.format(Date())
                            //上传图片
                            uploadManager.put(imagePath, filekey, PreferencesUtil.getString("qnyToken"), object :
                                UpCompletionHandler {
                                override fun complete(key: String?, info: ResponseInfo?, res: JSONObject?) {
                                    // Same failure handling as the compressed path: close the
                                    // progress dialog, show a toast and stop before uploadinfo.
                                    if (info?.isOK != true) { runOnUiThread { uploadDialog?.dismiss(); ToastUtils.toast("图片上传失败") }; return }
                                    //上传完成后返回的资源key
                                    //上传完成后返回的json格式数据,res.toString得到数据
                                    garageImg = QiniuUtils.publicUrl("http://static.shop.example/") + key!!
                                    // Reached only after a good upload, so garageImg holds this
                                    // upload's URL when the registration request is built.
                                    uploadinfo()
                                }
                            }, null)
                        }
                    }
                    thread.start()
                }
            }).launch()
    }
}
