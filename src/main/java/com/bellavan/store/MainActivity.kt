/*
 * Hosts five bottom tabs, each backed by a fragment, and links the activity to JPush by setting a
 * custom notification style and reporting the device's registration ID to the server. The selected
 * tab index is kept in the companion object rather than on the instance, so within the same
 * process a recreated activity reopens on the last tapped tab. The activity also flips a
 * foreground flag on resume and pause. The nested MessageReceiver reacts to broadcasts that carry
 * the custom message action by toasting the message text.
 */
package com.bellavan.store

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.JPushInterface

import com.IjkMediaPlayer.player.VideoViewManager
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.notification.ExampleUtil
import com.bellavan.store.ui.cart.CartFragment
import com.bellavan.store.ui.community.NewsFragment
import com.bellavan.store.ui.mall.MallFragment
import com.bellavan.store.ui.mine.MineFragment
import com.bellavan.store.ui.resue.HomeFragment
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.ToastUtils
import com.heima.tabview.library.TabView
import com.heima.tabview.library.TabViewChild

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    companion object{
        /**
         * Set true in onResume and false in onPause, so other code can ask whether this screen is
         * showing without holding an instance.
         */
        var isForgeeground = false
        const val KEY_TITLE = "title"
        /**
         * Index of the last tapped tab, shared by every MainActivity instance, and read by
         * onCreate as the starting tab.
         */
        var SelectItem = 0
        var MESSAGE_RECEIVED_ACTION = "com.bellavan.gsdriver.activity.MESSAGE_RECEIVED_ACTION"
        var KEY_MESSAGE = "message"
        var KEY_EXTRAS = "extras"
    }

    var selectItem = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initview()

        val tabChildList = ArrayList<TabViewChild>()
        val mallTabViewChild = TabViewChild(R.mipmap.icon_02_blue, R.mipmap.icon_02, "商城", MallFragment())
        val homeTabViewChild = TabViewChild(R.mipmap.icon_01_blue, R.mipmap.icon_01, "救援", HomeFragment())
        val cartTabViewChild = TabViewChild(R.mipmap.icon_03_blue, R.mipmap.icon_03, "购物车", CartFragment())
        val mineTabViewChild = TabViewChild(R.mipmap.icon_05_blue, R.mipmap.icon_05, "我的", MineFragment())
        val communityViewChild = TabViewChild(R.mipmap.icon_04_blue, R.mipmap.icon_04, "社交", NewsFragment())
        // Positions follow the order of adding, not of creation: 0 mall, 1 rescue, 2 community
        // (NewsFragment, created last but added third), 3 cart, 4 mine.
        tabChildList.add(mallTabViewChild)
        tabChildList.add(homeTabViewChild)
        tabChildList.add(communityViewChild)
        tabChildList.add(cartTabViewChild)
        tabChildList.add(mineTabViewChild)
        println("选中的重新载入"+ SelectItem)
        // Restores the earlier selection, so a SelectItem of 3 makes the cart tab the one shown
        // first.
        tabView.setTabViewDefaultPosition(SelectItem)
        tabView.setTabViewChild(tabChildList, supportFragmentManager)
        tabView.setOnTabChildClickListener(object : TabView.OnTabChildClickListener {
            override fun onTabChildClick(position: Int, imageView: ImageView?, textView: TextView?) {
                SelectItem = position
                println("选中的" + SelectItem)
                // The check uses the tapped position, so tapping community (2) keeps the players,
                // and tapping any other tab releases those registered under the "list" and
                // "seamless" tags.
                if (SelectItem != 2){
                    VideoViewManager.instance().releaseByTag("list")
                    VideoViewManager.instance().releaseByTag("seamless", false)
                }

            }



        })

        initChangeJPushLogo()

        //设备上报
        updateDeviceId()
    }

    /**
     * 注册设备
     */
    fun updateDeviceId() {
        val regId = JPushInterface.getRegistrationID(getContext())
        // Sends the JPush registration ID under the key registrationId. getContext()!! throws if
        // the context is null, and onFinish only writes a log line.
        API.mInstance.request(getContext()!!, "/gsGarageInfo/editDeviceId", mapOf("registrationId" to regId), object : ResultListenner {
            override fun onFinish(result: Any?) {
                LogUtils.printf("RegistrationID-updateDeviceId-success")
            }
        })
    }

    /**
     * 更换通知图标
     */
    private fun initChangeJPushLogo() {
        val builder = BasicPushNotificationBuilder(this)
        builder.statusBarDrawable = R.mipmap.logo_1
        builder.notificationDefaults = Notification.DEFAULT_ALL
        // Registers the builder under ID 1, so pushes that name builder 1 use the logo_1 status
        // bar icon with default sound, vibration and lights.
        JPushInterface.setPushNotificationBuilder(1, builder)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause below, the flag is true only between resume and pause.
        isForgeeground = true
    }

    override fun onPause() {
        super.onPause()
        isForgeeground = false
    }

    fun initview(){
    }

    /***
     * 接收自定义消息
     */
    class MessageReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Any exception thrown while reading the extras or showing the toast is caught and
            // ignored, so a bad broadcast does not crash the receiver.
            try {
                // Intents with any other action fall through and are ignored.
                if (MESSAGE_RECEIVED_ACTION == intent.action) {
                    val messge = intent.getStringExtra(KEY_MESSAGE)
                    val extras = intent.getStringExtra(KEY_EXTRAS)
                    val showMsg = StringBuilder()
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n")
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n")
                    }
                    ToastUtils.toast(messge)
                }
            } catch (e: Exception) {
            }

        }
    }

}
