/*
 * Delete confirmation: cancel only closes, and sure calls onSelectButtonListener, if set, and then
 * closes. The listener is what acts on the choice.
 */
package com.prilevan.main.wish

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.bc.wallpaper.jinhong.R

/** Confirms deleting a wish. */
class WishDeleteDialog(activity: Activity) : Dialog(activity, R.style.bekpci_qmjujig) {
    var onSelectButtonListener: OnSelectQuitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wish_delete)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            onSelectButtonListener?.sure()
            dismiss()
        }
    }

    interface OnSelectQuitListener {
        fun sure()
    }
}
