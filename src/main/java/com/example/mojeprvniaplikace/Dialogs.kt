/*
 * Opens the system time and date pickers and passes the picked values to a callback. The dialogs
 * use the app theme in night mode and the default theme otherwise.
 */
package com.example.mojeprvniaplikace

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context

/**
 * Returns true only when the night bits of the current UI mode equal the "yes" value, so an
 * undefined or "no" mode gives false.
 */
fun isNightMode(context: Context): Boolean {
    return (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
}

fun showStyledTimePickerDialog(context: Context, hour: Int, minute: Int, onTimeSet: (hour: Int, minute: Int) -> Unit){
    // A theme id of 0 lets the dialog fall back to the context's default theme.
    val theme = if (isNightMode(context)) R.style.Theme_MojePrvniAplikace else 0

    val listener = TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
        onTimeSet(selectedHour,selectedMinute)
    }

    // The true flag makes the picker show a 24-hour clock.
    TimePickerDialog(context,theme,listener,hour,minute,true).show()
}

fun showStyledDatePickerDialog(context: Context, year: Int, month: Int, day: Int, onDateSet: (year: Int, month: Int, day: Int) -> Unit){
    val theme = if (isNightMode(context)) R.style.Theme_MojePrvniAplikace else 0

    val listener = DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
        onDateSet(selectedYear,selectedMonth,selectedDay)
    }

    // The month is passed through unchanged, so it follows DatePickerDialog's zero-based months,
    // where 0 is January.
    DatePickerDialog(context,theme,listener,year,month,day).show()
}
