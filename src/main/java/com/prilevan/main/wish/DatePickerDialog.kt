/*
 * Date dialog that shows the given date in a DatePicker and, on sure, hands the picked date to the
 * listener and then closes.
 */
package com.prilevan.main.wish

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import com.bc.wallpaper.jinhong.R

/** Picks a date; month is 1-based both in and out. */
class DatePickerDialog(activity: Activity, private val year: Int, private val month: Int, private val day: Int) :
    Dialog(activity, R.style.bekpci_qmjujig) {
    private var listener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_date_picker)
        val picker = findViewById<DatePicker>(R.id.date_picker)
        // DatePicker months are 0-based, so month 3 (March) becomes 2 here.
        picker.updateDate(year, month - 1, day)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Adds 1 back, so a picked March is returned as 3.
            listener?.sure(picker.year, picker.month + 1, picker.dayOfMonth)
            dismiss()
        }
    }

    fun setOnSureListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun sure(year: Int, month: Int, day: Int)
    }
}
