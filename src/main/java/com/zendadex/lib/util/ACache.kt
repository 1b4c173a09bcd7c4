package com.zendadex.lib.util

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** A file cache in the app's cache folder: one file per key, holding a string or a Serializable. */
class ACache private constructor(private val dir: File) {

    companion object {
        /** `ACache.get(ctx)` from Java and Kotlin, `ACache[ctx]` from Kotlin. */
        @JvmStatic
        operator fun get(ctx: Context?): ACache =
            ACache(File(ctx!!.cacheDir, "ACache").apply { mkdirs() })
    }

    private fun file(key: String) = File(dir, key)

    fun put(key: String, value: String) {
        file(key).writeText(value)
    }

    /** A null value removes the key. */
    fun put(key: String, value: Serializable?) {
        if (value == null) {
            remove(key)
            return
        }
        ObjectOutputStream(file(key).outputStream()).use { it.writeObject(value) }
    }

    fun getAsString(key: String): String? {
        val f = file(key)
        return if (f.exists()) f.readText() else null
    }

    fun getAsObject(key: String): Any? {
        val f = file(key)
        if (!f.exists()) return null
        return try {
            ObjectInputStream(f.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    fun remove(key: String): Boolean = file(key).delete()
}
