/*
 * Loads a garage's stored profile from a serialized FactroyInfo intent extra into editable fields,
 * lets the user change them, and posts the result to "/gsGarageInfo/edit". Fixes from the AMap
 * location client go into `location` and are handed to PoiSearchActivity, whose result writes
 * coordinates and region codes back into `info`. Camera, album, picker and preview results replace
 * the photo and set `isChange`. On confirmation a changed photo is compressed and sent to Qiniu,
 * and the upload callback calls uploadinfo(); otherwise uploadinfo() runs at once. The Qiniu token
 * must already be cached in preferences, so onCreate requests one when none is stored.
 */
package com.bellavan.store.ui.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout
import cn.yhq.dialog.core.DialogBuilder

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.PoiItem
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.FactroyInfo
import com.bellavan.store.bean.Major
import com.bellavan.store.bean.carType
import com.bellavan.store.ui.login.PoiSearchActivity
import com.bellavan.store.utils.Dic
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.MyLoader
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
import com.qiniu.android.storage.UpCompletionHandler
import com.sl.utakephoto.compress.CompressConfig
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.ITakePhotoResult
import com.sl.utakephoto.manager.UTakePhoto

import demo.shugui.com.fueldemo.other.LoadingDialog

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_info.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Keeps the edited profile in `info` for the life of the screen: the location, model and project
 * choices write into it as soon as they are picked, while the typed texts are copied back only in
 * uploadinfo().
 */
class FactortDetailActivity : BaseActivity() {
    /**
     * Kept as a field so each UTakePhoto callback can dismiss the menu that opened it; each tap on
     * the garage image builds a new one.
     */
    var bottomMenu: BottomMenu?=null
    /**
     * Starts false and becomes true when a camera, album, picker or preview result replaces the
     * photo; confirm() reads it to decide whether an upload comes first.
     */
    var isChange=false
    /**
     * Holds the most recent fix without an error; stays null until the first good fix, so the POI
     * search may receive a null extra.
     */
    private var location: AMapLocation? = null
    /**
     * Set when compression succeeds, and dismissed both in the upload callback and when the edit
     * request finishes.
     */
    private var uploadDialog: LoadingDialog? = null
    /**
     * The Uri of the latest camera or album photo; the upload itself takes file paths from
     * snpl_moment_add_photos.
     */
    var uri_mtzp:Uri?=null
    /**
     * Request code matched in onActivityResult to append picker results.
     */
    private val RC_CHOOSE_PHOTO = 1


    /**
     * Request code for the preview screen; it must differ from RC_CHOOSE_PHOTO and SEARCH_CODE so
     * each result takes its own branch.
     */
    private val RC_PHOTO_PREVIEW = 2

    /**
     * Starts as the stored image URL, is replaced by the public URL of a new upload, and is always
     * sent as the "garageImg" field.
     */
    var garageImg = ""
    private val SEARCH_CODE = 2201
    /**
     * Replaced in onCreate by the intent extra; the default instance exists only until then.
     */
    var info: FactroyInfo ?= FactroyInfo()
    /**
     * Initialised in onCreate, before onDestroy stops it.
     */
    private lateinit var mLocationClient: AMapLocationClient

