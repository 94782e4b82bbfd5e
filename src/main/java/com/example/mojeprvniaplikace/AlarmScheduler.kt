/*
 * Registers and removes one daily wake-up alarm per reminder, each broadcasting to
 * PrayerReminderReceiver. schedule and cancel build matching PendingIntents with the reminder id
 * as request code, so cancel needs the same id that was used to schedule.
 */
package com.example.mojeprvniaplikace

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

class AlarmScheduler(private val context: Context) {

    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun schedule(reminder: Reminder) {
        val intent = Intent(context, PrayerReminderReceiver::class.java).apply {
            // Předáme ID připomínky přijímači
            putExtra("REMINDER_ID", reminder.id)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            reminder.id.toInt(), // Použijeme jedinečné ID pro vytvoření jedinečného PendingIntent
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Uses today's date at the reminder's hour and minute; milliseconds are kept from the
        // current time.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, reminder.hour)
            set(Calendar.MINUTE, reminder.minute)
            set(Calendar.SECOND, 0)
        }

        // Pokud je zvolený čas už dnes v minulosti, naplánuj to na zítřek
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            // E.g. scheduling 07:00 at 09:30 moves the first trigger to 07:00 tomorrow.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        // Inexact repeating lets the system shift each daily delivery; RTC_WAKEUP wakes the device
        // at the wall-clock time.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }

    fun cancel(reminder: Reminder) {
        // No extra is needed, since extras are ignored when PendingIntents are matched; the same
        // component and request code find the one made by schedule.
        val intent = Intent(context, PrayerReminderReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            reminder.id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }
}
