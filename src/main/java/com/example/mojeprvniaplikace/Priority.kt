package com.example.mojeprvniaplikace

/**
 * Declared from lowest to highest, so ordinal and compareTo follow this order.
 */
enum class Priority {
    LOW,
    MEDIUM,
    HIGH
}
