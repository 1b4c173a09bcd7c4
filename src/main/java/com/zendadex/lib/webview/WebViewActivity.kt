package com.zendadex.lib.webview

import com.bellavan.store.WebActivity

/** The module's web page screen: the same screen as WebActivity (extras "url" and "title"). */
class WebViewActivity : WebActivity()
