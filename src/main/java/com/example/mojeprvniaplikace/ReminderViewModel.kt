package com.example.mojeprvniaplikace

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * ViewModel pro `RemindersFragment`.
 *
 * Tato třída je zodpovědná za komunikaci s databází (přes `PrayerDao`) a načítání dat
 * o připomínkách. Také spravuje mazání připomínek a jejich zrušení v plánovači alarmů
 * (`ReminderScheduler`). Má přímý přístup k `PrayerDao` a `ReminderScheduler`.
 */
class ReminderViewModel(
    private val prayerDao: PrayerDao,
    private val scheduler: ReminderScheduler
) : ViewModel() {

    /**
     * `LiveData` seznam připomínek spolu s názvy souvisejících modliteb.
     *
     * `PrayerDao` vrací připomínky rovnou s názvem modlitby, aby `Fragment` nemusel
     * provádět další dotazy do databáze.
     */
    val reminders: LiveData<List<ReminderWithPrayerTitle>> =
        prayerDao.getRemindersWithPrayerTitles().asLiveData()

    /**
     * Smaže připomínku a zároveň zruší její naplánování v systému.
     *
     * Nejprve zavolá `scheduler.cancel(reminder)`, aby se zrušil `PendingIntent`
     * v `AlarmManager`, a až poté smaže záznam z databáze.
     */
    fun deleteReminder(reminder: Reminder) {
        viewModelScope.launch {
            // Cancelling needs only reminder.id and the receiver, so the alarm is matched even if
            // other fields of this object are stale. Doing it first means the alarm is gone even
            // if the delete fails.
            scheduler.cancel(reminder)
            prayerDao.deleteReminderById(reminder.id)
        }
    }
}
