/*
 * Shows the "data" intent extra as a 400 by 400 QR code image and as a labelled number in a text
 * view, and the back button closes the screen.
 */
package com.bellavan.store

import android.os.Bundle

import com.bellavan.store.utils.ZXingUtils

import kotlinx.android.synthetic.main.layout_imgview.*

class ImageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_imgview)
        _back.setOnClickListener {
            finish()
        }
        val bitmap = ZXingUtils.createQRImage(intent.getStringExtra("data"), 400, 400)

        img.setImageBitmap(bitmap)
        vip_no.setText("联合服务站工号:"+intent.getStringExtra("data"))
    }
}
