/*
 * Fills the page from the garage profile passed in the Intent. Either share button builds a WeChat
 * webpage message titled with the garage name and described by its address. Both buttons use the
 * same share method and differ only in the scene set on the request.
 */
package com.bellavan.store

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bellavan.store.bean.FactroyInfo
import com.bellavan.store.utils.GildeUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Shows the garage of extra "data" (FactroyInfo) and shares it to a WeChat chat or the timeline. */
class ShareActivity : AppCompatActivity() {
    private lateinit var info: FactroyInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        // The cast throws when the extra is missing or is not a FactroyInfo, so this screen cannot
        // open without it.
        info = intent.getSerializableExtra("data") as FactroyInfo
        findViewById<View>(R.id.share_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.share_name).text = info.garageName
        findViewById<TextView>(R.id.share_address).text = info.address
        findViewById<TextView>(R.id.share_tel).text = info.contactTel
        GildeUtils.loadRoundImage(this, info.garageImg, findViewById<ImageView>(R.id.share_img))
        // The session scene sends to a single chat; the timeline scene posts to the moments feed.
        findViewById<View>(R.id.share_session).setOnClickListener { share(SendMessageToWX.Req.WXSceneSession) }
        findViewById<View>(R.id.share_timeline).setOnClickListener { share(SendMessageToWX.Req.WXSceneTimeline) }
    }

    private fun share(scene: Int) {
        val wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // Without the WeChat app installed, nothing is sent and only a toast is shown.
        if (!wxapi.isWXAppInstalled) {
            Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = "http://appui.shop.example/share/shop"
        val msg = WXMediaMessage(webpage)
        msg.title = info.garageName
        msg.description = info.address
        // A plain thumbnail in the app colour.
        val thumb = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        thumb.eraseColor(Color.parseColor("#1E88E5"))
        msg.setThumbImage(thumb)
        val req = SendMessageToWX.Req()
        // WeChat returns the transaction string with its response, so the answer can be matched to
        // this request.
        req.transaction = "webpage"
        req.message = msg
        req.scene = scene
        wxapi.sendReq(req)
    }
}
