/*
 * Tag input dialog: cancel closes it, and sure reads et_input and passes the text to
 * onSureListener.
 */
package com.prilevan.main.wish

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.bc.wallpaper.jinhong.R

/** Asks for a tag's text; sure with non-empty text hands it to onSureListener. */
class WishInputDialog(activity: Activity) : Dialog(activity, R.style.bekpci_qmjujig) {
    var onSureListener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wish_input)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_input).text.toString()
            // Empty input keeps the dialog open and calls nothing; text made only of spaces is not
            // empty and is passed on.
            if (content.isNotEmpty()) {
                onSureListener?.sure(content)
                dismiss()
            }
        }
    }

    interface OnClickListener {
        fun sure(content: String)
    }
}
