/*
 * Keeps app settings in one private SharedPreferences file, opened lazily from the GSStore
 * application context on first use. The typed getters all go through getValue, which picks the
 * SharedPreferences getter from the runtime type of the default. Because of that, the default's
 * type decides how a key is read. saveValue likewise picks the putter from the value's type, and
 * every write ends with apply. Values of any other type throw IllegalArgumentException.
 */
package com.bellavan.store.utils

import android.content.Context
import android.content.SharedPreferences
import com.bellavan.store.core.GSStore

object PreferencesUtil {

    private var name = "GSStore_Config"

    /**
     * Lazy opening means GSStore must already have an instance before the first read or write.
     */
    private val prefs: SharedPreferences by lazy {
        GSStore.getInstance().getApplicationContext()
            .getSharedPreferences(name, Context.MODE_PRIVATE)
    }


    /**
     * For example, getValue("count", 5) calls getInt and returns 5 when "count" is absent.
     */
    fun getValue(key: String, defaultValue: Any): Any? {
        val sp = prefs
        return when (defaultValue) {
            is Int -> sp.getInt(key, defaultValue)
            is String -> sp.getString(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            else -> {
                throw IllegalArgumentException("SharedPreferences 类型错误")
            }
        }
    }

    /**
     * If the key was stored under another type, SharedPreferences throws ClassCastException.
     */
    fun getString(key: String, defaultValue: String = "") = getValue(key, defaultValue) as String

    fun getInt(key: String, defaultValue: Int = 0) = getValue(key, defaultValue) as Int

    fun getLong(key: String, defaultValue: Long = 0) = getValue(key, defaultValue) as Long

    fun getBoolean(key: String, defaultValue: Boolean = false) =
        getValue(key, defaultValue) as Boolean

    fun getFloat(key: String, defaultValue: Float = 0f) = getValue(key, defaultValue) as Float

    /**
     * Stored under the fixed key "userInfo", which getString("userInfo") reads back.
     */
    fun saveUserInfo(value: String) {
        prefs.edit().putString("userInfo", value).apply()
    }

    fun saveValue(key: String, value: Any) {
        val editor = prefs.edit()
        // A value saved as Int, such as 5, must be read with getInt; reading it with getLong
        // throws.
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> {
                throw IllegalArgumentException("SharedPreferences 类型错误")
            }
        }
        // apply updates memory at once and writes to disk in the background, without reporting
        // success.
        editor.apply()
    }

    fun clear() {
        // This removes every key in this file, "userInfo" included.
        prefs.edit().clear().apply()
    }


    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
