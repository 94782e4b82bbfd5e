/*
 * Defines the Room row for the reminders table, where each reminder may point at a Prayer row and
 * is removed together with it by the cascading foreign key. Weekdays are kept in one
 * comma-separated text column. The companion converts between that text and a set of Calendar day
 * numbers, and the computed properties re-derive the per-day flags and one-time status from it on
 * every read.
 */
package com.example.mojeprvniaplikace

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(
    tableName = "reminders",
    foreignKeys = [ForeignKey(entity = Prayer::class, parentColumns = ["id"], childColumns = ["prayerId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("prayerId")]
)
data class Reminder(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val prayerId: Long? = null, // null pro souhrnné oznámení
    val hour: Int,
    val minute: Int,
    var isEnabled: Boolean = true,
    var label: String? = null,
    var title: String? = null,
    val creationTimestamp: Long = System.currentTimeMillis(),
    var nextScheduledTimeInMillis: Long? = null,
    var reminderDate: Long? = null, // datum pro jednorázový alarm
    var repeats: String? = null, // CSV string dnů (Calendar.DAY_OF_WEEK) nebo null pro jednorázové
    var soundUri: String? = null,
    var vibrationEnabled: Boolean = true,

    var isIntervalRepetitionEnabled: Boolean = false,
    var intervalStartTime: String? = null,
    var intervalEndTime: String? = null,
    var intervalValue: Int? = null,
    var intervalUnit: String? = null
) {
    val repeatsSunday: Boolean get() = repeatingDaysSet.contains(Calendar.SUNDAY)
    val repeatsMonday: Boolean get() = repeatingDaysSet.contains(Calendar.MONDAY)
    val repeatsTuesday: Boolean get() = repeatingDaysSet.contains(Calendar.TUESDAY)
    val repeatsWednesday: Boolean get() = repeatingDaysSet.contains(Calendar.WEDNESDAY)
    val repeatsThursday: Boolean get() = repeatingDaysSet.contains(Calendar.THURSDAY)
    val repeatsFriday: Boolean get() = repeatingDaysSet.contains(Calendar.FRIDAY)
    val repeatsSaturday: Boolean get() = repeatingDaysSet.contains(Calendar.SATURDAY)
    /**
     * One-time needs a date and no parseable days, so a dated reminder whose repeats is "abc"
     * still counts as one-time.
     */
    val isOneTime: Boolean get() = reminderDate != null && (repeats == null || repeatingDaysSet.isEmpty())

    val repeatingDaysSet: Set<Int> get() = stringToRepeatingDays(repeats)

    companion object {
        // An empty or null set becomes null, so {2, 4} gives "2,4" but an empty set stores no
        // string at all.
        fun repeatingDaysToString(days: Set<Int>?): String? = days?.takeIf { it.isNotEmpty() }?.joinToString(",")
        fun stringToRepeatingDays(daysString: String?): Set<Int> {
            // Unparsable pieces are dropped, so "1,,7" yields {1, 7}, and null yields an empty
            // set.
            return daysString?.split(",")?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()
        }
    }
}
