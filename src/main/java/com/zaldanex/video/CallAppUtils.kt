/*
 * True only when the telecom service exists and names this app's own package as the default
 * dialer.
 */
package com.zaldanex.video

import android.content.Context
import android.telecom.TelecomManager

object CallAppUtils {
    fun isDefaultPhoneCallApp(context: Context): Boolean =
        context.getSystemService(TelecomManager::class.java)?.defaultDialerPackage == context.packageName
}
