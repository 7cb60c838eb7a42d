package com.wallpaperapp.app.web

import android.app.Activity
import android.content.Intent

object WebUtils {
    /** Opens the in-app web page with that title, loading url. */
    fun showWeb(activity: Activity, url: String, title: String, type: Int) {
        activity.startActivity(
            Intent(activity, WebActivity::class.java)
                .putExtra(WebActivity.EXTRA_URL, url)
                .putExtra(WebActivity.EXTRA_TITLE, title)
                .putExtra(WebActivity.EXTRA_TYPE, type)
        )
    }
}
