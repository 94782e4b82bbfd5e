/*
 * Defines the Room database for categories, prayers and reminders and hands out one shared
 * instance through getInstance. The first call builds the "prayer_database" file under a lock,
 * registers upgrade steps from schema 1 through 7, and attaches a creation callback that seeds
 * default categories on a background coroutine. Later callers receive the cached instance and
 * reach the tables through the three DAO accessors. The 5→6 and 6→7 steps rebuild a table by
 * creating a new one, copying rows into it with column conversions, dropping the old table and
 * renaming the new one.
 */
package com.example.mojeprvniaplikace

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Raising this version needs a matching Migration added to the builder in getInstance, because no
 * destructive fallback is configured and Room refuses to open a database it has no migration path
 * for.
 */
@Database(entities = [Category::class, Prayer::class, Reminder::class], version = 7, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of these accessors, and each DAO it returns works against this
     * database instance.
     */
    abstract fun prayerDao(): PrayerDao
    abstract fun categoryDao(): CategoryDao
    abstract fun reminderDao(): ReminderDao

    companion object {
        @Volatile private var INSTANCE: AppDatabase? = null
        private val applicationScope = CoroutineScope(Dispatchers.Default )

        // Migrace z 1 na 2
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // The steps from 1 through 5 run no SQL, but they give Room an unbroken chain so a
            // database at any version from 1 can still be opened at 7.
            override fun migrate(db: SupportSQLiteDatabase) { }
        }
        // Migrace z 2 na 3
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) { }
        }
        // Migrace z 3 na 4
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) { }
        }
        // Migrace z 4 na 5
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) { }
        }
        // Migrace z 5 na 6
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            // SQLite's ALTER TABLE cannot add a foreign key to an existing table, so reminders is
            // rebuilt as reminders_new and then swapped in. The copy folds the seven
            // repeatsMonday…repeatsSunday flags into one repeats string. For example, Monday and
            // Friday set give '1,' || '5,' = '1,5,', and TRIM(…, ',') strips the trailing comma to
            // leave '1,5'. No day set yields an empty string, not NULL. The new columns get fixed
            // values: vibrationEnabled 1, isIntervalRepetitionEnabled 0 and NULL for the rest. The
            // index is created last because dropping the old table also dropped its indexes.
            override fun migrate(database: SupportSQLiteDatabase) {
                // KROK 1: Vytvoříme novou tabulku
                database.execSQL("""
                    CREATE TABLE reminders_new (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        prayerId INTEGER, 
                        hour INTEGER NOT NULL, 
                        minute INTEGER NOT NULL, 
                        isEnabled INTEGER NOT NULL, 
                        label TEXT, 
                        title TEXT, 
                        creationTimestamp INTEGER NOT NULL, 
                        nextScheduledTimeInMillis INTEGER, 
                        reminderDate INTEGER, 
                        repeats TEXT, 
                        soundUri TEXT, 
                        vibrationEnabled INTEGER NOT NULL, 
                        isIntervalRepetitionEnabled INTEGER NOT NULL, 
                        intervalStartTime TEXT, 
                        intervalEndTime TEXT, 
                        intervalValue INTEGER, 
                        intervalUnit TEXT,
                        FOREIGN KEY(prayerId) REFERENCES prayers(id) ON DELETE CASCADE
                    )
                """.trimIndent())

                // KROK 2: Zkopírujeme data ze staré tabulky do nové a převedeme boolean dny na textový řetězec
                // POZNÁMKA: Stará tabulka 'reminders' musí obsahovat všechny sloupce 'repeats...'
                database.execSQL("""
                    INSERT INTO reminders_new (id, prayerId, hour, minute, isEnabled, label, title, creationTimestamp, nextScheduledTimeInMillis, reminderDate, repeats, soundUri, vibrationEnabled, isIntervalRepetitionEnabled, intervalStartTime, intervalEndTime, intervalValue, intervalUnit)
                    SELECT 
                        id, prayerId, hour, minute, isEnabled, label, title, creationTimestamp, nextScheduledTimeInMillis, reminderDate,
                        (
                            TRIM(
                                CASE WHEN repeatsMonday = 1 THEN '1,' ELSE '' END ||
                                CASE WHEN repeatsTuesday = 1 THEN '2,' ELSE '' END ||
                                CASE WHEN repeatsWednesday = 1 THEN '3,' ELSE '' END ||
                                CASE WHEN repeatsThursday = 1 THEN '4,' ELSE '' END ||
                                CASE WHEN repeatsFriday = 1 THEN '5,' ELSE '' END ||
                                CASE WHEN repeatsSaturday = 1 THEN '6,' ELSE '' END ||
                                CASE WHEN repeatsSunday = 1 THEN '7,' ELSE '' END,
                            ',')
                        ),
                        NULL, 1, 0, NULL, NULL, NULL, NULL
                    FROM reminders
                """.trimIndent())

                // KROK 3: Smažeme starou tabulku
                database.execSQL("DROP TABLE reminders")

                // KROK 4: Přejmenujeme novou tabulku
                database.execSQL("ALTER TABLE reminders_new RENAME TO reminders")

                // KROK 5: Znovu vytvoříme index pro optimalizaci dotazů
                database.execSQL("CREATE INDEX IF NOT EXISTS index_reminders_prayerId ON reminders(prayerId)")
            }
        }

        // Migrace z 6 na 7
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            // Rebuilds prayers so that status and priority, stored as integers up to version 6,
            // become Czech text labels. Status 0 maps to 'Aktivní' and 1 to 'Vyslyšeno', and
            // priority 0, 1 and 2 map to 'Nízká', 'Střední' and 'Vysoká'. Any other value,
            // including NULL (which matches no WHEN), falls back to 'Aktivní' or 'Střední'. So a
            // row with status 5 and priority 9 is copied rather than breaking the NOT NULL
            // constraint. Ids are copied unchanged, so every row keeps its key.
            override fun migrate(database: SupportSQLiteDatabase) {
                // KROK 1: Vytvoříme novou tabulku 'prayers' s TEXTOVÝMI sloupci pro status a prioritu
                database.execSQL("""
                    CREATE TABLE prayers_new (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        title TEXT NOT NULL,
                        shortDescription TEXT,
                        personName TEXT,
                        fullDescription TEXT,
                        status TEXT NOT NULL,
                        priority TEXT NOT NULL,
                        isArchived INTEGER NOT NULL,
                        categoryId INTEGER,
                        timestamp INTEGER NOT NULL,
                        lastEditedTimestamp INTEGER NOT NULL,
                        scheduledDate INTEGER,
                        completionDate INTEGER,
                        isCompleted INTEGER NOT NULL
                    )
                """.trimIndent())
                
                // KROK 2: Překopírujeme data ze staré tabulky do nové a převedeme číselné enumy na textové řetězce
                database.execSQL("""
                    INSERT INTO prayers_new (id, title, shortDescription, personName, fullDescription, status, priority, isArchived, categoryId, timestamp, lastEditedTimestamp, scheduledDate, completionDate, isCompleted)
                    SELECT 
                        id,
                        title,
                        shortDescription,
                        personName,
                        fullDescription,
                        CASE status 
                            WHEN 0 THEN 'Aktivní' 
                            WHEN 1 THEN 'Vyslyšeno' 
                            ELSE 'Aktivní' 
                        END,
                        CASE priority 
                            WHEN 0 THEN 'Nízká' 
                            WHEN 1 THEN 'Střední' 
                            WHEN 2 THEN 'Vysoká' 
                            ELSE 'Střední' 
                        END,
                        isArchived,
                        categoryId,
                        timestamp,
                        lastEditedTimestamp,
                        scheduledDate,
                        completionDate,
                        isCompleted
                    FROM prayers
                """.trimIndent())

                // KROK 3: Smažeme starou tabulku 'prayers'
                database.execSQL("DROP TABLE prayers")

                // KROK 4: Přejmenujeme novou tabulku 'prayers_new' na 'prayers'
                database.execSQL("ALTER TABLE prayers_new RENAME TO prayers")
            }
        }

        /**
         * applicationContext keeps the singleton from holding an Activity. A second thread that
         * passes the null check waits on the lock, then returns the instance the first one built.
         */
        fun getInstance(context: Context): AppDatabase {
            // On this fast path a built instance is returned without taking the lock, and the
            // synchronized block runs only while INSTANCE is still null.
            return INSTANCE ?: synchronized(this) {
                // Because synchronized is inline, this return leaves getInstance itself and skips
                // building a second database.
                INSTANCE?.let { return it }
                val db = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "prayer_database"
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7)
                    .addCallback(object : RoomDatabase.Callback() {
                        // Room calls onCreate only when the database file is created fresh, not
                        // when an existing file is opened or migrated, so upgraded installs are
                        // not seeded here.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // Naplnění výchozích kategorií při prvním vytvoření databáze
                            applicationScope.launch {
                                // The coroutine reads INSTANCE rather than the callback's db, so
                                // it inserts only if INSTANCE has been assigned by the time it
                                // runs; otherwise the let block is skipped and nothing is seeded.
                                INSTANCE?.let { database ->
                                    val categoryDao = database.categoryDao()
                                    // Seven default categories are inserted in one call on
                                    // Dispatchers.Default, off the thread that opened the
                                    // database.
                                    categoryDao.insertAll(
                                        listOf(
                                            Category(name = "Finance"), Category(name = "Ochrana"),
                                            Category(name = "Osobní"), Category(name = "Práce"),
                                            Category(name = "Rodina"), Category(name = "Uzdravení"),
                                            Category(name = "Vysvobození")
                                        )
                                    )
                                }
                            }
                        }
                    })
                    .build()
                // The instance is published inside the lock, so every later getInstance call takes
                // the fast path.
                INSTANCE = db
                db
            }
        }
    }
}
