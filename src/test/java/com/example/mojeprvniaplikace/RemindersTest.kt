/*
 * Drives the reminder feature end to end under Robolectric. Each test seeds prayers and reminders
 * through the Room DAO and starts MainActivity through TestSupport. It then clicks through the
 * bottom navigation, the reminder settings screen and the dialogs, and checks the stored rows, the
 * alarms recorded by the shadow AlarmManager, the notifications posted and the texts on screen.
 * Times are built relative to now with at() and day(), so expectations such as "tomorrow at 07:30"
 * hold whatever the clock says. Room and coroutines run on real threads, so each step that depends
 * on them goes through TestSupport.waitFor, which idles the main looper until its condition holds.
 */
package com.example.mojeprvniaplikace

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    /**
     * A getter, not a stored value: each use calls AppDatabase.getInstance again, so it picks up
     * the instance created after resetDatabase dropped the old one.
     */
    private val dao get() = TestSupport.db().prayerDao()
    /**
     * Robolectric records every alarm set through this AlarmManager, so scheduledAlarms is the
     * full list of what the app has scheduled so far.
     */
    private val alarmShadow get() = shadowOf(TestSupport.app.getSystemService(AlarmManager::class.java))
    /** The reminder id of each alarm set, by trigger time. */
    private fun alarms() = alarmShadow.scheduledAlarms.associate {
        // Keyed by trigger time, so two alarms at the same moment would collapse into one entry.
        // The id comes from the "reminder_id" extra of the PendingIntent's saved intent, or -1
        // when that extra is absent.
        it.triggerAtTime to shadowOf(it.operation).savedIntent.getLongExtra("reminder_id", -1)
    }
    /**
     * Maps each Calendar week-day constant to its toggle button, so a day from day(n) picks the
     * toggle to click and the toggle to check for being checked.
     */
    private val dayButtons = mapOf(
        Calendar.MONDAY to R.id.toggleMonday, Calendar.TUESDAY to R.id.toggleTuesday,
        Calendar.WEDNESDAY to R.id.toggleWednesday, Calendar.THURSDAY to R.id.toggleThursday,
        Calendar.FRIDAY to R.id.toggleFriday, Calendar.SATURDAY to R.id.toggleSaturday, Calendar.SUNDAY to R.id.toggleSunday
    )

    // A user grants exact alarms in the wizard's exact-alarm step; Robolectric denies them by default.
    // Robolectric's spinner calls onItemSelected even for setSelection(-1) (a reminder with no
    // interval unit), which a real Spinner never does; the real selection logic avoids that.
    @Before fun setUp() {
        // Each test starts with a fresh database and no leftover snackbar (see
        // TestSupport.resetDatabase).
        TestSupport.resetDatabase()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    /**
     * System properties are JVM-wide, so the flag is cleared to keep it from reaching test classes
     * that run later in the same JVM.
     */
    @After fun tearDown() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    /**
     * Epoch millis of the given local time, daysAhead days from today, with seconds and millis
     * zeroed. The day is added before the hour is set, so month ends roll over. For example, at(1,
     * 7, 30) is tomorrow at 07:30:00.000.
     */
    private fun at(daysAhead: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, daysAhead); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Calendar.DAY_OF_WEEK of the date daysAhead days from today, from SUNDAY = 1 to SATURDAY = 7.
     * The tests write these numbers into Reminder.repeats. If today is Friday, day(1) is
     * Calendar.SATURDAY, which is 7.
     */
    private fun day(daysAhead: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }.get(Calendar.DAY_OF_WEEK)

    /**
     * Runs the suspend insert on the test thread and returns what insertPrayer returns, which the
     * tests then use as the prayerId of reminders.
     */
    private fun prayer(title: String, person: String? = null, categoryId: Int? = null) = runBlocking {
        dao.insertPrayer(Prayer(title = title, shortDescription = null, personName = person, fullDescription = null, categoryId = categoryId))
    }

    /**
     * Takes only the first emission of the DAO's flow, the current snapshot, and keeps the
     * reminders without their prayer titles.
     */
    private fun reminders() = runBlocking { dao.getRemindersWithPrayerTitles().first() }.map { it.reminder }

    /**
     * Polls the NavHostFragment's controller until it reaches the destination, failing with
     * "destination" after waitFor's timeout.
     */
    private fun goTo(a: MainActivity, destination: Int) = TestSupport.waitFor("destination") {
        (a.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController.currentDestination?.id == destination
    }

    private fun rows(a: MainActivity, list: Int, count: Int): RecyclerView {
        // Both counts must match: the adapter can hold the new items before the RecyclerView has
        // laid them out, and getChildAt on the result must return bound rows.
        TestSupport.waitFor("$count rows") { a.findViewById<RecyclerView>(list)?.let { it.adapter?.itemCount == count && it.childCount == count } == true }
        return a.findViewById(list)
    }

    /**
     * performClick runs the listener at once. Any work the listener starts in the background still
     * has to be awaited with waitFor.
     */
    private fun click(a: MainActivity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Opens the time picker the button shows, sets the time and confirms with the positive button,
     * which reaches the dialog's listener the way a user's tap would.
     */
    private fun pickTime(a: MainActivity, button: Int, hour: Int, minute: Int) {
        click(a, button)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
    }

    /** Waits until the settings screen has its loaded values, then sets the time. */
    private fun settingsTime(a: MainActivity, hour: Int, minute: Int) {
        goTo(a, R.id.reminderSettingsFragment)
        TestSupport.waitFor("loaded") { a.findViewById<Button>(R.id.btnSetTime).text.contains(":") }
        pickTime(a, R.id.btnSetTime, hour, minute)
    }

    @Test
    fun reminderSetFromAPrayerRowIsScheduledAndListed() {
        // The only prayer, so the home list has exactly one row.
        val prayerId = prayer("Za rodinu")
        val a = TestSupport.startMain().get()
        // The reminders list listens for the same message: after a visit to it, home must still get it.
        a.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_reminders
        goTo(a, R.id.navigation_reminders)
        // Back returns from the reminders list to home, where the prayer row is clicked.
        a.onBackPressedDispatcher.onBackPressed()
        val row = rows(a, R.id.recyclerViewPrayers, 1).getChildAt(0)
        row.performClick()
        row.findViewById<View>(R.id.buttonReminder).performClick()
        settingsTime(a, 7, 30)
        // Tomorrow and the day after, so the next firing is tomorrow at 07:30 on any weekday.
        val days = setOf(day(1), day(2))
        days.forEach { click(a, dayButtons.getValue(it)) }
        click(a, R.id.buttonSave)

        goTo(a, R.id.navigation_home)
        // single() fails the test if the save stored no reminder or more than one.
        val r = reminders().single()
        assertEquals(prayerId, r.prayerId)
        assertEquals(days, r.repeatingDaysSet)
        // Today is not among the chosen days, so the next time is the earlier of the two days,
        // tomorrow, at the picked 07:30.
        assertEquals(at(1, 7, 30), r.nextScheduledTimeInMillis)
        // Comparing the whole map also proves no other alarm exists.
        assertEquals(mapOf(at(1, 7, 30) to r.id), alarms())
        TestSupport.waitFor("message") { "Připomenutí bylo uloženo" in TestSupport.texts(a.window.decorView) }

        a.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_reminders
        // Texts of the row's views in view-tree order: time, prayer title, then the days.
        val shown = TestSupport.texts(rows(a, R.id.recyclerViewReminders, 1).getChildAt(0))
        // Day labels run from Monday to Sunday, not in Calendar order where Sunday is 1. If the
        // days are Sunday and Monday, the row shows "Po, Ne".
        val names = listOf(Calendar.MONDAY to "Po", Calendar.TUESDAY to "Út", Calendar.WEDNESDAY to "St",
            Calendar.THURSDAY to "Čt", Calendar.FRIDAY to "Pá", Calendar.SATURDAY to "So", Calendar.SUNDAY to "Ne")
        assertEquals(listOf("07:30", "Za rodinu", names.filter { it.first in days }.joinToString(", ") { it.second }), shown)
    }

    @Test
    fun listEditsDeletesAndAddsASummaryReminder() {
        val prayerId = prayer("Za rodinu")
        // Inserted straight into the database, so it gets no alarm and no next time until the
        // app's start handles it.
        runBlocking { dao.insertReminder(Reminder(prayerId = prayerId, hour = 7, minute = 30, repeats = "${day(1)}")) }
        val a = TestSupport.startMain().get()
        a.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_reminders
        // At start the app schedules enabled reminders. The one repeating day is tomorrow, so the
        // alarm falls tomorrow at 07:30.
        TestSupport.waitFor("alarm set again at start") { alarms().keys == setOf(at(1, 7, 30)) }

        rows(a, R.id.recyclerViewReminders, 1).getChildAt(0).findViewById<View>(R.id.buttonEditReminder).performClick()
        goTo(a, R.id.reminderSettingsFragment)
        // The settings screen fills in asynchronously. Both the time and the day toggle must show
        // the stored values before the test edits them.
        TestSupport.waitFor("prefilled") {
            a.findViewById<Button>(R.id.btnSetTime).text == "07:30" && a.findViewById<MaterialButton>(dayButtons.getValue(day(1))).isChecked
        }
        settingsTime(a, 8, 15)
        click(a, R.id.buttonSave)
        goTo(a, R.id.navigation_reminders)
        TestSupport.waitFor("message") { "Připomenutí bylo uloženo" in TestSupport.texts(a.window.decorView) }
        TestSupport.waitFor("edited row") { "08:15" in TestSupport.texts(rows(a, R.id.recyclerViewReminders, 1)) }
        val id = reminders().single().id
        // The edit replaces the alarm under the same id: only tomorrow at 08:15 is left, and no
        // 07:30 entry remains.
        assertEquals(mapOf(at(1, 8, 15) to id), alarms())

        rows(a, R.id.recyclerViewReminders, 1).getChildAt(0).findViewById<View>(R.id.buttonDeleteReminder).performClick()
        // Deletion goes through a confirmation dialog; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waiting for zero rows is how the test knows the deletion reached the list.
        rows(a, R.id.recyclerViewReminders, 0)
        assertEquals(emptyList<Reminder>(), reminders())
        // The empty map shows that deleting the reminder also cancelled its alarm.
        assertEquals(emptyMap<Long, Long>(), alarms())

        click(a, R.id.buttonAddSummaryReminder)
        goTo(a, R.id.reminderSettingsFragment)
        // isShown is true only when the view and all its ancestors are visible, so the settings
        // screen opened in its summary form.
        assertTrue(a.findViewById<View>(R.id.summaryReminderTitle).isShown)
        settingsTime(a, 6, 0)
        click(a, R.id.buttonSave)
        goTo(a, R.id.navigation_reminders)
        assertEquals(listOf("06:00", "Souhrnné upozornění", "Denně"), TestSupport.texts(rows(a, R.id.recyclerViewReminders, 1).getChildAt(0)))
        val summary = reminders().single()
        // A summary reminder is stored without a prayer.
        assertNull(summary.prayerId)
        // A daily reminder fires at the next 06:00, today's while it is still ahead.
        val next = at(0, 6, 0).takeIf { it > System.currentTimeMillis() } ?: at(1, 6, 0)
        assertEquals(mapOf(next to summary.id), alarms())
    }

    @Test
    fun intervalModeRefusesMissingTitleStartAndAnEndNotAfterStart() {
        val a = TestSupport.startMain().get()
        a.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_reminders
        goTo(a, R.id.navigation_reminders)
        click(a, R.id.buttonAddSummaryReminder)
        settingsTime(a, 6, 0)
        // Turns interval mode on. The three refusals below come in order: title, then start time,
        // then an end time after the start.
        click(a, R.id.switchIntervalRepetition)
        fun saveRefused(message: String) {
            click(a, R.id.buttonSave)
            // Each refusal shows a toast. The test waits until the latest toast has the expected
            // text, not merely until some toast appears.
            TestSupport.waitFor("toast") { ShadowToast.getTextOfLatestToast() == message }
        }
        saveRefused("Titulek je pro intervalové připomínání povinný.")
        a.findViewById<TextView>(R.id.editTextTitle).text = "Večerní"
        saveRefused("Čas 'Od' je pro intervalové připomínání povinný.")
        pickTime(a, R.id.btnIntervalStartTime, 10, 0)
        // The end time 09:00 is before the start time 10:00, which triggers the third refusal.
        pickTime(a, R.id.btnIntervalEndTime, 9, 0)
        saveRefused("Čas 'Do' musí být pozdější než čas 'Od'.")
        // None of the refused saves stored a reminder.
        assertEquals(emptyList<Reminder>(), reminders())

        pickTime(a, R.id.btnIntervalEndTime, 18, 0)
        a.findViewById<TextView>(R.id.editTextIntervalValue).text = "30"
        click(a, R.id.buttonSave)
        goTo(a, R.id.navigation_reminders)
        val r = reminders().single()
        // The test never picks a unit, so "Minuty" is what the screen saves without a choice.
        assertEquals(listOf("Večerní", "10:00", "18:00", 30, "Minuty"), listOf(r.title, r.intervalStartTime, r.intervalEndTime, r.intervalValue, r.intervalUnit))
        // Whatever time the scheduler chose is both stored on the reminder and the only alarm set.
        assertEquals(mapOf(r.nextScheduledTimeInMillis to r.id), alarms())
    }

    @Test
    fun firedRemindersPostNotificationsThatOpenTheirScreens() {
        val app = TestSupport.app
        // With categories enabled, the summary notification groups prayers by category (see the
        // text checked below).
        SharedPreferencesHelper.saveCategoriesEnabled(app, true)
        val (children, health) = runBlocking { listOf("Děti", "Zdraví").map { TestSupport.db().categoryDao().insert(Category(name = it)).toInt() } }
        val prayerId = prayer("Za rodinu", "Petr", children)
        prayer("Za Annu", categoryId = health)
        prayer("Za školu", categoryId = children)
        // Each reminder is read back after insertion, so the objects carry their generated ids.
        // The one-time reminder is dated today at 00:00.
        val (daily, summary, oneTime) = runBlocking {
            listOf(Reminder(prayerId = prayerId, hour = 0, minute = 0), Reminder(hour = 0, minute = 0),
                Reminder(prayerId = prayerId, hour = 0, minute = 0, reminderDate = at(0, 0, 0), vibrationEnabled = false))
                .map { dao.getReminderById(dao.insertReminder(it))!! }
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // Today's 00:00 is always past, so the daily reminder's alarm falls tomorrow at 00:00.
        // Firing that alarm delivers its intent to the receiver.
        ReminderScheduler(app).schedule(daily)
        alarmShadow.fireAlarm(alarmShadow.scheduledAlarms.single())
        // After firing, the receiver stores the next time, which is still tomorrow's 00:00 because
        // today's has passed.
        TestSupport.waitFor("rescheduled") { runBlocking { dao.getReminderById(daily.id) }?.nextScheduledTimeInMillis == at(1, 0, 0) }
        // The prayer notification is posted under the reminder's id, narrowed to Int.
        val prayerNote = notifications.getNotification(daily.id.toInt())
        assertEquals("Za rodinu", prayerNote.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Čas na modlitbu", prayerNote.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(mapOf(at(1, 0, 0) to daily.id), alarms())

        // The summary reminder is fired by a direct broadcast with its id, with no alarm involved.
        app.sendBroadcast(Intent(app, PrayerReminderReceiver::class.java).putExtra("reminder_id", summary.id))
        TestSupport.waitFor("summary") { notifications.getNotification(NotificationHelper.SUMMARY_NOTIFICATION_ID) != null }
        val summaryNote = notifications.getNotification(NotificationHelper.SUMMARY_NOTIFICATION_ID)
        // One line per category with the name in capitals, prayers separated by ", ", a person's
        // name in parentheses, and a newline after every line including the last.
        assertEquals("DĚTI: Za rodinu (Petr), Za školu\nZDRAVÍ: Za Annu\n", summaryNote.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        app.sendBroadcast(Intent(app, PrayerReminderReceiver::class.java).putExtra("reminder_id", oneTime.id))
        // A one-time reminder is deleted once it has fired.
        TestSupport.waitFor("one-time reminder deleted") { reminders().none { it.id == oneTime.id } }
        // Each reminder's own vibration setting holds, though both are silent.
        fun vibrates(n: Notification) = app.getSystemService(NotificationManager::class.java).getNotificationChannel(n.channelId).shouldVibrate()
        assertTrue(vibrates(prayerNote))
        assertFalse(vibrates(notifications.getNotification(oneTime.id.toInt())))

        val main = TestSupport.startMain()
        // newIntent hands the notification's content intent to the running activity. The prayer
        // notification leads to the reminders list, and the summary notification leads to the
        // active prayers screen.
        main.newIntent(shadowOf(prayerNote.contentIntent).savedIntent)
        goTo(main.get(), R.id.navigation_reminders)
        main.newIntent(shadowOf(summaryNote.contentIntent).savedIntent)
        goTo(main.get(), R.id.activePrayersFragment)
        // Opened from a notification, then the user goes home: a re-created screen stays there.
        val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(summaryNote.contentIntent).savedIntent).setup()
        goTo(opened.get(), R.id.activePrayersFragment)
        opened.get().findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_home
        goTo(opened.get(), R.id.navigation_home)
        // recreate builds the activity again with the same starting intent. The assertion checks
        // that the notification's destination is not applied a second time.
        opened.recreate()
        // Lets delayed main-looper work run for a simulated second before the destination is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.navigation_home, (opened.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController.currentDestination?.id)
    }

    @Test
    fun startCleansUpOverdueRemindersAndSchedulesAllEnabledOnes() {
        val prayerId = prayer("Za rodinu")
        // Four reminders: a one-time one dated yesterday, a daily one whose stored next time
        // (today's 00:00) has passed, a weekly one due in two days, and a disabled one. Only the
        // first three ids are kept.
        val (past, overdue, weekly) = runBlocking {
            listOf(
                Reminder(prayerId = prayerId, hour = 0, minute = 0, reminderDate = at(-1, 0, 0)),
                Reminder(prayerId = prayerId, hour = 0, minute = 0, nextScheduledTimeInMillis = at(0, 0, 0)),
                Reminder(prayerId = prayerId, hour = 0, minute = 0, repeats = "${day(2)}", nextScheduledTimeInMillis = at(2, 0, 0)),
                Reminder(prayerId = prayerId, hour = 0, minute = 0, isEnabled = false)
            ).map { dao.insertReminder(it) }
        }
        val a = TestSupport.startMain().get()
        // One deleted is the past one-time reminder. One rescheduled is the overdue daily one. The
        // weekly one's stored time is still ahead, so it is counted in neither.
        TestSupport.waitFor("message") { "Zastaralé připomínky: 1 smazáno, 1 přeplánováno." in TestSupport.texts(a.window.decorView) }
        val left = reminders().associateBy { it.id }
        assertTrue(past !in left)
        // The overdue daily reminder moves to the next 00:00, which is tomorrow.
        assertEquals(at(1, 0, 0), left.getValue(overdue).nextScheduledTimeInMillis)
        // Exactly two alarms: the disabled reminder gets none, and the deleted one is gone.
        TestSupport.waitFor("alarms") { alarms() == mapOf(at(1, 0, 0) to overdue, at(2, 0, 0) to weekly) }
    }
}
