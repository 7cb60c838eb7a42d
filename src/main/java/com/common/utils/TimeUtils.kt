/*
 * Gives the wall-clock time in milliseconds since the epoch.
 */
package com.common.utils

object TimeUtils {
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
