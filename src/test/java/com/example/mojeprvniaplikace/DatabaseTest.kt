/*
 * Checks the Room database in three ways: seeding of the default categories, round trips through
 * the DAOs, and opening of files left by versions 5 and 6. For the older versions, oldDatabase
 * writes a raw SQLite file with the old schema and rows at the path the app opens, then sets its
 * user version. The first TestSupport.db() call, in assertMigratedRows, then opens the file at
 * version 7. The rows are read back with raw SQL, because the migrated status and priority columns
 * hold texts the DAO's enums would not read.
 */
package com.example.mojeprvniaplikace

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * The first emission of the category flow is the current contents of the table.
     */
    private fun categories() = runBlocking { TestSupport.db().categoryDao().getAllCategories().first() }

    @Test
    fun newDatabaseHoldsTheSevenDefaultCategories() {
        // Seeding runs in the background after the database is created, so the test polls until
        // all seven rows exist.
        TestSupport.waitFor("default categories") { categories().size == 7 }
        assertEquals(listOf("Finance", "Ochrana", "Osobní", "Práce", "Rodina", "Uzdravení", "Vysvobození"), categories().map { it.name })
    }

    @Test
    fun prayerAndCategoryRoundTripThroughTheDaos() = runBlocking {
        val db = TestSupport.db()
        // insert returns the new row id as a Long, while Category ids are Int.
        val categoryId = db.categoryDao().insert(Category(name = "Misie")).toInt()
        assertTrue(db.categoryDao().getAllCategories().first().contains(Category(categoryId, "Misie")))

        val prayer = Prayer(title = "Za rodinu", shortDescription = "krátce", personName = "Jana", fullDescription = "celý text",
            status = Status.PARTIALLY_ANSWERED, priority = Priority.HIGH, categoryId = categoryId, scheduledDate = 5L)
        val id = db.prayerDao().insertPrayer(prayer)
        // copy(id = id) makes the expected value match the stored row field by field, including
        // fields left at their defaults.
        assertEquals(prayer.copy(id = id), db.prayerDao().getPrayerById(id))
        val changed = prayer.copy(id = id, status = Status.CONCLUDED, priority = Priority.LOW, isArchived = true)
        db.prayerDao().updatePrayer(changed)
        assertEquals(changed, db.prayerDao().getPrayerById(id))
    }

    /** An old file as the app left it at [version]: a category, a prayer with integer codes, one reminder. */
    private fun oldDatabase(version: Int, reminders: String, reminder: String) {
        // Uses the same file name the app opens. mkdirs creates the databases directory, which may
        // not exist yet in a fresh sandbox.
        val file = TestSupport.app.getDatabasePath("prayer_database").apply { parentFile!!.mkdirs() }
        val old = SQLiteDatabase.openOrCreateDatabase(file, null)
        old.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL)")
        old.execSQL("""CREATE TABLE prayers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT NOT NULL,
            shortDescription TEXT, personName TEXT, fullDescription TEXT, status INTEGER NOT NULL, priority INTEGER NOT NULL,
            isArchived INTEGER NOT NULL, categoryId INTEGER, timestamp INTEGER NOT NULL, lastEditedTimestamp INTEGER NOT NULL,
            scheduledDate INTEGER, completionDate INTEGER, isCompleted INTEGER NOT NULL)""")
        old.execSQL(reminders)
        // Only the version 6 schema carries the prayerId index.
        if (version == 6) old.execSQL("CREATE INDEX index_reminders_prayerId ON reminders(prayerId)")
        old.execSQL("INSERT INTO categories VALUES (3, 'Rodina')")
        // Status and priority are stored as integer codes. Prayer 2 has no person and no category
        // and is archived, which covers the nullable columns.
        old.execSQL("INSERT INTO prayers VALUES (1, 'Za mámu', NULL, 'Máma', NULL, 1, 2, 0, 3, 10, 20, NULL, NULL, 0)")
        old.execSQL("INSERT INTO prayers VALUES (2, 'Za tátu', NULL, NULL, NULL, 7, 0, 1, NULL, 10, 20, NULL, NULL, 0)")
        old.execSQL(reminder)
        // Sets SQLite's user_version, which the open reads to decide which migrations to run.
        old.version = version
        // Closing releases the file before the app opens it.
        old.close()
    }

    /** Raw rows: the migrated status/priority texts are not the enum names the DAO reads. */
    private fun rows(sql: String): List<String> = TestSupport.db().openHelper.writableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "-" } else null }.toList()
    }

    private fun assertMigratedRows(repeats: String) {
        // Version 7 shows the open brought the file all the way to the current schema.
        assertEquals(7, TestSupport.db().openHelper.writableDatabase.version)
        assertEquals(listOf("3|Rodina"), rows("SELECT id, name FROM categories"))
        // The expectations fix the code mapping. Status 1 becomes "Vyslyšeno" and 7 becomes
        // "Aktivní"; priority 2 becomes "Vysoká" and 0 becomes "Nízká".
        assertEquals(listOf("1|Za mámu|Máma|Vyslyšeno|Vysoká|0|3", "2|Za tátu|-|Aktivní|Nízká|1|-"),
            rows("SELECT id, title, personName, status, priority, isArchived, categoryId FROM prayers ORDER BY id"))
        // Both migration paths must end with the reminder's days as a comma-separated text in
        // repeats.
        assertEquals(listOf("1|1|8|30|$repeats"), rows("SELECT id, prayerId, hour, minute, repeats FROM reminders"))
    }

    @Test
    fun version6DatabaseOpensAtVersion7WithItsRows() {
        oldDatabase(6, """CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, prayerId INTEGER,
            hour INTEGER NOT NULL, minute INTEGER NOT NULL, isEnabled INTEGER NOT NULL, label TEXT, title TEXT,
            creationTimestamp INTEGER NOT NULL, nextScheduledTimeInMillis INTEGER, reminderDate INTEGER, repeats TEXT,
            soundUri TEXT, vibrationEnabled INTEGER NOT NULL, isIntervalRepetitionEnabled INTEGER NOT NULL,
            intervalStartTime TEXT, intervalEndTime TEXT, intervalValue INTEGER, intervalUnit TEXT,
            FOREIGN KEY(prayerId) REFERENCES prayers(id) ON DELETE CASCADE)""",
            "INSERT INTO reminders (id, prayerId, hour, minute, isEnabled, creationTimestamp, repeats, vibrationEnabled, isIntervalRepetitionEnabled) VALUES (1, 1, 8, 30, 1, 1, '2,7', 1, 0)")
        // Version 6 already stored the text "2,7", which must pass through unchanged.
        assertMigratedRows("2,7")
    }

    @Test
    fun version5DatabaseOpensAtVersion7WithItsRows() {
        oldDatabase(5, """CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, prayerId INTEGER,
            hour INTEGER NOT NULL, minute INTEGER NOT NULL, isEnabled INTEGER NOT NULL, label TEXT, title TEXT,
            creationTimestamp INTEGER NOT NULL, nextScheduledTimeInMillis INTEGER, reminderDate INTEGER,
            repeatsMonday INTEGER NOT NULL, repeatsTuesday INTEGER NOT NULL, repeatsWednesday INTEGER NOT NULL,
            repeatsThursday INTEGER NOT NULL, repeatsFriday INTEGER NOT NULL, repeatsSaturday INTEGER NOT NULL,
            repeatsSunday INTEGER NOT NULL)""",
            "INSERT INTO reminders VALUES (1, 1, 8, 30, 1, NULL, NULL, 1, NULL, NULL, 1, 0, 0, 0, 1, 0, 0)")
        // The version 5 row sets only the Monday and Friday flags, and the migration must turn
        // them into "1,5", with Monday as day 1.
        assertMigratedRows("1,5")
    }
}
