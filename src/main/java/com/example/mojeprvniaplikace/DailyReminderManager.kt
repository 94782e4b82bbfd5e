/*
 * Shows a summary notification from a background coroutine. It reads the active prayers and the
 * summary reminder from the app database, and it shows the notification only when a summary
 * reminder exists.
 */
package com.example.mojeprvniaplikace

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DailyReminderManager(private val context: Context) {

    /**
     * Načte data a zobrazí souhrnnou notifikaci.
     */
    fun triggerSummaryNotification() {
        // A new IO scope keeps the database reads off the caller's thread. The call returns at
        // once, and the job is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val prayerDao = AppDatabase.getInstance(context).prayerDao()
            val reminderDao = AppDatabase.getInstance(context).reminderDao()

            val activePrayers = prayerDao.getActivePrayersForSummary()
            val summaryReminder = reminderDao.getSummaryReminder()

            // If no summary reminder is stored, nothing is shown, even when prayers are active.
            if (summaryReminder != null) {
                NotificationHelper(context).showSummaryNotification(summaryReminder, activePrayers)
            }
        }
    }

}
