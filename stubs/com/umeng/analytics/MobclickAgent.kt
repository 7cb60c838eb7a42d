// Stand-in for the umeng analytics service (com.umeng.analytics), which can't be had here: events
// are only logged.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    fun onEvent(context: Context, eventId: String) {
        Log.d("MobclickAgent", "event $eventId")
    }
}
