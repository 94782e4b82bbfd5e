/*
 * Provides the home screen's state by merging three DAO flows into one StateFlow that starts as
 * Loading and becomes Success once every source has emitted. Creating the ViewModel starts two
 * independent coroutines in viewModelScope. One publishes an update-check result to updateInfo,
 * where it stays until clearUpdateInfo resets it. The other deletes overdue one-time reminders,
 * reschedules overdue recurring ones and emits a summary to snackbarMessages; which coroutine
 * finishes first is not fixed.
 */
package com.example.mojeprvniaplikace

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mojeprvniaplikace.update.UpdateChecker
import com.example.mojeprvniaplikace.update.UpdateInfo
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeViewModel(
    private val context: Context,
    private val prayerDao: PrayerDao,
    categoryDao: CategoryDao
) : ViewModel() {

    /**
     * With no replay or buffer, a message emitted while nothing collects is lost.
     */
    private val _snackbarMessages = MutableSharedFlow<String>()
    val snackbarMessages: SharedFlow<String> = _snackbarMessages.asSharedFlow()

    // Stavy pro kontrolu aktualizací
    private val _updateInfo = MutableStateFlow<UpdateInfo?>(null)
    val updateInfo: StateFlow<UpdateInfo?> = _updateInfo.asStateFlow()

    /**
     * Each change in prayers, reminder ids or categories produces a fresh HomeData.
     * WhileSubscribed(5000L) keeps the DAO flows collected for 5 s after the last collector
     * leaves, then stops them while keeping the last value.
     */
    val uiState: StateFlow<HomeUiState> = combine(
        prayerDao.getAllPrayers(),
        prayerDao.getPrayerIdsWithReminders(),
        categoryDao.getAllCategories()
    ) { prayers, reminderIds, categories ->
        HomeUiState.Success(
            HomeData(prayers, reminderIds, categories)
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = HomeUiState.Loading
    )

    /**
     * Both jobs run once per ViewModel instance, not on every return to the screen.
     */
    init {
        // Při startu zkontroluj zastaralé připomínky
        cleanupAndRescheduleOverdueReminders()

        // Kontrola aktualizací (na pozadí)
        checkForUpdates()
    }

    // Kontrola aktualizací
    private fun checkForUpdates() {
        viewModelScope.launch {
            val updateChecker = UpdateChecker(context)
            val info = updateChecker.checkForUpdate()
            // A null result also overwrites any earlier value.
            _updateInfo.value = info
        }
    }

    // Reset informace o aktualizaci
    fun clearUpdateInfo() {
        // Only init runs the check, so after this reset updateInfo stays null for the rest of this
        // instance.
        _updateInfo.value = null
    }

    private fun cleanupAndRescheduleOverdueReminders() {
        viewModelScope.launch {
            // Both queries and the filter compare against this one snapshot.
            val now = System.currentTimeMillis()
            val overdueReminders = prayerDao.getOverdueReminders(now)
            // The reminder's day is combined with its hour and minute, with seconds zeroed. For
            // example, a reminder set for 8:30 today counts as overdue when now is 9:00.
            val overdueOneTimeReminders = prayerDao.getUnscheduledOneTimeReminders()
                .filter { reminder ->
                    Calendar.getInstance().apply {
                        timeInMillis = reminder.reminderDate!!
                        set(Calendar.HOUR_OF_DAY, reminder.hour)
                        set(Calendar.MINUTE, reminder.minute)
                        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                    }.timeInMillis < now
                }

            // A reminder found by both queries is handled only once.
            val allOverdue = (overdueReminders + overdueOneTimeReminders).distinctBy { it.id }

            // In this case no scheduler is created and no message is emitted.
            if (allOverdue.isEmpty()) return@launch

            val scheduler = ReminderScheduler(context)
            var rescheduledCount = 0
            var deletedCount = 0

            // Recurring reminders store the time returned by the scheduler as nextScheduledTimeInMillis.
            allOverdue.forEach { reminder ->
                if (reminder.isOneTime) {
                    scheduler.cancel(reminder)
                    prayerDao.deleteReminderById(reminder.id)
                    deletedCount++
                } else {
                    val nextTime = scheduler.schedule(reminder)
                    prayerDao.updateReminder(reminder.copy(nextScheduledTimeInMillis = nextTime))
                    rescheduledCount++
                }
            }

            // Only nonzero counts are listed, and at least one always is. For example, 2 deleted
            // and 1 rescheduled gives "Zastaralé připomínky: 2 smazáno, 1 přeplánováno."
            val message = buildString {
                val parts = mutableListOf<String>()
                if (deletedCount > 0) parts.add("$deletedCount smazáno")
                if (rescheduledCount > 0) parts.add("$rescheduledCount přeplánováno")
                append("Zastaralé připomínky: ")
                append(parts.joinToString(", "))
                append(".")
            }
            // Suspends until current collectors have received the message.
            _snackbarMessages.emit(message)
        }
    }
}
