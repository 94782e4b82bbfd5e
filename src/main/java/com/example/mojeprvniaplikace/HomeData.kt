package com.example.mojeprvniaplikace

/**
 * Groups the prayers, reminder ids and categories loaded together.
 */
data class HomeData(
    val prayers: List<Prayer>,
    val reminderIds: List<Long>,
    val categories: List<Category>
)
