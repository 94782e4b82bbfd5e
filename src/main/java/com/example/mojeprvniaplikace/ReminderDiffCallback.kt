package com.example.mojeprvniaplikace

import androidx.recyclerview.widget.DiffUtil

class ReminderDiffCallback : DiffUtil.ItemCallback<ReminderWithPrayerTitle>() {
    /**
     * Identity is the reminder id alone, so an edited reminder counts as a change, not a removal
     * plus insert.
     */
    override fun areItemsTheSame(oldItem: ReminderWithPrayerTitle, newItem: ReminderWithPrayerTitle): Boolean {
        // Porovnáváme jen na základě ID připomínky
        return oldItem.reminder.id == newItem.reminder.id
    }

    /**
     * Compares the whole item with ==, including the prayer title.
     */
    override fun areContentsTheSame(oldItem: ReminderWithPrayerTitle, newItem: ReminderWithPrayerTitle): Boolean {
        // Porovnáváme celý obsah objektu (modlitbu i připomínku)
        return oldItem == newItem
    }
}
