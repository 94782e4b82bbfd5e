package com.example.mojeprvniaplikace

/**
 * Four text form fields, each starting as an empty string.
 */
data class FormData(
    val title: String = "",
    val description: String = "",
    val name: String = "",
    val detailedDescription: String = ""
)
