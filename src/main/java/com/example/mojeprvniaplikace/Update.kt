/*
 * Text entry tied to a prayer id; timestamp defaults to construction time.
 */
package com.example.mojeprvniaplikace

data class Update(
    val id: Int = 0,
    val prayerId: Int,
    val text: String,
    val timestamp: Long = System.currentTimeMillis()
)
