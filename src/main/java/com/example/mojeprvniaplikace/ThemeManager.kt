/*
 * Keeps a dark-theme flag in the default shared preferences and applies it as AppCompat's
 * process-wide night mode, always forced to YES or NO rather than following the system. At startup
 * applyThemeOnStartup reads the stored flag and applies it. When the setting changes,
 * setDarkModeEnabled writes the flag and applies the new mode at once, so both paths share one
 * key.
 */
package com.example.mojeprvniaplikace

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

object ThemeManager {
    private const val PREF_DARK_THEME_ENABLED = "dark_theme_enabled"

    /**
     * Zkontroluje, zda je tmavý režim v aplikaci nastaven.
     */
    fun isDarkModeEnabled(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getBoolean(PREF_DARK_THEME_ENABLED, false)
    }

    /**
     * Uloží a aplikuje zadané nastavení tmavého režimu.
     */
    fun setDarkModeEnabled(context: Context, isEnabled: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // apply() writes asynchronously, but the mode below is chosen from the argument rather
        // than re-read, so a write that hasn't landed yet doesn't affect it.
        sharedPreferences.edit().putBoolean(PREF_DARK_THEME_ENABLED, isEnabled).apply()

        if (isEnabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Aplikuje správný režim při startu aplikace.
     */
    fun applyThemeOnStartup(context: Context) {
        if (isDarkModeEnabled(context)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
