/*
 * Computes the next firing time for a reminder and registers it as an exact wake-up alarm that
 * broadcasts to PrayerReminderReceiver, or removes that alarm. schedule asks calculateNextTrigger
 * for a calendar and a theoretical time, and stops on disabled, unresolvable or past results. It
 * returns the theoretical time so the caller can pass it back as previousTheoreticalTime on the
 * next run, and the same value rides in the alarm intent. schedule and cancel build matching
 * broadcast PendingIntents keyed by the reminder id, so an alarm set by one can be removed by the
 * other.
 */
package com.example.mojeprvniaplikace

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Zodpovídá za plánování (scheduling) a zrušení (canceling) připomínek pomocí AlarmManageru.
 */
class ReminderScheduler(private val context: Context) {

    /**
     * Obtained once at construction; every schedule and cancel call on this object goes through
     * it.
     */
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Naplánuje další spuštění alarmu pro danou připomínku.
     * @param reminder Objekt připomínky.
     * @param previousTheoreticalTime Volitelný parametr, teoretický čas předchozího spuštění pro přesné intervaly.
     * @return Vrací teoretický čas pro další spuštění, pokud ho lze určit, jinak null.
     */
    fun schedule(reminder: Reminder, previousTheoreticalTime: Long? = null): Long? {
        // A disabled reminder also clears any alarm still registered under its id, so switching it
        // off stops later firings.
        if (!reminder.isEnabled) {
            Log.d("ReminderScheduler", "Reminder ${reminder.id} is disabled. Cancelling any existing alarm.")
            cancel(reminder)
            return null
        }

        // The calendar is the moment to fire; the second value is what the next call receives as
        // previousTheoreticalTime, and it is null for one-time reminders outside interval mode.
        val (triggerCalendar, nextTheoreticalTime) = calculateNextTrigger(reminder, previousTheoreticalTime)

        if (triggerCalendar == null) {
            Log.w("ReminderScheduler", "Could not calculate next trigger time for reminder ${reminder.id}. Cancelling.")
            cancel(reminder)
            return null
        }
        
        // A one-time reminder whose date and time have passed ends here: no alarm is registered
        // and null is returned.
        if (triggerCalendar.before(Calendar.getInstance())) {
            Log.w("ReminderScheduler", "Not scheduling reminder ${reminder.id} because its calculated time is in the past: ${triggerCalendar.time}")
            return null
        }

        val intent = Intent(context, PrayerReminderReceiver::class.java).apply {
            putExtra(PrayerReminderReceiver.EXTRA_REMINDER_ID, reminder.id)
            putExtra(EXTRA_THEORETICAL_TIME, nextTheoreticalTime)
        }
        // The reminder id as request code gives each reminder its own PendingIntent slot;
        // FLAG_CANCEL_CURRENT discards the previous one so the fresh theoretical-time extra is
        // delivered.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            reminder.id.toInt(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        try {
            // From Android 12 (API level S) exact alarms need the user-granted permission; without
            // it nothing is scheduled and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                 Log.w("ReminderScheduler", "Cannot schedule exact alarm for reminder ${reminder.id}: permission not granted.")
                 return null
            }
            
