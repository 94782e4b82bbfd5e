package com.example.mojeprvniaplikace

/**
 * The adapter and picker compare id, not list position, to find the selection.
 */
data class RingtoneItem(
    val id: Int,
    val name: String,
    val resourceId: Int // Resource ID for raw audio file (or 0 for "No sound")
)
