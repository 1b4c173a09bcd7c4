package com.bellavan.store.utils

import com.qiniu.android.collect.Config
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager

/**
 * Photo uploads to Qiniu, and the lists the pickers hand over as text.
 */
object QiniuUtils {

    /** "[a, b]" (a picker's list), "a,b" or a JSON array -> [a, b]; null or "" -> []. */
    fun TransToArray(text: String?): List<String> =
        text.orEmpty().split(',').map { it.trim(' ', '[', ']', '"') }.filter { it.isNotEmpty() }

    /**
     * The one place uploads are configured: to the host (host:port) that gsstore.qiniu.host names,
     * else to the SDK's own. The SDK's usage statistics are neither kept nor sent.
     */
    fun uploadManager(): UploadManager {
        Config.isRecord = false
        Config.isUpload = false
        val host = System.getProperty("gsstore.qiniu.host") ?: return UploadManager()
        return UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(host))).build())
    }

    /** The public address of uploaded files (+ key): the one gsstore.qiniu.url names, else the caller's own. */
    fun publicUrl(own: String): String = System.getProperty("gsstore.qiniu.url") ?: own
}
