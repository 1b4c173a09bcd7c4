/*
 * Loads the Intent's url into a WebView with JavaScript and DOM storage enabled, and puts the
 * Intent's title in the header. The class is open, so other screens can extend it.
 */
package com.bellavan.store

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A web page: extra "url" is loaded, extra "title" is the title. */
open class WebActivity : AppCompatActivity() {
    private lateinit var web: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.web_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.web_back).setOnClickListener { finish() }
        web = findViewById(R.id.web_view)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        web.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { web.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back first walks the page history, and only on the first page does it close the screen.
        if (web.canGoBack()) web.goBack() else super.onBackPressed()
    }
}
