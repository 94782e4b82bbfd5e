/*
 * Backs a reminder editing screen: it loads one reminder through the DAO, or fills defaults for a
 * new one, and exposes every editable field as LiveData for the fragment to observe. UI callbacks
 * write those fields, and some clear conflicting ones: a one-off date and repeating weekdays
 * exclude each other, and turning on interval mode clears both. saveReminder validates the fields
 * and builds a Reminder, either by copying the loaded one or by constructing a new one. launchSave
 * then cancels the old alarm, persists the reminder, schedules it, stores its next trigger time
 * and signals the fragment to close. currentReminder is shared between loading and saving, and
 * saving relies on loading having already posted hour, minute, vibration and the interval flag.
 */
package com.example.mojeprvniaplikace

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * A reminderId of -1 means a new reminder and skips the database lookup. A prayerId of -1 is saved
 * as a null prayerId.
 */
class ReminderSettingsViewModel(
    private val context: Context,
    private val reminderId: Long,
    private val prayerId: Long
) : ViewModel() {

    private val prayerDao = AppDatabase.getInstance(context).prayerDao()
    /**
     * This is null for a new reminder or when the lookup finds nothing. When it is non-null,
     * saving copies it so that fields the copy does not set carry over, and its scheduled alarm is
     * cancelled before rescheduling.
     */
    private var currentReminder: Reminder? = null

    /**
     * Each pair is a display name and a resource URI. Index 0 is silence, with a null URI, and
     * index 1 is the default sound for a new reminder.
     */
    val sounds: List<Pair<String, String?>> = listOf(
        "Bez zvuku" to null,
        "Dva zvony" to "android.resource://${context.packageName}/${R.raw.dva_zvony_02}",
        "Dva zvonky" to "android.resource://${context.packageName}/${R.raw.dva_zvonky_01}",
        "Kostelní zvon" to "android.resource://${context.packageName}/${R.raw.kostelni_zvon_03}",
        "Kostelní zvon 2" to "android.resource://${context.packageName}/${R.raw.kostelni_zvon_04}",
        "Kostelní zvon 3" to "android.resource://${context.packageName}/${R.raw.kostelni_zvon_05}",
        "Kostelní zvony" to "android.resource://${context.packageName}/${R.raw.kostelni_zvony_06}",
        "Digitální zvonění" to "android.resource://${context.packageName}/${R.raw.digitalni_zvoneni_07}",
        "Digitální zvonění 2" to "android.resource://${context.packageName}/${R.raw.digitalni_zvoneni_08}",
        "Digitální zvonění 3" to "android.resource://${context.packageName}/${R.raw.digitalni_zvoneni_09}",
        "Digitální zvonkohra" to "android.resource://${context.packageName}/${R.raw.digitalni_zvonkohra_10}",
        "Dveřní zvonek" to "android.resource://${context.packageName}/${R.raw.dverni_zvonek_11}",
        "Melodický zvonek" to "android.resource://${context.packageName}/${R.raw.melodicky_zvonek_12}",
        "Kukačky" to "android.resource://${context.packageName}/${R.raw.kukacky_13}",
        "Notifikace" to "android.resource://${context.packageName}/${R.raw.notifikace_14}",
        "Notifikace 2" to "android.resource://${context.packageName}/${R.raw.notifikace_15}",
        "Notifikace 3" to "android.resource://${context.packageName}/${R.raw.notifikace_16}",
        "Notifikace 4" to "android.resource://${context.packageName}/${R.raw.notifikace_17}",
        "Melodická notifikace" to "android.resource://${context.packageName}/${R.raw.melodicka_notifikace_18}",
        "Melodická notifikace 2" to "android.resource://${context.packageName}/${R.raw.melodicka_notifikace_19}",
        "Melodická notifikace 3" to "android.resource://${context.packageName}/${R.raw.melodicka_notifikace_20}",
        "Notifikace Nokia" to "android.resource://${context.packageName}/${R.raw.notifikace_nokia_21}",
        "Notifikace cililink" to "android.resource://${context.packageName}/${R.raw.notifikace_cililink_22}",
        "Melodie" to "android.resource://${context.packageName}/${R.raw.melodie_23}"
    )

    private val _hour = MutableLiveData<Int>()
    val hour: LiveData<Int> = _hour

    private val _minute = MutableLiveData<Int>()
    val minute: LiveData<Int> = _minute

    /**
     * Weekday numbers, serialised with Reminder.repeatingDaysToString when saving. An empty set
     * means no weekly repetition.
     */
    private val _repeatingDays = MutableLiveData<Set<Int>>()
    val repeatingDays: LiveData<Set<Int>> = _repeatingDays

    /**
     * Epoch millis of a one-off date, or null when weekdays repeat instead.
     */
    private val _reminderDate = MutableLiveData<Long?>()
    val reminderDate: LiveData<Long?> = _reminderDate

    private val _vibrationEnabled = MutableLiveData<Boolean>()
    val vibrationEnabled: LiveData<Boolean> = _vibrationEnabled

    private val _soundUri = MutableLiveData<String?>()
    val soundUri: LiveData<String?> = _soundUri

    private val _soundName = MutableLiveData<String>()
    val soundName: LiveData<String> = _soundName

    private val _closeFragment = MutableLiveData<Boolean>()
    val closeFragment: LiveData<Boolean> = _closeFragment

    /**
     * Holds a validation message. onToastShown sets it back to null.
     */
    private val _showToast = MutableLiveData<String?>()
    val showToast: LiveData<String?> = _showToast

    private val _title = MutableLiveData<String?>()
    val title: LiveData<String?> = _title

    private val _isIntervalRepetitionEnabled = MutableLiveData<Boolean>()
    val isIntervalRepetitionEnabled: LiveData<Boolean> = _isIntervalRepetitionEnabled

    /**
     * Stored as "HH:mm" text, which saveReminder splits on ':' to parse.
     */
    private val _intervalStartTime = MutableLiveData<String?>()
    val intervalStartTime: LiveData<String?> = _intervalStartTime

    private val _intervalEndTime = MutableLiveData<String?>()
    val intervalEndTime: LiveData<String?> = _intervalEndTime

    private val _intervalValue = MutableLiveData<Int?>()
    val intervalValue: LiveData<Int?> = _intervalValue

    private val _intervalUnit = MutableLiveData<String?>()
    val intervalUnit: LiveData<String?> = _intervalUnit

    init {
        loadReminder()
    }

    /**
     * Runs in viewModelScope and uses postValue, so values reach observers asynchronously. Until
     * they are posted, hour and minute are null, and a save at that point would throw on the !!
     * reads. A new reminder gets the current clock time, vibration on, interval mode off, no
     * weekdays and sound index 1. Its title, date and interval fields stay unset.
     */
    private fun loadReminder() {
        viewModelScope.launch {
            currentReminder = if (reminderId != -1L) {
                prayerDao.getReminderById(reminderId)
            } else {
                null
            }
            currentReminder?.let {
                _hour.postValue(it.hour)
                _minute.postValue(it.minute)
                _title.postValue(it.title)
                _soundUri.postValue(it.soundUri)
                // Maps the stored URI back to a list name. A URI not found in sounds shows "Bez
                // zvuku" while the stored URI is kept unchanged.
                _soundName.postValue(sounds.find { s -> s.second == it.soundUri }?.first ?: "Bez zvuku")
                _vibrationEnabled.postValue(it.vibrationEnabled)

                _isIntervalRepetitionEnabled.postValue(it.isIntervalRepetitionEnabled)

                _repeatingDays.postValue(Reminder.stringToRepeatingDays(it.repeats))
                _reminderDate.postValue(it.reminderDate)

                _intervalStartTime.postValue(it.intervalStartTime)
                _intervalEndTime.postValue(it.intervalEndTime)
                _intervalValue.postValue(it.intervalValue)
                _intervalUnit.postValue(it.intervalUnit)

            } ?: run {
                val calendar = Calendar.getInstance()
                _hour.postValue(calendar.get(Calendar.HOUR_OF_DAY))
                _minute.postValue(calendar.get(Calendar.MINUTE))
                _vibrationEnabled.postValue(true)
                _isIntervalRepetitionEnabled.postValue(false)
                _repeatingDays.postValue(emptySet())
                val defaultSound = sounds[1]
                _soundName.postValue(defaultSound.first)
                _soundUri.postValue(defaultSound.second)
            }
        }
    }

    /**
     * Reads and writes through .value, so it must be called on the main thread. Interval mode
     * validates and fills defaults, then returns. The regular mode saves the fields as they are.
     */
    fun saveReminder() {
        val finalTitle = _title.value?.trim()
        val finalIntervalStartTime = _intervalStartTime.value
        val finalIntervalEndTime = _intervalEndTime.value
        val finalIntervalValue = _intervalValue.value
        val finalIntervalUnit = _intervalUnit.value

        // Throws if loadReminder has not yet posted hour and minute.
        var finalHour = _hour.value!!
        var finalMinute = _minute.value!!

        if (_isIntervalRepetitionEnabled.value == true) {
            if (finalTitle.isNullOrBlank()) {
                _showToast.value = "Titulek je pro intervalové připomínání povinný."
                return
            }
            if (finalIntervalStartTime.isNullOrBlank()) {
                _showToast.value = "Čas 'Od' je pro intervalové připomínání povinný."
                return
            }

            // Použijeme čas 'Od' jako hlavní čas pro okamžité plánování
            try {
                // In interval mode the start time replaces the picked time. For example, "07:30"
                // gives hour 7 and minute 30. Text with no ':' gives one part, so reading index 1
                // throws. That exception, like a non-numeric part, is caught and shown as a toast.
                val startParts = finalIntervalStartTime.split(":").map { it.toInt() }
                finalHour = startParts[0]
                finalMinute = startParts[1]
            } catch (e: Exception) {
                _showToast.value = "Neplatný formát času 'Od'."
                return
            }

            // Example: start "08:00" with a blank end, value 0 and a blank unit becomes end
            // "08:00", value 1 and unit "Minuty". Because start and end are then equal, the window
            // check below is skipped.
            val endTime = if (finalIntervalEndTime.isNullOrBlank()) finalIntervalStartTime else finalIntervalEndTime
            val intervalValueOrDefault = if (finalIntervalValue == null || finalIntervalValue <= 0) 1 else finalIntervalValue
            val intervalUnitOrDefault = if (finalIntervalUnit.isNullOrBlank()) "Minuty" else finalIntervalUnit
            // The check runs only when the strings differ. Example: "08:00" to "07:00" gives 480
            // and 420 minutes, and since 420 <= 480 the save is rejected. An equal end time is
            // never rejected.
            if (finalIntervalStartTime != endTime) {
                try {
                    val startParts = finalIntervalStartTime.split(":").map { it.toInt() }
                    val endParts = endTime.split(":").map { it.toInt() }

                    val startTimeInMinutes = startParts[0] * 60 + startParts[1]
                    val endTimeInMinutes = endParts[0] * 60 + endParts[1]

                    if (endTimeInMinutes <= startTimeInMinutes) {
                        _showToast.value = "Čas 'Do' musí být pozdější než čas 'Od'."
                        return
                    }
                } catch (e: Exception) {
                    _showToast.value = "Neplatný formát času."
                    return
                }
            }

            val prayerIdToPass = if (prayerId == -1L) null else prayerId

            // Both branches force isEnabled to true and pass the same values. They differ only in
            // whether the loaded reminder's other fields are kept.
            val reminderToSave = currentReminder?.copy(
                hour = finalHour,
                minute = finalMinute,
                isEnabled = true,
                title = finalTitle,
                repeats = Reminder.repeatingDaysToString(_repeatingDays.value),
                reminderDate = _reminderDate.value,
                vibrationEnabled = _vibrationEnabled.value!!,
                soundUri = _soundUri.value,
                isIntervalRepetitionEnabled = _isIntervalRepetitionEnabled.value!!,
                intervalStartTime = finalIntervalStartTime,
                intervalEndTime = endTime,
                intervalValue = intervalValueOrDefault,
                intervalUnit = intervalUnitOrDefault,
                prayerId = prayerIdToPass
            ) ?: Reminder(
                hour = finalHour,
                minute = finalMinute,
                isEnabled = true,
                title = finalTitle,
                repeats = Reminder.repeatingDaysToString(_repeatingDays.value),
                reminderDate = _reminderDate.value,
                vibrationEnabled = _vibrationEnabled.value!!,
                soundUri = _soundUri.value,
                isIntervalRepetitionEnabled = _isIntervalRepetitionEnabled.value!!,
                intervalStartTime = finalIntervalStartTime,
                intervalEndTime = endTime,
                intervalValue = intervalValueOrDefault,
                intervalUnit = intervalUnitOrDefault,
                prayerId = prayerIdToPass
            )
            // The return keeps the regular-mode path below from building a second reminder.
            launchSave(reminderToSave)
            return
        }

        // Běžný režim
        val prayerIdToPass = if (prayerId == -1L) null else prayerId

        // In regular mode the interval fields are stored as they are, without validation or
        // defaults. Turning interval mode off cleared start, end and value, but not the unit.
        val reminderToSave = currentReminder?.copy(
            hour = finalHour,
            minute = finalMinute,
            isEnabled = true,
            title = finalTitle,
            repeats = Reminder.repeatingDaysToString(_repeatingDays.value),
            reminderDate = _reminderDate.value,
            vibrationEnabled = _vibrationEnabled.value!!,
            soundUri = _soundUri.value,
            isIntervalRepetitionEnabled = _isIntervalRepetitionEnabled.value!!,
            intervalStartTime = finalIntervalStartTime,
            intervalEndTime = finalIntervalEndTime,
            intervalValue = finalIntervalValue,
            intervalUnit = finalIntervalUnit,
            prayerId = prayerIdToPass
        ) ?: Reminder(
            hour = finalHour,
            minute = finalMinute,
            isEnabled = true,
            title = finalTitle,
            repeats = Reminder.repeatingDaysToString(_repeatingDays.value),
            reminderDate = _reminderDate.value,
            vibrationEnabled = _vibrationEnabled.value!!,
            soundUri = _soundUri.value,
            isIntervalRepetitionEnabled = _isIntervalRepetitionEnabled.value!!,
            intervalStartTime = finalIntervalStartTime,
            intervalEndTime = finalIntervalEndTime,
            intervalValue = finalIntervalValue,
            intervalUnit = finalIntervalUnit,
            prayerId = prayerIdToPass
        )
        launchSave(reminderToSave)
    }

    /**
     * The order of steps matters. The old alarm is cancelled using the previously loaded reminder.
     * The row returned by insertOrUpdate's id is reread, so scheduling sees the stored row. The
     * next trigger time is then written back in a second update. If the reread finds nothing, no
     * alarm is scheduled, but the fragment is still told to close.
     */
    private fun launchSave(reminderToSave: Reminder) {
        viewModelScope.launch {
            val reminderScheduler = ReminderScheduler(context)

            currentReminder?.let {
                reminderScheduler.cancel(it)
            }

            // Scheduling uses the id returned here, which for a new reminder differs from the
            // unsaved reminderToSave.
            val newReminderId = prayerDao.insertOrUpdate(reminderToSave)
            val insertedReminder = prayerDao.getReminderById(newReminderId)

            insertedReminder?.let {
                val nextTriggerTime = reminderScheduler.schedule(it)
                val finalReminder = it.copy(nextScheduledTimeInMillis = nextTriggerTime)
                prayerDao.updateReminder(finalReminder)
            }
            _closeFragment.postValue(true)
        }
    }

    fun onTimeSet(hour: Int, minute: Int) {
        _hour.value = hour
        _minute.value = minute
    }

    /**
     * Calendar.getInstance starts at the current moment, and set changes only the date fields, so
     * the millis keep the current time of day. The month is passed as Calendar expects it,
     * zero-based. Picking a date clears the weekday selection.
     */
    fun onDateSet(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        _reminderDate.value = calendar.timeInMillis
        _repeatingDays.value = emptySet()
    }

    /**
     * Choosing weekdays drops any one-off date, so only one kind of schedule is saved.
     */
    fun onRepeatingDaysChanged(days: Set<Int>) {
        _repeatingDays.value = days
        _reminderDate.value = null
    }

    fun onVibrationChanged(isEnabled: Boolean) {
        _vibrationEnabled.value = isEnabled
    }

    fun onSoundSelected(uri: String?, name: String) {
        _soundUri.value = uri
        _soundName.value = name
    }

    fun onTitleChanged(newTitle: String) {
        _title.value = newTitle
    }

    /**
     * Enabling interval mode clears the date and the weekdays. Disabling it resets start, end and
     * value, while the unit stays as it was.
     */
    fun onIntervalRepetitionEnabledChanged(isEnabled: Boolean) {
        _isIntervalRepetitionEnabled.value = isEnabled
        if (isEnabled) {
            _repeatingDays.value = emptySet()
            _reminderDate.value = null
        } else {
            // Při vypnutí intervalového režimu resetujeme pole
            _intervalStartTime.value = null
            _intervalEndTime.value = null
            _intervalValue.value = null
        }
    }

    fun onIntervalStartTimeChanged(hour: Int, minute: Int) {
        // Example: 7 and 5 give "07:05", the two-part form that saveReminder parses.
        _intervalStartTime.value = String.format("%02d:%02d", hour, minute)
    }

    fun onIntervalEndTimeChanged(hour: Int, minute: Int) {
        _intervalEndTime.value = String.format("%02d:%02d", hour, minute)
    }

    fun onIntervalValueChanged(value: String) {
        // Blank or non-numeric text becomes null, which interval mode later replaces with 1.
        _intervalValue.value = value.trim().toIntOrNull()
    }

    fun onIntervalUnitChanged(unit: String) {
        _intervalUnit.value = unit
    }

    /**
     * Clearing the message stops observers that attach again from showing the same toast twice.
     */
    fun onToastShown() {
        _showToast.value = null
    }
}
