package com.example.mojeprvniaplikace

import android.content.Context
import android.content.SharedPreferences

import java.util.Calendar

// Pomocná třída pro práci se SharedPreferences
object SharedPreferencesHelper {

    private const val PREFS_NAME = "PrayerAppPrefs"
    private const val KEY_WIZARD_COMPLETED = "wizardCompleted"
    private const val KEY_LAST_WIZARD_STEP = "lastWizardStep" // Klíč pro zaznamenání kroku
    const val KEY_CATEGORIES_ENABLED = "categoriesEnabled"
    private const val KEY_REMINDER_HOUR = "reminderHour"
    private const val KEY_REMINDER_MINUTE = "reminderMinute"
    private const val KEY_REMINDER_YEAR = "reminderYear"
    private const val KEY_REMINDER_MONTH = "reminderMonth"
    private const val KEY_REMINDER_DAY = "reminderDay"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // Funkce pro nastavení, zda byl průvodce dokončen
    fun setWizardCompleted(context: Context, completed: Boolean) {
        getPrefs(context).edit().putBoolean(KEY_WIZARD_COMPLETED, completed).apply()
    }

    // Funkce pro kontrolu, zda byl průvodce dokončen
    fun isWizardCompleted(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_WIZARD_COMPLETED, false)
    }

    // Uloží poslední spatřený krok průvodce
    fun setLastKnownWizardStep(context: Context, step: Int) {
        getPrefs(context).edit().putInt(KEY_LAST_WIZARD_STEP, step).commit()
    }

    // Získá poslední spatřený krok průvodce a okamžitě jej smaže
    fun pollLastKnownWizardStep(context: Context): Int {
        val prefs = getPrefs(context)
        val lastStep = prefs.getInt(KEY_LAST_WIZARD_STEP, -1)
        if (lastStep != -1) {
            prefs.edit().remove(KEY_LAST_WIZARD_STEP).apply()
        }
        return lastStep
    }

    // Funkce pro uložení stavu kategorií
    fun saveCategoriesEnabled(context: Context, enabled: Boolean) {
        getPrefs(context).edit().putBoolean(KEY_CATEGORIES_ENABLED, enabled).apply()
    }

    // Funkce pro načtení stavu kategorií
    fun areCategoriesEnabled(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_CATEGORIES_ENABLED, false)
    }

    // Funkce pro uložení času připomenutí
    fun saveReminderTime(context: Context, hour: Int, minute: Int) {
        getPrefs(context).edit().apply {
            putInt(KEY_REMINDER_HOUR, hour)
            putInt(KEY_REMINDER_MINUTE, minute)
            apply()
        }
    }

    // Funkce pro načtení hodiny připomenutí
    fun getReminderHour(context: Context): Int {
        return getPrefs(context).getInt(KEY_REMINDER_HOUR, 7) // Výchozí hodnota 7:00
    }

    // Funkce pro načtení minuty připomenutí
    fun getReminderMinute(context: Context): Int {
        return getPrefs(context).getInt(KEY_REMINDER_MINUTE, 0)
    }

    // Funkce pro uložení data připomenutí
    fun saveReminderDate(context: Context, year: Int, month: Int, day: Int) {
        getPrefs(context).edit().apply {
            putInt(KEY_REMINDER_YEAR, year)
            putInt(KEY_REMINDER_MONTH, month)
            putInt(KEY_REMINDER_DAY, day)
            apply()
        }
    }

    // Funkce pro načtení roku připomenutí
    fun getReminderYear(context: Context): Int {
        return getPrefs(context).getInt(KEY_REMINDER_YEAR, Calendar.getInstance().get(Calendar.YEAR))
    }

    // Funkce pro načtení měsíce připomenutí
    fun getReminderMonth(context: Context): Int {
        return getPrefs(context).getInt(KEY_REMINDER_MONTH, Calendar.getInstance().get(Calendar.MONTH))
    }

    // Funkce pro načtení dne připomenutí
    fun getReminderDay(context: Context): Int {
        return getPrefs(context).getInt(KEY_REMINDER_DAY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
    }
}
