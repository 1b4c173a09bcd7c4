package com.bellavan.store.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zendadex.lib.util.ACache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money text, the screen's width and picked images. */
public class DoubleUtile {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A typed amount of yuan as text with two decimals: "12.5" -> "12.50"; a lone "." (typing) is 0. */
    public static String coinToYuan(String amount) {
        return new BigDecimal(".".equals(amount) ? "0" : amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Caches the screen's width in pixels (an Integer) under AC_SCREEN_WIDTHPX. */
    public static void getAndroiodScreenProperty(Activity activity) {
        ACache.get(activity).put("AC_SCREEN_WIDTHPX", activity.getResources().getDisplayMetrics().widthPixels);
    }

    /** Asks for the storage permissions unless they are granted. */
    public static void verifyStoragePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, STORAGE, 1);
        }
    }

    /**
     * The file path of a picked image: a file URI's own path; content is copied into the cache and
     * that copy's path returned (null if it cannot be read).
     */
    public static String getImageAbsolutePath(Activity activity, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getPath();
    }
}
