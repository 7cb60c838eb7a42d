/*
 * Reports whether the active network is connected through the deprecated NetworkInfo API; having
 * no active network gives false.
 */
package com.common.utils

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val manager = Utils.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
