/*
 * Shows a short toast, using the GSStore instance as context.
 */
package com.bellavan.store.utils

import android.widget.Toast
import com.bellavan.store.core.GSStore

object ToastUtils {
    fun toast(msg: String) {
        Toast.makeText(GSStore.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }
}
