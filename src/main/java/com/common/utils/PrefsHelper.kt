/*
 * Thin wrapper over one SharedPreferences file. getInstance wraps the named file, default_prefs by
 * default, and the companion shortcuts read and write that default file.
 */
package com.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Key/value store over SharedPreferences. The companion works on the app's default store,
 * getInstance(name) on a named one.
 */
class PrefsHelper private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * apply writes to disk in the background, but reads straight after already see the new value.
     */
    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * Storing null removes the key, so getString then returns null.
     */
    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun clear() = prefs.edit().clear().apply()

    companion object {
        private const val DEFAULT_NAME = "default_prefs"

        // Builds a new wrapper on each call; the framework returns the same SharedPreferences
        // object for a given name, so all wrappers see each other's writes.
        fun getInstance(name: String = DEFAULT_NAME): PrefsHelper =
            PrefsHelper(Utils.app.getSharedPreferences(name, Context.MODE_PRIVATE))

        fun set(key: String, value: Boolean) = getInstance().put(key, value)

        fun set(key: String, value: Int) = getInstance().put(key, value)

        fun set(key: String, value: String?) = getInstance().put(key, value)

        fun getBoolean(key: String): Boolean = getInstance().getBoolean(key)

        fun getInt(key: String): Int = getInstance().getInt(key)
    }
}
