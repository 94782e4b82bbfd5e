/*
 * Pairs a prayer with whether any reminder points to it, for display in a list.
 */
package com.example.mojeprvniaplikace

data class PrayerListItem(
    val prayer: Prayer,
    val hasReminder: Boolean
)
