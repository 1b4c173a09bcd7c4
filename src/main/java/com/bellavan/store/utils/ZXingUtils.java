/*
 * Renders text as a QR code bitmap: ZXing encodes the text as UTF-8 into a bit matrix of the
 * requested size, and each set module becomes a black pixel and each clear one a white pixel.
 */
package com.bellavan.store.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/** QR codes. */
public class ZXingUtils {

    /** A black-on-white QR code of the text, width x height pixels; null for empty text. */
    public static Bitmap createQRImage(String text, int width, int height) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            // An encoding failure, such as text too long for any QR version, surfaces as an
            // unchecked exception rather than null, so null means only empty input.
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: with width 200, module (x=5, y=2) lands at index
                // 2*200+5 = 405.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
