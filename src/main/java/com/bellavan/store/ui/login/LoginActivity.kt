/*
 * Login screen that signs a user in with a phone number and an SMS code. On creation it requests
 * an upload token and, once that call finishes, opens the main screen at once if a session token
 * is already stored. Otherwise the user requests a code, which starts a 60-second countdown that
 * locks the send button, and then submits the phone number and code. A finished login stores the
 * response and some of its fields in preferences, sets the phone number as the push alias, and
 * opens the main screen. The countdown is kept in a field so onDestroy can cancel it.
 */
package com.bellavan.store.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.bellavan.store.BaseActivity
import com.bellavan.store.MainActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Register
import com.bellavan.store.utils.GsonUtil
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.ToastUtils

import kotlinx.android.synthetic.main.layout_login_version2.*

class LoginActivity : BaseActivity() {
    // Holds the running resend countdown so onDestroy can cancel it; it is null until the first
    // code request finishes.
    private var timer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_login_version2)
        hideKey()
        _sendSMS.setOnClickListener {
            // Only the length is checked, so any 11-character input passes, digits or not.
            if (TextUtils.isEmpty(_phone.text.toString()) || _phone.text.toString().length != 11) {
                ToastUtils.toast("请输入正确的手机号")
                return@setOnClickListener
            }
            getSMS(_phone.text.toString())
        }
        _login.setOnClickListener {
            if (TextUtils.isEmpty(_phone.text.toString()) || _phone.text.toString().length != 11) {
                ToastUtils.toast("请输入正确的手机号")
                return@setOnClickListener
            }
            // Codes shorter than 6 characters are rejected, but longer ones still pass this check.
            if (TextUtils.isEmpty(_sms.text.toString()) || _sms.text.toString().length < 6) {
                ToastUtils.toast("请输入6位验证码")
                return@setOnClickListener
            }
            doLogin(_phone.text.toString(), _sms.text.toString())
        }
        // Runs on every launch, so a returning user with a stored token skips the form once this
        // request finishes.
        getToken()
    }

    private fun getToken() {
        API.mInstance.request(getContext()!!, "/gsGarage/getQiNiuYunToken", emptyMap(), object : ResultListenner {
            override fun onFinish(obj: Any) {
                PreferencesUtil.saveValue("qnyToken", obj.toString())
                // The "token" value is written only by doLogin, so the check passes only after an
                // earlier login that returned a token.
                if (!TextUtils.isEmpty(PreferencesUtil.getValue("token", "").toString())) {
                    startActivity(Intent(getContext(), MainActivity::class.java))
                    finish()
                }
            }
        })
    }

    private fun getSMS(mobile: String) {
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        API.mInstance.request(getContext()!!, "/gsGarageSms/send", params, object : ResultListenner {
            override fun onFinish(obj: Any) {
                ToastUtils.toast("短信已成功发送")

                // Counts down 60000 ms in 1000 ms steps; the button is disabled on each tick and
                // enabled again only in onFinish.
                timer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Whole seconds left by integer division, e.g. 42500 ms shows as 42.
                        _sendSMS?.text = "请稍后(${millisUntilFinished / 1000})"
                        _sendSMS?.isEnabled = false
                    }

                    override fun onFinish() {
                        _sendSMS?.text = "发送验证码"
                        _sendSMS?.isEnabled = true
                    }

                }.start()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    private fun doLogin(mobile: String, smsCode: String) {
        // The number is saved before the request, so it is stored even if the login fails.
        PreferencesUtil.saveValue("mobile", mobile)
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        params["smsCode"] = smsCode
        API.mInstance.request(getContext()!!, "/gsGarage/login", params, object : ResultListenner {
            override fun onFinish(obj: Any) {
                // The response goes out to JSON and back to turn the untyped result into a
                // Register.
                val mResult = GsonUtil.GsonToBean(GsonUtil.BeanToJson(obj), Register::class.java)

                PreferencesUtil.saveUserInfo(GsonUtil.BeanToJson(obj))
                PreferencesUtil.saveValue("contactTel", mResult.contactTel)
                PreferencesUtil.saveValue("name", mResult.garageName)
                // 以手机号作为推送别名
                JPushInterface.setAlias(applicationContext, 20200515, mobile)

                // A missing token is not saved, so the next launch will not skip the login form,
                // but this session still goes on to the main screen.
                mResult.token?.let {
                    PreferencesUtil.saveValue("token", it)
                }
                startActivity(Intent(getContext(), MainActivity::class.java))
                finish()
            }
        })


    }
}
