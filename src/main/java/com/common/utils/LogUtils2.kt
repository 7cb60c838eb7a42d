/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.common.utils

import android.util.Log

object LogUtils2 {
    private const val TAG = "LogUtils2"

    fun d(message: String) {
        Log.d(TAG, message)
    }
}
