package com.example.mojeprvniaplikace

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Továrna pro vytvoření `ReminderViewModel` s potřebnými závislostmi.
 *
 * Vytvoří a předá instanci `PrayerDao` a `ReminderScheduler` do konstruktoru `ReminderViewModel`.
 */
class ReminderViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each ViewModel gets its own ReminderScheduler, while the DAO comes from the shared
        // AppDatabase instance.
        if (modelClass.isAssignableFrom(ReminderViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ReminderViewModel(
                // Získání instance PrayerDao z AppDatabase.
                AppDatabase.getInstance(context).prayerDao(),
                // Vytvoření instance ReminderScheduler.
                ReminderScheduler(context)
            ) as T
        }
        // Any other requested class fails here rather than returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
