/*
 * Builds a typed NavDirections for the move from the reminder list to the settings screen. It
 * stores prayerId and reminderId in a Bundle under the same keys RemindersFragment writes by hand.
 */
package com.example.mojeprvniaplikace

import android.os.Bundle
import androidx.navigation.NavDirections

class RemindersFragmentDirections private constructor() {
  private data class ActionRemindersFragmentToReminderSettingsFragment(
    public val prayerId: Long = -1L,
    public val reminderId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_remindersFragment_to_reminderSettingsFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read. When no arguments are given, the defaults are -1
        // and 0, the same values the add button uses.
        val result = Bundle()
        result.putLong("prayerId", this.prayerId)
        result.putLong("reminderId", this.reminderId)
        return result
      }
  }

  public companion object {
    public fun actionRemindersFragmentToReminderSettingsFragment(prayerId: Long = -1L,
        reminderId: Long = 0L): NavDirections =
        ActionRemindersFragmentToReminderSettingsFragment(prayerId, reminderId)
  }
}
