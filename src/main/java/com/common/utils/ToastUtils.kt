/*
 * Shows toasts with the application context, so no activity is needed; Utils.init must have run
 * first.
 */
package com.common.utils

import android.widget.Toast

object ToastUtils {
    fun showLong(text: String) = Toast.makeText(Utils.app, text, Toast.LENGTH_LONG).show()

    fun showShort(text: String) = Toast.makeText(Utils.app, text, Toast.LENGTH_SHORT).show()
}
