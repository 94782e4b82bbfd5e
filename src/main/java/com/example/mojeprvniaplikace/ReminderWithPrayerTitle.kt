package com.example.mojeprvniaplikace

/**
 * Datová třída, která spojuje objekt připomínky (`Reminder`) s titulkem související modlitby.
 *
 * Slouží k zobrazení seznamu připomínek s názvy modliteb bez nutnosti dalších
 * dotazů do databáze z `Fragmentu`.
 */
data class ReminderWithPrayerTitle(
    val reminder: Reminder,
    val prayerTitle: String?
)
