package com.common.utils

import android.os.SystemClock
import android.view.View

object ClickUtils {
    private const val MIN_INTERVAL = 500L

    fun interface OnEvent {
        fun onEventClick()
    }

    /** Runs the event on a tap, ignoring a further tap that comes within MIN_INTERVAL. */
    fun doubleClick(view: View, event: OnEvent) {
        var last: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last!! >= MIN_INTERVAL) {
                last = now
                event.onEventClick()
            }
        }
    }
}

fun View.click(action: (View) -> Unit) = setOnClickListener(action)
