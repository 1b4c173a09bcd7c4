/*
 * Shows a screen with a fixed title and two controls: the back image finishes the activity, and
 * the agreement row opens WebViewActivity with a web page URL and a title extra.
 */
package com.bellavan.store.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zendadex.lib.MyBaseActivity
import com.zendadex.lib.webview.WebViewActivity
import com.bellavan.store.R
import com.bellavan.store.utils.PreferencesUtil

class MyWordActivity : MyBaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_word)
        var titleText: TextView = findViewById(R.id.titletext);
        titleText.text = "我的文件";

        var imageview: ImageView = findViewById(R.id._back);
        imageview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        var layout: RelativeLayout = findViewById(R.id.id_mywordxieyi);
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The token is read from PreferencesUtil at click time, so it reflects the current
                // login, and the millisecond timestamp makes every opened URL differ from the
                // last.
                startActivity(
                        Intent(this@MyWordActivity, WebViewActivity::class.java).putExtra("url", "https://appui.shop.example/cooperative-garage-cooperation-agreement?at=" + PreferencesUtil.getString("token") + "&_t=" + System.currentTimeMillis()).putExtra("title", "文件详情")
                )
            }

        })
    }
}
