package com.prilevan.main.wish

import java.util.Calendar

object DateUtils {
    /** Today as [year, month (1-based), day]. */
    fun getCurrentDate(): IntArray {
        val c = Calendar.getInstance()
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
