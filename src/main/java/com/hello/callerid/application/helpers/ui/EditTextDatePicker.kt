package com.hello.callerid.application.helpers.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shows a date picker as soon as it is made, opened on the date the text view with viewId shows
 * (or today), and writes the picked date into that view as yyyy-MM-dd, the form the server keeps
 * a birthday in.
 */
class EditTextDatePicker(activity: Activity, viewId: Int) : DatePickerDialog.OnDateSetListener {

    private val textView: TextView = activity.findViewById(viewId)
    private val calendar: Calendar = Calendar.getInstance()
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    init {
        try {
            format.parse(textView.text.toString())?.let { calendar.time = it }
        } catch (e: ParseException) {
            // no date shown yet: today
        }
        DatePickerDialog(
            activity, this,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(year, month, dayOfMonth)
        textView.text = format.format(calendar.time)
    }
}
