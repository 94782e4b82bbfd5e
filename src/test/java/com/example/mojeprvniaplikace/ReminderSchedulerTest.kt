package com.example.mojeprvniaplikace

import android.app.AlarmManager
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The scheduler's rules, on times relative to now: 00:00 today is always past, tomorrow's always ahead. */
@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {
    private val scheduler get() = ReminderScheduler(TestSupport.app)
    private val alarms get() = shadowOf(TestSupport.app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Before fun setUp() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    private fun at(daysAhead: Int, hour: Int, minute: Int = 0) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, daysAhead); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun day(daysAhead: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }.get(Calendar.DAY_OF_WEEK)

    /** Returns the scheduler's result and the alarm it set (null when none). */
    private fun schedule(r: Reminder, previous: Long? = null): Pair<Long?, Long?> {
        val result = scheduler.schedule(r, previous)
        val alarm = alarms.singleOrNull { shadowOf(it.operation).savedIntent.getLongExtra("reminder_id", -1) == r.id }
        return result to alarm?.triggerAtTime
    }

    @Test
    fun weekDaysDailyOneTimeAndDisabledReminders() {
        val midnight = Reminder(id = 1, hour = 0, minute = 0)
        // Today's week day at a time already past moves to the same day next week.
        assertEquals(at(7, 0) to at(7, 0), schedule(midnight.copy(repeats = "${day(0)}")))
        assertEquals(at(1, 0) to at(1, 0), schedule(midnight.copy(id = 2, repeats = "${day(1)},${day(3)}")))
        // No days and no date: daily, tomorrow once today's time has passed.
        assertEquals(at(1, 0) to at(1, 0), schedule(midnight.copy(id = 3)))
        // One-time reminders have no next theoretical time; a past one sets no alarm.
        assertEquals(null to at(1, 0), schedule(midnight.copy(id = 4, reminderDate = at(1, 12))))
        assertEquals(null to null, schedule(midnight.copy(id = 5, reminderDate = at(-1, 12))))
        // Disabling cancels the alarm already set.
        assertEquals(null to null, schedule(midnight.copy(id = 3, isEnabled = false)))
        assertEquals(setOf(1L, 2L, 4L), alarms.map { shadowOf(it.operation).savedIntent.getLongExtra("reminder_id", -1) }.toSet())
    }

    @Test
    fun intervalSlotsStayInTheWindowAndCarryOverToTheNextDaysStart() {
        val interval = Reminder(id = 1, hour = 0, minute = 0, isIntervalRepetitionEnabled = true,
            intervalStartTime = "00:00", intervalEndTime = "23:59", intervalValue = 90, intervalUnit = "Minuty")
        // Slots run from the window's start every 90 minutes; the next one after now is taken.
        val slot = 90 * 60_000L
        val next = at(0, 0) + ((System.currentTimeMillis() - at(0, 0)) / slot + 1) * slot
        assertEquals(next to next, schedule(interval))
        // Past the window's end the next slot is the next day's start, with or without a previous time.
        val evening = interval.copy(id = 2, intervalStartTime = "06:00", intervalEndTime = "23:00", intervalValue = 5, intervalUnit = "Hodiny")
        assertEquals(at(1, 6) to at(1, 6), schedule(evening, previous = at(0, 21)))
        val point = interval.copy(id = 3, intervalStartTime = "00:00", intervalEndTime = "00:00", intervalValue = 1)
        assertEquals(at(1, 0) to at(1, 0), schedule(point))
        assertEquals(at(1, 0) to at(1, 0), schedule(point, previous = at(0, 0)))
    }
}
