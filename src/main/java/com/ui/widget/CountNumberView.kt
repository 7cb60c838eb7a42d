package com.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text view that counts from one number to another over a duration, followed by a postfix. */
class CountNumberView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var duration = 1000L
    private var postfix = ""

    fun setDuration(duration: Int) {
        this.duration = duration.toLong()
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setNumberString(to: String, from: String) {
        ValueAnimator.ofInt(from.toInt(), to.toInt()).apply {
            duration = this@CountNumberView.duration
            addUpdateListener { text = "${it.animatedValue}$postfix" }
            start()
        }
    }
}
