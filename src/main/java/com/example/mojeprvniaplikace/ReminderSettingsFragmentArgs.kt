/*
 * Holds the two navigation arguments of the reminder settings screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "prayerId" and "reminderId". A missing key falls
 * back to -1L for prayerId and 0L for reminderId, the same values as the constructor defaults, so
 * a round trip through either form returns an equal object.
 */
package com.example.mojeprvniaplikace

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Argumenty pro fragment pro nastavení připomínky.
 * Přijímá jak `reminderId` (pro editaci), tak `prayerId` (pro vytvoření nové připomínky z detailu modlitby).
 *
 * @property reminderId ID existující připomínky. Výchozí hodnota je 0L (pro novou připomínku).
 * @property prayerId ID modlitby, ke které se připomínka vytváří. Výchozí hodnota je -1L (pro připomínku nezávislou na modlitbě).
 */

data class ReminderSettingsFragmentArgs(
    val prayerId: Long = -1L,
    val reminderId: Long = 0L
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Both values are written even when they equal the defaults, so fromBundle reads back the
        // same pair.
        result.putLong("prayerId", this.prayerId)
        result.putLong("reminderId", this.reminderId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Values go in boxed and untyped; fromSavedStateHandle reads them back by the same keys.
        result.set("prayerId", this.prayerId)
        result.set("reminderId", this.reminderId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReminderSettingsFragmentArgs {
            bundle.classLoader = ReminderSettingsFragmentArgs::class.java.classLoader
            val __prayerId : Long
            // containsKey is needed because getLong yields 0 for an absent key, which would be
            // wrong for prayerId, whose default is -1L.
            if (bundle.containsKey("prayerId")) {
                __prayerId = bundle.getLong("prayerId")
            } else {
                __prayerId = -1L
            }
            val __reminderId : Long
            if (bundle.containsKey("reminderId")) {
                __reminderId = bundle.getLong("reminderId")
            } else {
                __reminderId = 0L
            }
            return ReminderSettingsFragmentArgs(__prayerId, __reminderId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ReminderSettingsFragmentArgs {
            val __prayerId : Long?
            if (savedStateHandle.contains("prayerId")) {
                // The handle holds untyped values, so a present key mapped to null is rejected
                // with IllegalArgumentException instead of falling back to the default.
                __prayerId = savedStateHandle["prayerId"]
                if (__prayerId == null) {
                    throw IllegalArgumentException("Argument \"prayerId\" of type long does not support null values")
                }
            } else {
                __prayerId = -1L
            }
            val __reminderId : Long?
            if (savedStateHandle.contains("reminderId")) {
                __reminderId = savedStateHandle["reminderId"]
                if (__reminderId == null) {
                    throw IllegalArgumentException("Argument \"reminderId\" of type long does not support null values")
                }
            } else {
                __reminderId = 0L
            }
            return ReminderSettingsFragmentArgs(__prayerId, __reminderId)
        }
    }
}
