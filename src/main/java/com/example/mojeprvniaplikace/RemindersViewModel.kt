/*
 * Exposes every reminder from the DAO as LiveData and deletes reminders in a coroutine tied to
 * this ViewModel's lifetime.
 */
package com.example.mojeprvniaplikace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RemindersViewModel(application: Application) : AndroidViewModel(application) {
    private val reminderDao = AppDatabase.getInstance(application).reminderDao()

    // Získáme Flow a převedeme jej na LiveData
    val allReminders: LiveData<List<Reminder>> =
        reminderDao.getAllRemindersFlow().asLiveData()

    fun delete(reminder: Reminder) {
        viewModelScope.launch {
            reminderDao.delete(reminder)
        }
    }
}
