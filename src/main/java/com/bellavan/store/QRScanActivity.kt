/*
 * Starts either the camera or a content picker for an image. On the result, it turns the returned
 * bitmap into pixels and hands them to ZXing. Decoded text goes back under "data" with RESULT_OK,
 * and the screen closes. An image that cannot be read, or one with no code, keeps the screen open
 * with a message.
 */
package com.bellavan.store

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Reads a QR code from a picture taken with the camera or chosen from the gallery and returns its
 * text as result extra "data".
 */
class QRScanActivity : AppCompatActivity() {
    /**
     * Request codes that tell onActivityResult which source returned, and so how to read the
     * bitmap.
     */
    private val TAKE = 1
    private val PICK = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)
        findViewById<View>(R.id.qr_back).setOnClickListener { finish() }
        findViewById<View>(R.id.qr_take).setOnClickListener {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE)
        }
        findViewById<View>(R.id.qr_pick).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture or pick, or a result without an Intent, ends here with no message.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // The camera returns a small bitmap in "data"; the gallery returns the picture's Uri.
        val bitmap: Bitmap? = if (requestCode == TAKE) {
            data.extras?.get("data") as Bitmap?
        } else {
            // A Uri that cannot be opened, or a stream BitmapFactory cannot decode, gives null.
            // use closes the stream either way.
            data.data?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        }
        if (bitmap == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show()
            return
        }
        // The picture is shown before decoding, so it stays visible next to the hint when no code
        // is found.
        findViewById<ImageView>(R.id.qr_image).setImageBitmap(bitmap)
        val text = decode(bitmap)
        if (text == null) {
            findViewById<TextView>(R.id.qr_hint).text = "未识别到二维码，请重试"
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("data", text))
        finish()
    }

    private fun decode(bitmap: Bitmap): String? {
        // One ARGB int per pixel: a 1080 × 1920 picture needs 2,073,600 ints, about 8 MB.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            // MultiFormatReader with no format hint tries every format it supports, so a barcode's
            // text is also returned. TRY_HARDER trades speed for a more thorough search.
            MultiFormatReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: NotFoundException) {
            null
        }
    }
}
