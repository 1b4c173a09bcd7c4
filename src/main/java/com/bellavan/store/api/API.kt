/*
 * Sends JSON POST requests through a shared Volley queue and routes each reply by the server's
 * code field. Each request method turns the parameters into a JSON body with GsonUtil, attaches
 * the stored token and JSON headers, and adds the request to mQueue. The reply is parsed into
 * Resp: code 0 hands resp.data to the listener, 500 shows its message, 501 opens LoginActivity and
 * 502 opens RegisterActivity. Three of the four request builders show a loading dialog that cannot
 * be cancelled, and only their response or error callback dismisses it.
 */
package com.bellavan.store.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.bellavan.gsdriver.api.views.Resp
import com.bellavan.store.R
import com.bellavan.store.ui.login.LoginActivity
import com.bellavan.store.ui.login.RegisterActivity
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.LogUtils
import com.bellavan.store.utils.PreferencesUtil

import demo.shugui.com.fueldemo.other.LoadingDialog

class API {

    companion object {
        /**
         * Built on first read without locking, because of LazyThreadSafetyMode.NONE; the JvmName
         * annotation makes Java callers see the getter as instance().
         */
        @get:JvmName("instance")
        val mInstance: API by lazy(LazyThreadSafetyMode.NONE) {
            API()
        }
        /**
         * Returns the same lazily built singleton as mInstance.
         */
        fun getMInstance() = mInstance

        /** The backend's address, read on every call (tests point it at their server). */
        @JvmStatic
        val baseUrl: String get() = System.getProperty("gsstore.api.url", "http://203.0.113.10:5909")
        /** The news server's address. */
        val newsUrl: String get() = System.getProperty("gsstore.news.url", "http://203.0.113.10:5902")
        /** The address of the agreement pages. */
        val webUrl: String get() = System.getProperty("gsstore.web.url", "http://203.0.113.10:8086")

        /**
         * Starts null, and every request method adds with ?.add, so until it is assigned nothing
         * is sent and neither callback runs.
         */
        var mQueue: RequestQueue? = null

    }


    /**
     * The base address comes from the gsstore.erp.url property and falls back to baseUrl, which is
     * itself read at call time.
     */
    fun requestERP(context: Context, url: String?, param: Any, listenner: ResultListenner) =
            requestAny(context, url, param, listenner, System.getProperty("gsstore.erp.url", baseUrl))

