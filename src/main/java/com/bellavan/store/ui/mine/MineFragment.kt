/*
 * Builds the account screen: it shows the garage's profile, badge counts per order status and a
 * version check, and routes taps to other screens. Each of three network calls hands back an
 * untyped result, which is turned into JSON and parsed into a bean before views are filled in. The
 * profile and order-count calls run once the view exists and again on every resume, so the first
 * display sends each of them twice; the version check runs on resume and on demand. When a newer
 * version is reported, the user is asked to confirm, and only then does the download-and-install
 * path start.
 */
package com.bellavan.store.ui.mine

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.yhq.dialog.core.DialogBuilder
import com.bellavan.store.ImageActivity
import com.bellavan.store.R
import com.bellavan.store.ShareActivity
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.FactroyInfo
import com.bellavan.store.bean.Register
import com.bellavan.store.bean.UpdateBean
import com.bellavan.store.bean.myOrderNum
import com.bellavan.store.ui.moments.MomentsList
import com.bellavan.store.ui.order.OrderListActivity
import com.bellavan.store.utils.CallService
import com.bellavan.store.utils.GildeUtils
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.ToastUtils
import com.bellavan.store.views.HProgressDialogUtils
import com.google.gson.Gson
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.xuexiang.xupdate.utils.UpdateUtils
import kotlinx.android.synthetic.main.fragment_mine.*
import java.io.File

