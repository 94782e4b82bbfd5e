/*
 * Handles a reminder alarm broadcast. It reads the reminder id and an optional theoretical time
 * from the intent, then loads the reminder on an IO coroutine kept alive by goAsync. Depending on
 * the reminder, it shows either a summary of active prayers or a regular notification. It then
 * asks ReminderScheduler for the next time and either stores that time or deletes the reminder.
 * The pending result is finished on every path.
 */
package com.example.mojeprvniaplikace

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrayerReminderReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "PrayerReminderReceiver"
        const val EXTRA_REMINDER_ID = "reminder_id"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, which is rejected below.
        val reminderId = intent.getLongExtra(EXTRA_REMINDER_ID, -1L)
        // Null when the extra is absent, so a real value of 0 is still told apart from no value.
        val theoreticalTime = if (intent.hasExtra(ReminderScheduler.EXTRA_THEORETICAL_TIME)) {
            intent.getLongExtra(ReminderScheduler.EXTRA_THEORETICAL_TIME, 0L)
        } else null

        if (reminderId == -1L) {
            Log.e(TAG, "Received invalid reminder ID.")
            return
        }

        // Keeps the broadcast alive after onReceive returns, until finish is called.
        val pendingResult = goAsync()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val database = AppDatabase.getInstance(context)
                val dao = database.prayerDao()
                val reminder = dao.getReminderById(reminderId)

                if (reminder == null) {
                    Log.e(TAG, "Reminder with ID $reminderId not found in database.")
                    // Returning here still runs the finally block, so finish is called.
                    return@launch
                }

                if (!reminder.isEnabled) {
                    Log.d(TAG, "Reminder ${reminder.id} was disabled. Not showing notification or rescheduling.")
                    return@launch
                }

                val notificationHelper = NotificationHelper(context)
                // A summary is shown only when interval repetition is off and no prayer is linked.
                if (!reminder.isIntervalRepetitionEnabled && reminder.prayerId == null) {
                    val activePrayers = dao.getActivePrayersForSummary()
                    notificationHelper.showSummaryNotification(reminder, activePrayers)
                    Log.d(TAG, "Showing SUMMARY notification for reminder ID ${reminder.id}")
                } else {
                    notificationHelper.showNotification(reminder)
                    Log.d(TAG, "Showing REGULAR notification for reminder ID ${reminder.id}")
                }

                val scheduler = ReminderScheduler(context)
                // A null result means there is no further occurrence.
                val nextTime = scheduler.schedule(reminder, theoreticalTime)

                if (nextTime != null) {
                    // copy keeps all other fields and only replaces the next scheduled time.
                    val updatedReminder = reminder.copy(nextScheduledTimeInMillis = nextTime)
                    dao.updateReminder(updatedReminder)
                    Log.d(TAG, "Rescheduling reminder ${reminder.id}. Next scheduled time is: ${Date(nextTime)}")
                } else {
                    dao.deleteReminderById(reminder.id)
                    Log.d(TAG, "Reminder ${reminder.id} finished its lifecycle and was deleted.")
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error processing reminder.", e)
            } finally {
                // Runs after success, early return or exception, so the broadcast is always
                // released.
                pendingResult.finish()
            }
        }
    }
}
