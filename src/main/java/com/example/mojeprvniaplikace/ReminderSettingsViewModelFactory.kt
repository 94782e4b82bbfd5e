package com.example.mojeprvniaplikace

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Továrna pro vytvoření `ReminderSettingsViewModel` s požadovanými argumenty.
 * Předává `reminderId` a `prayerId` do konstruktoru ViewModelu.
 *
 * @param context Kontext aplikace.
 * @param reminderId ID existující připomínky nebo 0L, pokud se vytváří nová.
 * @param prayerId ID modlitby, ke které se připojuje, nebo -1L.
 */
class ReminderSettingsViewModelFactory(
    private val context: Context,
    private val reminderId: Long,
    private val prayerId: Long
) : ViewModelProvider.Factory {

    /**
     * Vytvoří nový `ViewModel`.
     * @param modelClass Třída ViewModelu, který se má vytvořit.
     * @return Nová instance `ReminderSettingsViewModel`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for any supertype, such as ViewModel itself.
        // Note that the constructor order here is reminderId then prayerId, while the Args class
        // declares prayerId first.
        if (modelClass.isAssignableFrom(ReminderSettingsViewModel::class.java)) {
            // Vytvoří `ReminderSettingsViewModel` s `reminderId` a `prayerId`.
            return ReminderSettingsViewModel(context, reminderId, prayerId) as T
        }
        // Vyhodí výjimku, pokud je požadován neznámý ViewModel.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
