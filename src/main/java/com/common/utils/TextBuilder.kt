package com.common.utils

import android.widget.TextView

/** Joins the appended parts and sets them on the text view in create(). */
class TextBuilder private constructor(private val textView: TextView) {
    private val text = StringBuilder()

    fun append(part: CharSequence): TextBuilder {
        text.append(part)
        return this
    }

    fun create() {
        textView.text = text.toString()
    }

    companion object {
        fun with(textView: TextView) = TextBuilder(textView)
    }
}
