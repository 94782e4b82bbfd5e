/*
 * Lets the ViewModel provider build HomeViewModel with the context and DAOs held by this factory,
 * and rejects every other requested class.
 */
package com.example.mojeprvniaplikace

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Factory pro HomeViewModel
class HomeViewModelFactory(
    private val context: Context,
    private val prayerDao: PrayerDao,
    private val categoryDao: CategoryDao
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for HomeViewModel or any superclass of it.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HomeViewModel(context, prayerDao, categoryDao) as T
        }
        // Thrown for any class that HomeViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