    fun requestAny(context: Context, url: String?, param: Any, listenner: ResultListenner?, base: String = baseUrl) {
        System.out.println("测试"+GsonUtil.BeanToJsonObject(param).toString())
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())
        // The dialog is shown before the request is queued.
        val dialog = context.createLoadingDialog("请稍后...")
        val request = object : JsonObjectRequest(Request.Method.POST, base + url,
                GsonUtil.BeanToJsonObject(param),
                Response.Listener { response ->
                    dialog?.stopLoadingDialog()
                    LogUtils.printf(response.toString())
                    // If parsing yields null, resp?.code is null and no branch matches. Any code
                    // other than 0, 500, 501 or 502 is also ignored, and the listener is not
                    // called.
                    val resp = GsonUtil.GsonToBean(response.toString(), Resp::class.java)
                    when (resp?.code) {
                        0 -> listenner?.onFinish(resp.data)
                        500 -> Toast.makeText(context, resp!!.message, Toast.LENGTH_SHORT).show()
                        // Here 501 only opens the login screen. The stored token is left as it is,
                        // unlike in request and requestWithOutDialog.
                        501 -> context.startActivity(Intent(context, LoginActivity::class.java))
                        502 -> context.startActivity(Intent(context, RegisterActivity::class.java))
                    }
                }, Response.ErrorListener {
            // On a network or HTTP error the listener is never called, so the caller learns of the
            // failure only through the toast.
            dialog?.stopLoadingDialog()
            LogUtils.printf(it.toString())
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
        }) {
            // Volley calls this when it sends the request. The log gets a masked copy, and the
            // real token is read from preferences at that moment, so a token saved after the
            // request is built is still the one sent.
            override fun getHeaders(): Map<String, String> {
                LogUtils.printf(mapOf(
                        "token" to "***",
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json").toString())
                return mapOf(
                        "token" to PreferencesUtil.getString("token"),
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json")
            }
        }
        mQueue?.add(request)
    }

    /**
     * Works like requestAny, but the parameters are a string map and the base is always baseUrl.
     */
    fun request(context: Context, url: String?, param: Map<String, String>, listenner: ResultListenner?) {
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())
        val dialog = context.createLoadingDialog("请稍后...")
        val request = object : JsonObjectRequest(Request.Method.POST, baseUrl + url,
                GsonUtil.BeanToJsonObject(param),
                Response.Listener { response ->
                    dialog?.stopLoadingDialog()
                    LogUtils.printf(response.toString())
                    val resp = GsonUtil.GsonToBean(response.toString(), Resp::class.java)
                    when (resp?.code) {
                        0 -> listenner?.onFinish(resp.data)
                        500 -> Toast.makeText(context, resp!!.message, Toast.LENGTH_SHORT).show()
                        501 -> {
                            // Blanking the saved token before opening the login screen means that
                            // later requests send an empty token header until a new one is stored.
                            PreferencesUtil.saveValue("token", "")
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        }
                        502 -> context.startActivity(Intent(context, RegisterActivity::class.java))
                    }
                }, Response.ErrorListener {
            dialog?.stopLoadingDialog()
            LogUtils.printf(it.toString())
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
        }) {
            override fun getHeaders(): Map<String, String> {
                LogUtils.printf(mapOf(
                        "token" to "***",
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json").toString())
                return mapOf(
                        "token" to PreferencesUtil.getString("token"),
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json")
            }
        }
        mQueue?.add(request)
    }


    /**
     * Same flow as request, including the token reset on 501, but no dialog is shown, so no
     * callback has anything to dismiss.
     */
    fun requestWithOutDialog(context: Context, url: String?, param: Map<String, String>, listenner: ResultListenner?) {
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())

        val request = object : JsonObjectRequest(Request.Method.POST, baseUrl + url,
                GsonUtil.BeanToJsonObject(param),
                Response.Listener { response ->
                    LogUtils.printf(response.toString())
                    val resp = GsonUtil.GsonToBean(response.toString(), Resp::class.java)
                    when (resp?.code) {
                        0 -> listenner?.onFinish(resp.data)
                        500 -> Toast.makeText(context, resp!!.message, Toast.LENGTH_SHORT).show()
                        501 ->{
                            PreferencesUtil.saveValue("token", "")
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        }
                        502 -> context.startActivity(Intent(context, RegisterActivity::class.java))
                    }
                }, Response.ErrorListener {
            LogUtils.printf(it.toString())
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
        }) {
            override fun getHeaders(): Map<String, String> {
                LogUtils.printf(mapOf(
                        "token" to "***",
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json").toString())
                return mapOf(
                        "token" to PreferencesUtil.getString("token"),
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json")
            }
        }
        mQueue?.add(request)
    }


    /**
     * The url is used as the full address with no base prefix, so the caller supplies scheme, host
     * and path. The map keys and values may be of any type.
     */
    fun requestWithOutServer(context: Context, url: String?, param: Map<out Any?, Any?>, listenner: ResultListenner?) {
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())
        val dialog = context.createLoadingDialog("请稍后...")
        val request = object : JsonObjectRequest(Request.Method.POST, url,
                GsonUtil.BeanToJsonObject(param),
                Response.Listener { response ->
                    dialog?.stopLoadingDialog()
                    LogUtils.printf(response.toString())
                    val resp = GsonUtil.GsonToBean(response.toString(), Resp::class.java)
                    when (resp?.code) {
                        0 -> listenner?.onFinish(resp.data)
                        500 -> Toast.makeText(context, resp!!.message, Toast.LENGTH_SHORT).show()
                        501 -> {
                            // CLEAR_TOP removes activities above an existing LoginActivity, and
                            // the calling screen is then finished. This requires the context to be
                            // an Activity, and the token is not cleared on this path.
                            context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            (context as Activity).finish()
                        }
                        502 -> context.startActivity(Intent(context, RegisterActivity::class.java))
                    }
                }, Response.ErrorListener {
            dialog?.stopLoadingDialog()
            LogUtils.printf(it.toString())
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
        }) {
            override fun getHeaders(): Map<String, String> {
                LogUtils.printf(mapOf(
                        "token" to "***",
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json").toString())
                return mapOf(
                        "token" to PreferencesUtil.getString("token"),
                        "Charset" to "UTF-8",
                        "Content-Type" to "application/json")
            }
        }
        mQueue?.add(request)
    }

    /**
     * 创建加载对话框
     */
    fun Context.createLoadingDialog(msg: String? = null): LoadingDialog? {
        // The dialog takes the loadingdialog style from resources and is tied to the given
        // context.
        val loadingDialog = LoadingDialog(this,
                R.style.loadingdialog)
        // With cancel disabled, back presses cannot close the dialog; only stopLoadingDialog does.
        loadingDialog.setCancelable(false)
        loadingDialog.show()
        // The message is set after show(). A null msg leaves the dialog's default text.
        msg?.let {
            loadingDialog.setLoadMsg(it)
        }
        return loadingDialog
    }

    /**
     * 关闭对话框
     */
    fun LoadingDialog?.stopLoadingDialog() {
        // The null check and the isShowing test make a second call, or a call on an already
        // dismissed dialog, do nothing.
        if (this != null && this.isShowing) {
            this.dismiss()
        }
    }

}