            // RTC_WAKEUP uses wall-clock time and wakes the device, and the AllowWhileIdle variant
            // lets the alarm fire during Doze.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerCalendar.timeInMillis,
                pendingIntent
            )
            Log.d("ReminderScheduler", "Reminder ${reminder.id} scheduled for: ${triggerCalendar.time} (Theoretical: ${nextTheoreticalTime?.let { Date(it) } ?: "N/A"})")
        } catch (e: SecurityException) {
            Log.e("ReminderScheduler", "SecurityException while scheduling reminder ${reminder.id}. ", e)
        }
        
        return nextTheoreticalTime
    }

    /**
     * Rebuilds a PendingIntent with the same component and request code as schedule; extras take
     * no part in intent matching, so alarmManager.cancel removes the alarm schedule registered.
     */
    fun cancel(reminder: Reminder) {
        val intent = Intent(context, PrayerReminderReceiver::class.java).apply {
            putExtra(PrayerReminderReceiver.EXTRA_REMINDER_ID, reminder.id)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 
            reminder.id.toInt(), 
            intent, 
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        Log.d("ReminderScheduler", "Cancelled alarm for reminder ${reminder.id}")
    }

    /**
     * Returns the fire time and its theoretical timestamp, or (null, null) when none exists.
     * Interval reminders search today plus the next seven days for a slot inside a daily window;
     * other reminders use hour and minute on a fixed date, on chosen weekdays, or daily.
     */
    private fun calculateNextTrigger(reminder: Reminder, previousTheoreticalTime: Long?): Pair<Calendar?, Long?> {
        // Převede řetězec "HH:mm" na dvojici (hodina, minuta), při chybě vrací null.
        fun parseTime(timeString: String?): Pair<Int, Int>? {
            if (timeString == null) return null
            return try {
                val parts = timeString.split(":")
                // Only exactly two colon-separated integers are accepted: "7:30" gives (7, 30),
                // while "7:30:00" or "x:30" give null; hour and minute ranges are not checked.
                if (parts.size == 2) Pair(parts[0].toInt(), parts[1].toInt()) else null
            } catch (e: NumberFormatException) {
                null
            }
        }

        val now = Calendar.getInstance()

        if (reminder.isIntervalRepetitionEnabled) {
            // --- LOGIKA PRO INTERVALOVÉ OPAKOVÁNÍ ---
            val startTimeOfDay = parseTime(reminder.intervalStartTime)
            val endTimeOfDay = parseTime(reminder.intervalEndTime)
            val intervalValue = reminder.intervalValue
            val intervalInMillis = if (intervalValue != null) {
                // Any unit other than the exact string "Hodiny" counts as minutes, so a value of
                // 90 becomes 5,400,000 ms.
                if (reminder.intervalUnit == "Hodiny") TimeUnit.HOURS.toMillis(intervalValue.toLong())
                else TimeUnit.MINUTES.toMillis(intervalValue.toLong())
            } else null

            // A zero interval would make the skip-ahead division below throw, and a negative one
            // would never advance, so both are rejected here.
            if (startTimeOfDay == null || endTimeOfDay == null || intervalInMillis == null || intervalInMillis <= 0) {
                Log.w("ReminderScheduler", "Interval reminder ${reminder.id} has invalid settings. Cannot schedule.")
                return Pair(null, null)
            }

            // The interval is added to a previous time once; a value carried over to a later day
            // is clamped to that day's window start below.
            var theoreticalNextTrigger = previousTheoreticalTime?.plus(intervalInMillis)
            // Prohledáváme následujících 8 dní, abychom našli další platný slot.
            for (dayOffset in 0..7) {
                // Each pass clones now, so the time of day stays current and only the date moves
                // forward.
                val dayToCheck = now.clone() as Calendar
                dayToCheck.add(Calendar.DAY_OF_MONTH, dayOffset)

                val isDayValid = if (reminder.isOneTime) {
                    // One-time interval reminders require reminderDate; the !! throws if it is
                    // null.
                    val reminderDayCal = Calendar.getInstance().apply { timeInMillis = reminder.reminderDate!! }
                    // Datum připomínky se shoduje s dnem, který zkoumáme
                    reminderDayCal.get(Calendar.YEAR) == dayToCheck.get(Calendar.YEAR) &&
                    reminderDayCal.get(Calendar.DAY_OF_YEAR) == dayToCheck.get(Calendar.DAY_OF_YEAR)
                } else {
                    // An empty weekday set lets every day qualify; entries are compared with
                    // Calendar.DAY_OF_WEEK values, where Sunday is 1.
                    val repeatingDays = reminder.repeatingDaysSet
                    // Je to platný den pro opakování?
                    repeatingDays.isEmpty() || repeatingDays.contains(dayToCheck.get(Calendar.DAY_OF_WEEK))
                }

                if (!isDayValid) continue

                val intervalStart = (dayToCheck.clone() as Calendar).apply {
                    set(Calendar.HOUR_OF_DAY, startTimeOfDay.first)
                    set(Calendar.MINUTE, startTimeOfDay.second)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val intervalEnd = (dayToCheck.clone() as Calendar).apply {
                    set(Calendar.HOUR_OF_DAY, endTimeOfDay.first)
                    set(Calendar.MINUTE, endTimeOfDay.second)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // A window whose end precedes its start, such as 22:00 to 06:00, is skipped rather
                // than wrapped past midnight.
                if (intervalStart.after(intervalEnd)) continue // Neplatné nastavení denního rozsahu

                if (theoreticalNextTrigger == null) {
                    // Bez předchozího času se začíná od začátku intervalu a přeskočí se již uplynulé sloty.
                    theoreticalNextTrigger = intervalStart.timeInMillis
                    // Example: window starts 08:00, interval 30 min, now 09:10; 70 minutes passed,
                    // two whole intervals, so the trigger becomes 08:00 + 3 × 30 = 09:30. When now
                    // falls exactly on a slot, the following slot is chosen.
                    if (theoreticalNextTrigger < now.timeInMillis) {
                        val timePassedSinceStart = now.timeInMillis - theoreticalNextTrigger
                        val intervalsPassed = timePassedSinceStart / intervalInMillis
                        theoreticalNextTrigger += (intervalsPassed + 1) * intervalInMillis
                    }
                }

                if (theoreticalNextTrigger < intervalStart.timeInMillis) {
                    theoreticalNextTrigger = intervalStart.timeInMillis
                }

                // A value past this day's window end makes the loop go to the next valid day,
                // where the clamp above lifts it to that day's start.
                if (theoreticalNextTrigger <= intervalEnd.timeInMillis) {
                    // Našli jsme platný slot
                    val triggerCalendar = Calendar.getInstance().apply { timeInMillis = theoreticalNextTrigger!! }
                    return Pair(triggerCalendar, theoreticalNextTrigger)
                }
            }
            // Pokud jsme nenašli žádný slot v následujících 7 dnech
            return Pair(null, null)

        } else {
            // --- LOGIKA PRO JEDNORÁZOVÉ A NEJPRVE SPECIFICKÉ PŘIPOMÍNKY ---
            val calendar = Calendar.getInstance()
            if (reminder.isOneTime) {
                // The date comes from reminderDate and the time from hour and minute with seconds
                // zeroed; a result in the past is rejected later by schedule.
                calendar.timeInMillis = reminder.reminderDate!!
                calendar.set(Calendar.HOUR_OF_DAY, reminder.hour)
                calendar.set(Calendar.MINUTE, reminder.minute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                return Pair(calendar, null) // Jednorázové připomínky nemají teoretický čas
            }

            val repeatingDays = reminder.repeatingDaysSet
            if (repeatingDays.isNotEmpty()) {
                // Offsets 0 to 7 cover eight days, so today's weekday is checked again one week
                // ahead when today's time has already gone.
                for (i in 0..7) {
                    val dayToCheck = now.clone() as Calendar
                    dayToCheck.add(Calendar.DAY_OF_MONTH, i)
                    val dayOfWeek = dayToCheck.get(Calendar.DAY_OF_WEEK)

                    if (repeatingDays.contains(dayOfWeek)) {
                        val potentialTrigger = (dayToCheck.clone() as Calendar).apply {
                            set(Calendar.HOUR_OF_DAY, reminder.hour)
                            set(Calendar.MINUTE, reminder.minute)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        if (i == 0 && potentialTrigger.before(now)) {
                            continue
                        }
                        return Pair(potentialTrigger, potentialTrigger.timeInMillis)
                    }
                }
                return Pair(null, null)
            } else {
                // With no weekdays chosen the reminder fires daily: today at hour:minute, or
                // tomorrow if that moment is already past.
                calendar.set(Calendar.HOUR_OF_DAY, reminder.hour)
                calendar.set(Calendar.MINUTE, reminder.minute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (calendar.before(now)) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                return Pair(calendar, calendar.timeInMillis)
            }
        }
    }

    companion object {
        /**
         * Key under which schedule stores the theoretical time in the alarm intent.
         */
        const val EXTRA_THEORETICAL_TIME = "EXTRA_THEORETICAL_TIME"
    }
}
