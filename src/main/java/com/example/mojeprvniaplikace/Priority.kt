/*
 * Three priority levels, with extension functions mapping each level to a Czech label and a
 * background color resource.
 */
package com.example.mojeprvniaplikace

enum class Priority {
    LOW,
    MEDIUM,
    HIGH
}

fun Priority.toCzechString(): String {
    return when (this) {
        Priority.LOW -> "Nízká"
        Priority.MEDIUM -> "Střední"
        Priority.HIGH -> "Vysoká"
    }
}

fun Priority.getBackgroundColorResId(): Int {
    return when (this) {
        Priority.LOW -> R.color.priority_low_bg
        Priority.MEDIUM -> R.color.priority_medium_bg
        Priority.HIGH -> R.color.priority_high_bg
    }
}
