/*
 * Writes debug-level messages to logcat under the single tag GSStore.
 */
package com.bellavan.store.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "GSStore";

    public static void printf(String msg) {
        Log.d(TAG, msg);
    }
}