class MineFragment : Fragment() {
    companion object {
        /**
         * One shared fragment is built on first access and reused after that; the lazy delegate
         * takes no lock.
         */
        val mInstance: MineFragment by lazy(mode = LazyThreadSafetyMode.NONE) { MineFragment() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userInfo = GsonUtil.GsonToBean(
            PreferencesUtil.getString("userInfo"),
            Register::class.java
        )
        // Logging out only overwrites the stored token and closes the host activity; the other
        // stored preferences are left in place.
        _logout!!.setOnClickListener {
            PreferencesUtil.saveValue("token", "")
            activity?.finish()
        }

        myCard.setOnClickListener {
            //我的银行卡
            startActivity(
                Intent(
                    context,
                    CardManagerActivity::class.java
                )
            )
        }

        circle.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    MomentsList::class.java
                )
            )
        }

        addressManager.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    AddressManager::class.java
                )
            )
        }

        // This row and dfk_layout both open the order list with the same "currunt" value of 0, so
        // they land on the same starting state.
        resueAddress.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    OrderListActivity::class.java
                ).putExtra(
                    "currunt",
                    0
                )
            )
        }
        collections.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    CollectionActivity::class.java
                ).putExtra(
                    "title",
                    "我的收藏"
                )
            )
        }

        // The five order rows differ only in the "currunt" extra they pass, 0 to 4, which
        // OrderListActivity reads to pick where it starts.
        dfh_layout.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    OrderListActivity::class.java
                ).putExtra(
                    "currunt",
                    1
                )
            )
        }

        dsh_layout.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    OrderListActivity::class.java
                ).putExtra(
                    "currunt",
                    2
                )
            )
        }

        dfk_layout.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    OrderListActivity::class.java
                ).putExtra(
                    "currunt",
                    0
                )
            )
        }

        ywc_layout.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    OrderListActivity::class.java
                ).putExtra(
                    "currunt",
                    3
                )
            )
        }

        sh_layout.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    OrderListActivity::class.java
                ).putExtra(
                    "currunt",
                    4
                )
            )
        }

        checkVersion.setOnClickListener {
            checkVersion()
        }

        xieyi.setOnClickListener {
            //用户协议
            startActivity(Intent(context, AgreementActivity::class.java))
        }

        //客服热线
        callCenter.setOnClickListener { CallService.callCenter(context) }
        // These calls also run in onResume, which follows this method on first display, so the
        // first screen sends each request twice.
        getGarageInfo()
        my_order_count()
    }

    override fun onResume() {
        super.onResume()
        getGarageInfo()
        my_order_count()
        // The update prompt can appear on every return to this screen, as long as the server still
        // reports a newer version.
        checkVersion()
    }


    /**
     * The QR code, share, avatar and membership click handlers are attached only inside the
     * success callback, so they do nothing until the first response arrives. Each later response
     * replaces them with handlers that capture the newest data.
     */
    private fun getGarageInfo() {//厂家信息
        API.mInstance.request(context!!, "/gsGarageInfo/detail", mapOf(), object : ResultListenner {
            override fun onFinish(result: Any) {

                // The result is serialized back to JSON and then parsed, because the listener
                // hands over an untyped object.
                val data = Gson().fromJson(GsonUtil.BeanToJson(result), FactroyInfo::class.java)

                GildeUtils.loadRoundImage(context, data.garageImg, Avatar)
                factroyName.text = data.garageName
                // When isGuarantee is 1, the employee number label is shown instead of isVIP. Any
                // other value, including 0, shows isVIP and hides that label.
                if (data.isGuarantee == 1) {
                    isVIP.visibility = View.GONE
                    vip_no.visibility = View.VISIBLE
                } else {
                    isVIP.visibility = View.VISIBLE
                    vip_no.visibility = View.GONE
                }
                // The label text is set even while the label is hidden.
                vip_no.text = "联合服务站工号:" + data.employeeNo


                qrCode.setOnClickListener {
                    // Only a guaranteed garage gets the image screen, which receives the employee
                    // number. Any other value gets a toast instead.
                    if (data.isGuarantee == 1) {
                        startActivity(
                            Intent(context, ImageActivity::class.java)
                                .putExtra("data", data.employeeNo)
                        )
                    } else {
                        ToastUtils.toast("请先成为联合服务站")
                    }

                }
                share.setOnClickListener {

                    // The whole bean goes in as an extra, so FactroyInfo must be Serializable or
                    // Parcelable for putExtra to accept it.
                    startActivity(
                        Intent(context, ShareActivity::class.java)
                            .putExtra("data", data)
                    )
                }

                Avatar.setOnClickListener {//进入厂家自己的详情页面
                    startActivity(
                        Intent(context, FactortDetailActivity::class.java)
                            .putExtra("data", data)
                    )
                }

                isVIP.setOnClickListener {//进入加盟保障页面
                    startActivity(
                        Intent(context, JoinUsActivity::class.java)
                    )
                }
            }


        })
    }

    /**
     * Fills the five status badges from a JSON array of status/count pairs; no loading dialog is
     * shown for this request.
     */
    private fun my_order_count() {
        API.mInstance.requestWithOutDialog(
            context!!,
            "/gsOrder/my_order_count",
            mapOf(),
            object : ResultListenner {
                override fun onFinish(result: Any) {
                    val data = Gson().fromJson(
                        GsonUtil.BeanToJson(result),
                        Array<myOrderNum>::class.java
                    )

                    // Entries whose status is not "1" to "5" are ignored. A status missing from
                    // the response leaves its badge as it was, and a repeated status means the
                    // last entry wins.
                    data.forEach { item ->
                        if (item.status == "1") {//待付款

                            // The count arrives as a string and is compared numerically. For
                            // example, "0" hides the badge, while "3" parses to 3.0, so the badge
                            // shows the text "3".
                            if (item.count.toDouble() < 1) {
                                wfkNum.visibility = View.GONE
                            } else {
                                wfkNum.visibility = View.VISIBLE
                                wfkNum.text = item.count
                            }
                        }

                        if (item.status == "2") {//待发货
                            if (item.count.toDouble() < 1) {
                                dfhNum.visibility = View.GONE
                            } else {
                                dfhNum.visibility = View.VISIBLE
                                dfhNum.text = item.count
                            }

                        }

                        if (item.status == "3") {//待收货
                            if (item.count.toDouble() < 1) {
                                dshNum.visibility = View.GONE
                            } else {
                                dshNum.visibility = View.VISIBLE
                                dshNum.text = item.count
                            }

                        }

                        if (item.status == "4") {//已完成
                            if (item.count.toDouble() < 1) {
                                ywcNum.visibility = View.GONE
                            } else {
                                ywcNum.visibility = View.VISIBLE
                                ywcNum.text = item.count
                            }
                        }

                        if (item.status == "5") {//售后
                            if (item.count.toDouble() < 1) {
                                shNum.visibility = View.GONE
                            } else {
                                shNum.visibility = View.VISIBLE
                                shNum.text = item.count
                            }
                        }
                    }

                }


            }
        )
    }

    /**
     * The "source" value of 1 is sent with every version request.
     */
    private fun checkVersion() {
        API.mInstance.request(
            context!!,
            "/gsGarageVersion/getVersionInfo",
            mapOf("source" to "1"),
            object : ResultListenner {
                override fun onFinish(result: Any) {
                    val data = GsonUtil.GsonToBean(
                        GsonUtil
                            .BeanToJson(result),
                        UpdateBean::class.java
                    )


                    val versionCode =
                        UpdateUtils
                            .getVersionCode(context)


                    // The installed version code is compared with the server's version string
                    // parsed as a number. Installed 12 against "13" gives 12 < 13.0, so the dialog
                    // appears; an empty or null version skips the prompt.
                    if (!TextUtils.isEmpty(data.version) && versionCode
                        < data.version.toDouble()
                    ) {

                        // The negative button has no listener here, so cancelling just closes the
                        // dialog without downloading.
                        DialogBuilder.alertDialog(context).let {

                            it.setMessage("检查到新版本.\n是否更新")

                            it.setNegativeButtonText("取消")

                            it.setPositiveButtonText("更新")
                                .setOnPositiveButtonClickListener(

                                    DialogInterface.OnClickListener { dialog, which ->

                                        updateAPK(data.url)

                                    })


                            it.create().show()

                        }
                    }

                }

            }
        )
    }


    /**
     * Downloads the file at the given URL, shows a horizontal progress dialog while it runs, and
     * starts installation once the file is complete.
     */
    internal fun updateAPK(url: String) {

        XUpdate.newBuild(activity!!).build()

            .download(url, object : OnFileDownloadListener {

                override fun onStart() {

                    HProgressDialogUtils
                        .showHorizontalProgressDialog(

                            context,

                            "下载进度",

                            false

                        )

                }

                override fun onProgress(progress: Float, total: Long) {

                    // The fraction is scaled to a whole percent. For example, a progress of 0.456
                    // becomes 45.6, which rounds to 46.
                    HProgressDialogUtils


                        .setProgress(Math.round(progress * 100))

                }

                override fun onCompleted(file: File): Boolean {

                    HProgressDialogUtils.cancel()

                    ToastUtils

                        .toast("apk下载完毕，文件路径：" + file.path)


                    // Installation is started here directly once the file has been saved.
                    _XUpdate.startInstallApk(context!!, file)

                    return false

                }

                override fun onError(throwable: Throwable) {

                    // On failure the progress dialog is closed and nothing else is shown to the
                    // user.
                    HProgressDialogUtils.cancel()

                }

            })

    }

}
