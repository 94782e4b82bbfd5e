/*
 * Shows a list of reminders, each paired with an optional prayer title, as rows that are styled
 * according to the kind of reminder. The list adapter turns each row into a view holder, and the
 * holder's bind picks one of three looks: a prayer-titled time, an interval or point-in-time
 * reminder, or a summary reminder. It then fills in the repeat-day line. The edit and delete
 * buttons hand the row's Reminder back to the two callbacks passed in by the caller, which own
 * what happens next.
 */
package com.example.mojeprvniaplikace

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The callbacks receive only the inner Reminder, not the prayer title wrapper, so callers never
 * see the title through a click.
 */
class RemindersAdapter(
    private val onEditClicked: (Reminder) -> Unit,
    private val onDeleteClicked: (Reminder) -> Unit
) : ListAdapter<ReminderWithPrayerTitle, RemindersAdapter.ReminderViewHolder>(ReminderDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies layout params for the inflated root.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder, parent, false)
        return ReminderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }

    /**
     * The holder is inner so its click listeners can reach the adapter's getItem and the two
     * callbacks.
     */
    inner class ReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeTextView: TextView = itemView.findViewById(R.id.textViewReminderTime)
        private val labelTextView: TextView = itemView.findViewById(R.id.textViewReminderLabel)
        private val daysTextView: TextView = itemView.findViewById(R.id.textViewReminderDays)
        private val editButton: ImageButton = itemView.findViewById(R.id.buttonEditReminder)
        private val deleteButton: ImageButton = itemView.findViewById(R.id.buttonDeleteReminder)

        /**
         * Listeners are set once per holder rather than on every bind. The item is looked up at
         * click time, so a recycled holder always reports its current row.
         */
        init {
            editButton.setOnClickListener {
                // The position is NO_POSITION when the row has been removed or is pending a
                // layout; such clicks are dropped instead of calling getItem with an invalid
                // index.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onEditClicked(getItem(adapterPosition).reminder)
                }
            }
            deleteButton.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onDeleteClicked(getItem(adapterPosition).reminder)
                }
            }
        }

        /**
         * Every branch below sets the text, typeface, label visibility and background again,
         * because a recycled holder still carries the styling of whatever row it showed last.
         */
        fun bind(reminderWithTitle: ReminderWithPrayerTitle) {
            val reminder = reminderWithTitle.reminder
            val prayerTitle = reminderWithTitle.prayerTitle
            val context = itemView.context

            // Vypnutá připomenutí jsou poloprůhledná
            itemView.alpha = if (reminder.isEnabled) 1.0f else 0.5f

            // The branch order decides priority: a non-empty prayer title wins even when the
            // interval flag is set, and only reminders with neither fall through to the summary
            // look.
            when {
                // Případ 1: Má název modlitby -> průhledné pozadí
                !prayerTitle.isNullOrEmpty() -> {
                    // The text appearance is applied before the typeface, because the appearance
                    // style can reset the typeface that the next line sets.
                    TextViewCompat.setTextAppearance(timeTextView, android.R.style.TextAppearance_Large)
                    timeTextView.setTypeface(null, Typeface.NORMAL)
                    timeTextView.text = String.format(Locale.getDefault(), "%02d:%02d", reminder.hour, reminder.minute)
                    labelTextView.text = prayerTitle
                    labelTextView.visibility = View.VISIBLE
                    labelTextView.setTypeface(null, Typeface.NORMAL)

                    itemView.setBackgroundColor(Color.TRANSPARENT)
                }

                // Případ 2: Intervalové připomenutí
                reminder.isIntervalRepetitionEnabled -> {
                    val startTimeStr = reminder.intervalStartTime
                    val endTimeStr = reminder.intervalEndTime

                    // Start and end are compared as strings, so a reminder whose interval begins
                    // and ends at the same time is shown as a single point instead of a range.
                    if (startTimeStr == endTimeStr) { // JEDNORÁZOVÝ INTERVAL
                        timeTextView.text = startTimeStr
                        TextViewCompat.setTextAppearance(timeTextView, android.R.style.TextAppearance_Medium)
                        timeTextView.setTypeface(null, Typeface.NORMAL)
                        labelTextView.text = reminder.title ?: "Připomenutí"
                        labelTextView.visibility = View.VISIBLE
                        labelTextView.setTypeface(null, Typeface.BOLD)
                        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.point_reminder_background))
                    } else { // INTERVAL MEZI ČASY
                        val intervalVal = reminder.intervalValue
                        var intervalDetailsText = ""
                        // A null or non-positive value leaves the details empty. For example,
                        // start 08:00, end 20:00, value 3 and unit "Hodiny" give "08:00 - 20:00,
                        // int. 3 hodiny", while any other unit string is treated as minutes.
                        if (intervalVal != null && intervalVal > 0) {
                            val unitText = if (reminder.intervalUnit == "Hodiny") getPluralHours(intervalVal) else getPluralMinutes(intervalVal)
                            intervalDetailsText = ", int. $intervalVal $unitText"
                        }
                        timeTextView.text = "$startTimeStr - $endTimeStr$intervalDetailsText"
                        TextViewCompat.setTextAppearance(timeTextView, android.R.style.TextAppearance_Medium)
                        timeTextView.setTypeface(null, Typeface.NORMAL)
                        labelTextView.text = reminder.title ?: "Intervalové připomenutí"
                        labelTextView.visibility = View.VISIBLE
                        labelTextView.setTypeface(null, Typeface.BOLD)
                        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.interval_reminder_background))
                    }
                }

                // Případ 3: Všechna ostatní připomenutí -> summary_reminder_background
                else -> {
                    TextViewCompat.setTextAppearance(timeTextView, android.R.style.TextAppearance_Large)
                    timeTextView.setTypeface(null, Typeface.NORMAL)
                    timeTextView.text = String.format(Locale.getDefault(), "%02d:%02d", reminder.hour, reminder.minute)
                    labelTextView.text = "Souhrnné upozornění"
                    labelTextView.visibility = View.VISIBLE
                    labelTextView.setTypeface(null, Typeface.BOLD)
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.summary_reminder_background))
                }
            }

            // Nastavení dní opakování
            val repeatingDays = mutableListOf<String>()
            if (reminder.repeatsMonday) repeatingDays.add(context.getString(R.string.day_mon_short))
            if (reminder.repeatsTuesday) repeatingDays.add(context.getString(R.string.day_tue_short))
            if (reminder.repeatsWednesday) repeatingDays.add(context.getString(R.string.day_wed_short))
            if (reminder.repeatsThursday) repeatingDays.add(context.getString(R.string.day_thu_short))
            if (reminder.repeatsFriday) repeatingDays.add(context.getString(R.string.day_fri_short))
            if (reminder.repeatsSaturday) repeatingDays.add(context.getString(R.string.day_sat_short))
            if (reminder.repeatsSunday) repeatingDays.add(context.getString(R.string.day_sun_short))

            // There are three cases. With no weekday flags, the row shows the reminder's date, or
            // the daily text when there is no date. With all seven flags it shows the daily text.
            // Otherwise it lists the chosen days in Monday-to-Sunday order, such as "Po, St".
            if (repeatingDays.isEmpty()) {
                val reminderDate = reminder.reminderDate
                if (reminderDate != null) {
                    // The pattern yields day, month and year without leading zeros, so a date in
                    // early March 2024 becomes "5. 3. 2024".
                    val sdf = SimpleDateFormat("d. M. yyyy", Locale.getDefault())
                    daysTextView.text = sdf.format(reminderDate)
                } else {
                    daysTextView.text = context.getString(R.string.daily_reminder_short)
                }
            } else if (repeatingDays.size == 7) {
                daysTextView.text = context.getString(R.string.daily_reminder_short)
            } else {
                daysTextView.text = repeatingDays.joinToString(", ")
            }
        }
    }

    // Pomocné funkce pro správné skloňování
    private fun getPluralMinutes(value: Int): String {
        return when {
            value == 1 -> "minuta"
            value in 2..4 -> "minuty"
            else -> "minut"
        }
    }

    /**
     * This uses the same three-way split as the minute helper: 1 gives "hodina", 3 gives "hodiny",
     * and 12 gives "hodin".
     */
    private fun getPluralHours(value: Int): String {
        return when {
            value == 1 -> "hodina"
            value in 2..4 -> "hodiny"
            else -> "hodin"
        }
    }
}