    /**
     * Only fixes with errorCode 0 are kept, so a failed fix leaves the previous good one in place.
     */
    private val mLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            if (amapLocation != null && amapLocation.errorCode == 0) {
                location = amapLocation
            }
        }
    }

    /**
     * Order: layout, photo-layout delegate, read the extra, fill the fields, start location, wire
     * the listeners, then fetch the model and project dictionaries with type 2 so the stored codes
     * appear as names.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)

        // With a maximum of one, choicePhotoWrapper asks for 1 - itemCount photos: one when the
        // list is empty, zero when a photo is present.
        snpl_moment_add_photos.setMaxItemCount(1)
        // Routes taps in the nine-photo layout: a tap on a photo opens the preview, a tap on the
        // add cell opens the picker, and a tap on delete removes that photo.
        snpl_moment_add_photos.delegate=object:BGASortableNinePhotoLayout.Delegate{
            override fun onClickNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout,
                view: View,
                position: Int,
                model: String?,
                models: java.util.ArrayList<String>
            ) {
                // The same list serves as both the preview set and the selected set, so leaving
                // the preview untouched returns an equal list.
                val photoPickerPreviewIntent = BGAPhotoPickerPreviewActivity.IntentBuilder(getContext())
                    .previewPhotos(models) // 当前预览的图片路径集合
                    .selectedPhotos(models) // 当前已选中的图片路径集合
                    .maxChooseCount(snpl_moment_add_photos.maxItemCount) // 图片选择张数的最大值
                    .currentPosition(position) // 当前预览图片的索引
                    .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                    .build()
                startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW)
            }

            override fun onClickAddNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                view: View?,
                position: Int,
                models: java.util.ArrayList<String>?
            ) {
                choicePhotoWrapper()
            }

            override fun onNinePhotoItemExchanged(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                fromPosition: Int,
                toPosition: Int,
                models: java.util.ArrayList<String>?
            ) {

            }

            override fun onClickDeleteNinePhotoItem(
                sortableNinePhotoLayout: BGASortableNinePhotoLayout,
                view: View?,
                position: Int,
                model: String?,
                models: java.util.ArrayList<String>?
            ) {
                // Removing a photo does not set isChange, so confirm() then sends garageImg as it
                // stands.
                snpl_moment_add_photos.removeItem(position)
            }

        }
        // Requires a FactroyInfo under "data"; the non-null cast throws if the extra is missing.
        info=intent.getSerializableExtra("data") as FactroyInfo
        garageImg = info?.garageImg ?: ""

        // Seeded with the stored image URL so the layout shows the existing photo; a null image
        // leaves the list empty.
        val list=ArrayList<String>()
        info?.garageImg?.let { list.add(it) }
        snpl_moment_add_photos.data=list

        titleBar.setOnClickListener {
            finish()
        }
        // A cached token is reused; only an empty value triggers a request.
        if(TextUtils.isEmpty(PreferencesUtil.getString("qnyToken",""))){
            getToken()
        }
        _factoryName.setText(info?.garageName)
        _contactName.setText(info?.contacts)
        _refereeNo.setText(info?.refereeNo)
        _postionName.setText(info?.address)
        _startTime.setText( info?.startTime)
        _endTime.setText(info?.endTime)
        // Placeholder text that getCarType(2) overwrites once the dictionary arrives.
        _mainRepair.setText("大型货车")
        MyLoader().displayImage(getContext(),info?.garageImg,_factoryImg)
        //创建定位客户端
        mLocationClient = AMapLocationClient(this)
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()

        // The listener is attached before startLocation so the first fix is captured.
        mLocationClient.setLocationListener(mLocationListener)
        //设置定位模式为高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //定位间隔2秒
        mLocationOption.interval = 2000

        mLocationClient.setLocationOption(mLocationOption)

       //启动定位
        mLocationClient.startLocation()

     _postionName.setOnClickListener {
         // Passes the current `location` (null before the first good fix); the chosen POI comes
         // back under SEARCH_CODE.
         startActivityForResult(Intent(getContext(),PoiSearchActivity::class.java).putExtra("location",location),SEARCH_CODE)
     }
        _startTime.setOnClickListener {

            // An hour-and-minute picker that starts at the current time, not at the stored value;
            // the callback formats the millis as "HH:mm" in the default time zone, so 9:05 becomes
            // "09:05".
            val mDialogAll = TimePickerDialog.Builder()
                .setCallBack(object :OnDateSetListener{
                    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
                        val date = Date(millseconds)
                        val text=SimpleDateFormat("HH:mm").format(date)
                        _startTime.setText(text)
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
           mDialogAll.show(supportFragmentManager, "ALL")
        }
        // Type 2 only turns the stored codes into display text and opens no selector.
        getMajorProject(2)
        getCarType(2)
        _endTime.setOnClickListener {

            // Same picker as for the start time, writing into _endTime.
            val mDialogAll = TimePickerDialog.Builder()
                .setCallBack(object :OnDateSetListener{
                    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
                        val date = Date(millseconds)
                        val text=SimpleDateFormat("HH:mm").format(date)
                        _endTime.setText(text)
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
            mDialogAll.show(supportFragmentManager, "ALL")
        }
        _mainRepair.setOnClickListener {
            // Type 1 fetches the car-type dictionary and then opens the selector.
            getCarType(1)
        }
        _mainMajor.setOnClickListener {
            getMajorProject(1)
        }

        _factoryImg.setOnClickListener {
            // Menu position 0 opens the camera with cropping and compression; any other position
            // opens the album. Both paths replace the single photo and set isChange.
            bottomMenu = BottomMenu(
                getContext()!!,
                "请选择",
                Dic.camera
            ) { parent, view, position, id ->
                if (position == 0) {
                    UTakePhoto.with(getActivity()!!)
                        .openCamera()
                        .setCrop(CropOptions.Builder().create())
                        .setCompressConfig(CompressConfig.Builder().create())
                        .build( object : ITakePhotoResult {
                            override fun takeSuccess(list: List<Uri>) {
                                bottomMenu?.dismiss()
                                // Only the first returned Uri is used; it becomes the photo to upload.
                                _factoryImg.setImageURI(list[0])
                                uri_mtzp = list[0]
                                // Replacing the data makes the layout hold only this path, which
                                // uploadFactoryImg later uploads.
                                snpl_moment_add_photos.data = arrayListOf(list[0].path)
                                isChange=true
                            }

                            override fun takeFailure(e: TakeException) {
                                bottomMenu?.dismiss()
                            }

                            override fun takeCancel() {
                                bottomMenu?.dismiss()
                            }
                        })
                } else {
                    // The album path has no crop or compress step of its own; Luban compresses the
                    // file later in getUpimg.
                    UTakePhoto.with(getActivity()!!)
                        .openAlbum()
                        .build(object : ITakePhotoResult {
                            override fun takeSuccess(list: List<Uri>) {
                                bottomMenu?.dismiss()
                                _factoryImg.setImageURI(list[0])
                                uri_mtzp = list[0]
                                snpl_moment_add_photos.data = arrayListOf(list[0].path)
                                isChange=true
                            }

                            override fun takeFailure(e: TakeException) {
                                bottomMenu?.dismiss()
                            }

                            override fun takeCancel() {
                                bottomMenu?.dismiss()
                            }
                        })
                }
            }
            bottomMenu?.show()
        }

        _confrim.setOnClickListener {
            // Validation runs before the confirmation dialog.
            register()
        }
    }

    /**
     * resultCode is not checked: any result with a non-null intent is applied, and a null intent
     * is ignored by every branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEARCH_CODE&&data!=null){
            // getParcelableExtra returns a platform type, so assigning it to a non-null PoiItem
            // throws if "poi" is missing.
            val item: PoiItem = data.getParcelableExtra("poi")
            _postionName.text = item.getTitle()
            info?.cityCode = item.getCityCode()
            info?.provinceCode = item.getProvinceCode()
            info?.provinceName = item.getProvinceName()
            info?.cityName = item.getCityName()
            // Coordinates are kept as strings because the edit request sends them that way.
            info?.latitude = item.getLatLonPoint().latitude.toString()
            info?.longitude = item.getLatLonPoint().longitude.toString()
            // The stored address is the POI title, the same text shown in _postionName.
            info?.address = item.getTitle()
        }

        // A preview result replaces the whole photo list, while a picker result appends to it.
        // Backing out of the picker returns no intent, and a preview that kept the list changes nothing.
        if (requestCode == RC_PHOTO_PREVIEW && data != null) {
            // ArrayList equality compares paths element by element, so an unchanged preview leaves
            // isChange as it was.
            isChange=isChange || BGAPhotoPickerPreviewActivity.getSelectedPhotos(data) != snpl_moment_add_photos.data
            snpl_moment_add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data))
        } else if (requestCode == RC_CHOOSE_PHOTO && data != null) {
            isChange=true
            snpl_moment_add_photos.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data))

        }
    }

    /**
     * Stops the location updates started in onCreate and releases the client.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()
    }

    private fun choicePhotoWrapper() {
        val takePhotoDir = File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto")

        // For example, with a maximum of 1 and no photo the picker allows 1 choice;
        // selectedPhotos(null) starts with nothing selected.
        val photoPickerIntent = BGAPhotoPickerActivity.IntentBuilder(this)
            .maxChooseCount(snpl_moment_add_photos.maxItemCount - snpl_moment_add_photos.itemCount)
            .selectedPhotos(null)
            .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
            .build()
        startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO)

    }
    /**
     * Checks the fields in a fixed order, and the first empty one shows its toast and stops. The
     * major project and the photo are not checked.
     */
    private fun register() {
        if(TextUtils.isEmpty(_factoryName.text)){
            ToastUtils.toast("请输入维修厂名称")
        }else if(TextUtils.isEmpty(_contactName.text)){
            ToastUtils.toast("请输入联系人姓名")
        }else if(TextUtils.isEmpty(_postionName.text)){
            ToastUtils.toast("请选择您的地理位置")
        }else if(TextUtils.isEmpty(_startTime.text)){
            ToastUtils.toast("请选择营业时间")
        }
        else if(TextUtils.isEmpty(_endTime.text)){
            ToastUtils.toast("请选择营业时间")
        }else if(TextUtils.isEmpty(_mainRepair.text)){
            ToastUtils.toast("请选择主修车型")
        }else{
           confirm()
        }

    }

    /**
     * The negative button only dismisses the dialog; nothing is sent.
     */
    private fun confirm() {
       val alert= DialogBuilder
            .alertDialog(getContext())
            .setMessage("请确认信息正确")
            .setNegativeButtonText("取消")
           .setOnPositiveButtonClickListener(object:DialogInterface.OnClickListener{
               override fun onClick(dialog: DialogInterface?, which: Int) {
                   // isChange is set only when the photo preview, the photo picker or the garage
                   // image changed the photo. Only then, and with a photo left, is the photo uploaded
                   // first, and uploadinfo() runs from the upload callback; otherwise the edit is
                   // sent straight away.
                   if(isChange && snpl_moment_add_photos.data.isNotEmpty()){
                       uploadFactoryImg()
                   }
                   else{
                       uploadinfo()
                   }

               }

           })
        .create()

        alert.show()
    }



    private fun uploadFactoryImg() {
        // Every successful upload calls uploadinfo(), which sends the edit and closes the screen.
        // setMaxItemCount(1) keeps this list to at most one path, so at most one request goes out.
        for (i in 0..snpl_moment_add_photos.data.size-1) {
            val file = snpl_moment_add_photos.data.get(i)
            getUpimg(file)

        }
    }
    /**
     * An extension on Context that shows a non-cancelable loading dialog at once; with a null
     * message the dialog keeps its default text.
     */
    fun Context.createLoadingDialog(msg: String? = null): LoadingDialog {

        val dialog = LoadingDialog(this, R.style.loadingdialog)
        dialog.setCancelable(false)
        dialog.show()

        if (msg != null) {
            dialog.setLoadMsg(msg)
        }
        return dialog
    }
    /**
     * Compresses the image with Luban. On success the compressed file is uploaded; on error the
     * original path is uploaded. Each upload runs on a new thread with the key "icon_" + local
     * path + a 14-digit timestamp, and a successful upload calls uploadinfo().
     */
    fun getUpimg(imagePath: String) {
    Luban.with(this)
        .load(imagePath)
        .setCompressListener(object : OnCompressListener {
            override fun onSuccess(file: File?) {
                // 压缩成功后调用，返回压缩后的图片文件
                LogUtils.printf("file compress success " + file?.getAbsoluteFile())
                // The returned dialog is kept in uploadDialog and closed when the upload completes.
                uploadDialog = this@FactortDetailActivity.createLoadingDialog("图片上传中")
                // put() is started from a background thread; the failure toast is wrapped in
                // runOnUiThread.
                object : Thread() {
                    private var sdf: SimpleDateFormat? = null
                    override fun run() {
                        val uploadManager = QiniuUtils.uploadManager()
                        this.sdf = SimpleDateFormat("yyyyMMddHHmmss")
                        // The key joins the full local path with a timestamp down to the second,
                        // so re-uploading the same path in a later second gives a different key.
                        uploadManager.put(
                            file, "icon_" + imagePath + "" + sdf!!.format(
                                Date()
                            ), PreferencesUtil.getString("qnyToken"), UpCompletionHandler { key, info, res ->
                                uploadDialog?.dismiss()
                                if (!info.isOK) { runOnUiThread { ToastUtils.toast("图片上传失败") }; return@UpCompletionHandler }
                                // The public URL is publicUrl(base) followed by the returned key;
                                // uploadinfo() then sends it as garageImg.
                                garageImg=QiniuUtils.publicUrl("http://static.shop.example/")+key!!
                                uploadinfo()
                            }, null
                        )
                    }

                }.start()
            }

            // Uploads the uncompressed original; this path creates no loading dialog.
            override fun onError(e: Throwable) {
                object : Thread() {
                    private var sdf: SimpleDateFormat? = null
                    override fun run() {
                        val uploadManager = QiniuUtils.uploadManager()
                        this.sdf = SimpleDateFormat("yyyyMMddHHmmss")
                        uploadManager.put(
                            imagePath, "icon_" + imagePath + "" + sdf!!.format(
                                Date()
                            ),  PreferencesUtil.getString("qnyToken"), UpCompletionHandler { key, info, res ->
                                if (!info.isOK) { runOnUiThread { ToastUtils.toast("图片上传失败") }; return@UpCompletionHandler }
                                garageImg=QiniuUtils.publicUrl("http://static.shop.example/")+key!!
                                uploadinfo()
                            }, null
                        )
                    }

                }.start()
            }

            override fun onStart() {
            }
        }).launch()
}
    /**
     * Copies the four typed fields into info and posts every profile field. Model and project
     * codes are converted with TransToArray, and refereeNo is sent from info because _refereeNo's
     * text is not read back. When the request finishes, the dialog is dismissed and the screen
     * closes.
     */
    fun uploadinfo(){
        info?.contacts=_contactName.text.toString()
        info?.endTime=_endTime.text.toString()
        info?.garageName=_factoryName.text.toString()
        info?.startTime=_startTime.text.toString()
        API.mInstance.requestAny(
            getContext()!!,
            "/gsGarageInfo/edit",
            mapOf(
                "address" to info?.address,
                "cityCode" to info?.cityCode,
                "cityName" to info?.cityName,
                "contactTel" to info?.contactTel,
                "contacts" to info?.contacts,
                "districtCode" to info?.districtCode,
                "districtName" to info?.districtName,
                "endTimeStr" to info?.endTime,
                "garageName" to info?.garageName,
                 "latitude" to info?.latitude,
                 "longitude" to info?.longitude,
                "provinceCode" to info?.provinceCode,
                "provinceName" to info?.provinceName,
                "majorModelsArray" to QiniuUtils.TransToArray(info?.majorModels),
                "majorProjectArray" to QiniuUtils.TransToArray(info?.majorProject),
                "startTimeStr" to info?.startTime,
                "refereeNo" to info?.refereeNo,
                "garageImg" to garageImg,
                "aptitudeImg" to info?.aptitudeImg
            ),
            object : ResultListenner {
                override fun onFinish(result: Any?) {
                    uploadDialog?.dismiss()
                        finish()
                }
            })
    }

    /**
     * Requests a Qiniu upload token and caches its string form; getUpimg reads it from preferences
     * when it uploads.
     */
    private fun getToken() {
        API.mInstance.request(
            getContext()!!,
            "/gsGarage/getQiNiuYunToken",
            mapOf(),
            object :
                ResultListenner {
                override fun onFinish(result: Any?) {
                    // The upload token is cached for getUpimg().
                    PreferencesUtil.saveValue("qnyToken",result.toString())
                }
            })
    }
    /**
     * Type 1 opens a selector that stores the chosen codes in majorModels. Any other type builds
     * display text from the stored codes.
     */
    private fun getCarType(type: Int){
        API.mInstance.request(getContext()!!, "/gsDict/list", mapOf("dictType" to "car_type"),
            object : ResultListenner {
                override fun onFinish(result: Any?) {
                    val data = Gson().fromJson(GsonUtil.BeanToJson(result), Array<carType>::class.java)
                    if(type==1){
                        selectBottomView(getContext()!!, data, object : selectBottomView.onDataChange {
                            override fun onChane(arg: String?, text: String?) {
                                info?.majorModels=arg
                                _mainRepair.text = text
                            }
                        }).show()
                    }else{
                        // Stored codes are matched against the dictionary in stored order, and
                        // unknown codes are skipped. For example, codes [1,3] with values 1→A,
                        // 2→B, 3→C give " A C", with a leading space.
                        var text=""
                        QiniuUtils.TransToArray(info?.majorModels).forEach { code ->
                            data.forEach { car ->
                                if(code==car.code){text=text+" "+car.value}
                            }
                        }
                        _mainRepair.text = text
                    }
                }
            })
    }
    /**
     * Same pattern as getCarType, for major projects: type 1 opens selectMajorBottomView and
     * stores the chosen codes in majorProject.
     */
    private fun getMajorProject(type: Int){
        API.mInstance.request(getContext()!!, "/gsMajorProject/list", mapOf("dictType" to "car_type"),
            object : ResultListenner {
                override fun onFinish(result: Any?) {
                    val data = Gson().fromJson(GsonUtil.BeanToJson(result), Array<Major>::class.java)
                    if(type==1){
                        selectMajorBottomView(getContext()!!, data, object : selectMajorBottomView.onDataChange {
                            override fun onChane(arg: String?, text: String?) {
                                info?.majorProject=arg
                                _mainMajor.text = text
                            }
                        }).show()
                    }else{
                        // Matches majorProjectCode and appends majorProjectName, so unknown codes
                        // add nothing and every name starts with a space.
                        var text=""
                        QiniuUtils.TransToArray(info?.majorProject).forEach { code ->
                            data.forEach { major ->
                                if(code==major.majorProjectCode){text=text+" "+major.majorProjectName}
                            }
                        }
                        _mainMajor.text = text
                    }

                }
            })
    }
}
