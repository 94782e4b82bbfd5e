/*
 * Declares the Room queries over the reminders table: suspend calls for writes and one-off reads,
 * and a Flow that re-emits the full list whenever the table changes.
 */
package com.example.mojeprvniaplikace

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDao {

    /**
     * REPLACE means inserting a reminder whose id already exists overwrites that row; the returned
     * Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(reminder: Reminder): Long

    @Update
    suspend fun update(reminder: Reminder)

    @Delete
    suspend fun delete(reminder: Reminder)

    @Query("DELETE FROM reminders WHERE prayerId = :prayerId")
    suspend fun deleteRemindersForPrayer(prayerId: Long)

    @Query("SELECT * FROM reminders ORDER BY hour, minute, id")
    fun getAllRemindersFlow(): Flow<List<Reminder>>

    @Query("SELECT * FROM reminders WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): Reminder?

    @Query("SELECT * FROM reminders WHERE isEnabled = 1 AND (reminderDate IS NOT NULL OR repeats IS NOT NULL AND repeats != '')")
    suspend fun getActiveEnabledReminders(): List<Reminder>

    /**
     * The summary reminder is the row without a prayer; if several such rows exist, LIMIT 1
     * returns just one of them.
     */
    @Query("SELECT * FROM reminders WHERE prayerId IS NULL LIMIT 1")
    suspend fun getSummaryReminder(): Reminder?

    @Query("SELECT * FROM reminders WHERE prayerId = :prayerId AND isEnabled = 1")
    suspend fun getActiveRemindersForPrayer(prayerId: Long): List<Reminder>
}
