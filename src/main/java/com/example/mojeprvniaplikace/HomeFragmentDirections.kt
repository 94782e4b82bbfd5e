/*
 * Builds the navigation actions that leave the home screen. One goes to reminder settings and
 * carries a prayer id and a reminder id. The other goes to the active prayers screen with no
 * arguments.
 */
package com.example.mojeprvniaplikace

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HomeFragmentDirections private constructor() {
    /**
     * If the caller omits them, prayerId defaults to -1 and reminderId to 0.
     */
    private data class ActionHomeFragmentToReminderSettingsFragment(
        val prayerId: Long = -1L, val reminderId: Long = 0L
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_reminderSettingsFragment
        /**
         * The Bundle is rebuilt on every read, and the destination must read the same key names.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("prayerId", this.prayerId)
            result.putLong("reminderId", this.reminderId)
            return result
        }
    }

    companion object {
        fun actionHomeFragmentToReminderSettingsFragment(
            prayerId: Long = -1L,
            reminderId: Long = 0L,
        ): NavDirections =
            ActionHomeFragmentToReminderSettingsFragment(prayerId, reminderId)

        fun actionHomeFragmentToActivePrayersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_activePrayersFragment)
    }
}
