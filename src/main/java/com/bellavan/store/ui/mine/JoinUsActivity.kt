/*
 * Join screen whose single image button starts a two-step flow. It requests
 * "/gsGarageInfo/create_garage_order", then passes the result's string form and the stored "token"
 * preference to WXPayUtils.joinusPay. The activity closes only when that second callback fires.
 */
package com.bellavan.store.ui.mine

import android.os.Bundle
import android.widget.ImageView
import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.utils.PreferencesUtil
import com.bellavan.store.utils.WXPayUtils

class JoinUsActivity : BaseActivity() {
    public override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.join_us)
        findViewById<ImageView>(R.id.joinus).setOnClickListener {
            API.mInstance.request(getContext()!!, "/gsGarageInfo/create_garage_order", emptyMap(), object : ResultListenner {
                override fun onFinish(result: Any?) {
                    // If result is null, toString() produces the text "null".
                    WXPayUtils.joinusPay(getContext(), result.toString(), object : ResultListenner {
                        override fun onFinish(data: Any?) {
                            finish()
                        }
                    }, PreferencesUtil.getString("token"))

                }

            })
        }
    }
}
