/*
 * Terms screen with a back button and two links. Each link opens WebActivity on a page under
 * API.webUrl, passing the page address as "url" and a heading as "title".
 */
package com.bellavan.store.ui.mine

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.WebActivity
import com.bellavan.store.api.API

/**
 * * 协议
 */
class AgreementActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_xieyi)
        findViewById<ImageView>(R.id._back).setOnClickListener { finish() }
        // tag1 opens the "/terms-service" path and tag2 the "/privacy-policy" path; neither
        // handler uses the clicked view.
        findViewById<TextView>(R.id.tag1).setOnClickListener { v ->
            getContext()!!.startActivity(Intent(getContext(), WebActivity::class.java)
                    .putExtra("url", API.webUrl + "/terms-service")
                    .putExtra("title", "用户服务条款协议"))
        }
        findViewById<TextView>(R.id.tag2).setOnClickListener { v ->
            getContext()!!.startActivity(Intent(getContext(), WebActivity::class.java)
                    .putExtra("url", API.webUrl + "/privacy-policy")
                    .putExtra("title", "用户隐私权保护协议"))
        }
    }
}
