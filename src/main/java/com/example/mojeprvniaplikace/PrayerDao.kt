/*
 * Room data access for two tables: prayers and reminders. Prayers are split into active and
 * archived by the is_archived flag, which the archive and unarchive queries flip in place instead
 * of deleting rows. Methods returning Flow re-emit their results whenever the underlying tables
 * change. Reminder writes can go through insertOrUpdate, which picks insert or update from the id.
 * Deleting a prayer together with its reminders goes through one transaction.
 */
package com.example.mojeprvniaplikace

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PrayerDao {
    /**
     * Only non-archived prayers, newest timestamp first.
     */
    @Query("SELECT * FROM prayers WHERE is_archived = 0 ORDER BY timestamp DESC")
    fun getAllPrayers(): Flow<List<Prayer>>

    @Query("SELECT * FROM prayers WHERE id = :id")
    suspend fun getPrayerById(id: Long): Prayer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrayer(prayer: Prayer): Long

    @Update
    suspend fun updatePrayer(prayer: Prayer)

    @Query("DELETE FROM prayers WHERE id = :id")
    suspend fun deletePrayerById(id: Long)

    @Query("UPDATE prayers SET is_archived = 1 WHERE id = :prayerId")
    suspend fun archivePrayerById(prayerId: Long)

    @Query("UPDATE prayers SET is_archived = 0 WHERE id = :prayerId")
    suspend fun unarchivePrayerById(prayerId: Long)

    /**
     * Vrací všechny modlitby, které jsou označeny jako archivované,
     * seřazené od nejnovější (podle timestamp) po nejstarší.
     * Flow zajišťuje, že se UI automaticky aktualizuje při každé změně v databázi.
     */
    @Query("SELECT * FROM prayers WHERE is_archived = 1 ORDER BY timestamp DESC")
    fun getArchivedPrayers(): Flow<List<Prayer>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(reminder: Reminder): Long

    @Update
    suspend fun updateReminder(reminder: Reminder)

    @Query("SELECT * FROM reminders WHERE is_enabled = 1")
    suspend fun getAllEnabledReminders(): List<Reminder>

    @Query("SELECT * FROM reminders WHERE id = :id")
    suspend fun getReminderById(id: Long): Reminder?

    @Transaction
    @Query("""
        SELECT r.*, p.title as prayer_title 
        FROM reminders r 
        LEFT JOIN prayers p ON r.prayerId = p.id 
        ORDER BY r.day_of_week IS NULL, r.day_of_week ASC, r.hour ASC, r.minute ASC
    """)
    /**
     * The LEFT JOIN keeps reminders with no matching prayer, and their prayer_title is null.
     * Sorting on "day_of_week IS NULL" gives 0 for dated rows and 1 for undated ones, so reminders
     * with a day come first, ordered by day, hour and minute.
     */
    fun getRemindersWithPrayerTitles(): Flow<List<ReminderWithPrayerTitle>>

    @Query("DELETE FROM reminders WHERE id = :id")
    suspend fun deleteReminderById(id: Long)

    /**
     * Rows whose next_scheduled_time is NULL never match, because comparing NULL with a number is
     * not true in SQL.
     */
    @Query("SELECT * FROM reminders WHERE next_scheduled_time <= :currentTimeMillis AND is_enabled = 1")
    suspend fun getOverdueReminders(currentTimeMillis: Long): List<Reminder>

    @Query("DELETE FROM reminders WHERE prayerId = :prayerId")
    suspend fun deleteRemindersForPrayer(prayerId: Long)

    /**
     * Enabled reminders with neither a day of week nor a computed next time.
     */
    @Query("SELECT * FROM reminders WHERE day_of_week IS NULL AND next_scheduled_time IS NULL AND is_enabled = 1")
    suspend fun getUnscheduledOneTimeReminders(): List<Reminder>

    /**
     * DISTINCT lists a prayer once even if it has several reminders.
     */
    @Query("SELECT DISTINCT prayerId FROM reminders WHERE prayerId IS NOT NULL")
    fun getPrayerIdsWithReminders(): Flow<List<Long>>

    /**
     * Získá seznam aktivních modliteb (ne archivovaných) s jejich prioritou.
     * Slouží pro zobrazení přehledu v souhrnném oznámení
     */
    @Query("SELECT id, title, isPriority, priorityLevel, description FROM prayers WHERE is_archived = 0")
    suspend fun getActivePrayersForSummary(): List<Prayer>

    @Transaction
    suspend fun deletePrayerAndReminders(prayerId: Long) {
        // Reminders go first, and the transaction makes both deletes succeed or fail together.
        deleteRemindersForPrayer(prayerId)
        deletePrayerById(prayerId)
    }

    @Transaction
    suspend fun insertOrUpdate(reminder: Reminder): Long {
        // Pokud je ID 0, je to nový záznam -> použij INSERT
        // Jinak je to existující záznam -> použij UPDATE
        return if (reminder.id == 0L) {
            // Id 0 means a new row, so the generated id is returned; for example, if inserting
            // gives row id 5, the caller gets 5 back.
            insertReminder(reminder)
        } else {
            updateReminder(reminder)
            reminder.id
        }
    }
}
