/*
 * Navigation directions for the add-prayer screen, exposing only the argument-free action back to
 * home after saving.
 */
package com.example.mojeprvniaplikace

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class AddPrayerFragmentDirections private constructor() {
    companion object {
        fun actionAddPrayerFragmentToHomeFragmentAfterSave(): NavDirections =
            ActionOnlyNavDirections(R.id.action_addPrayerFragment_to_homeFragment_after_save)
    }
}
