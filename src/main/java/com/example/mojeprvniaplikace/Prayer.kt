/*
 * Defines the Room entity for the prayers table, where each row holds one prayer with optional
 * text fields, status, priority, category, archive and completion flags, and epoch-millisecond
 * timestamps.
 */
package com.example.mojeprvniaplikace

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, Room treats an id of 0 as unset and assigns one on insert; both timestamps
 * default to the object's creation time.
 */
@Entity(tableName = "prayers")
data class Prayer(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var title: String,
    var shortDescription: String?,
    var personName : String?,
    var fullDescription: String?,
    var status: Status = Status.UNANSWERED,
    var priority: Priority = Priority.MEDIUM,
    var isArchived: Boolean = false,
    var categoryId: Int? = null,
    var timestamp: Long = System.currentTimeMillis(),
    var lastEditedTimestamp: Long = System.currentTimeMillis(),
    var scheduledDate: Long? = null,
    var completionDate: Long? = null,
    var isCompleted: Boolean = false
)
