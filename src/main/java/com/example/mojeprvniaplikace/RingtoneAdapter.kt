/*
 * Shows the ringtones as a single-choice list in which only the row whose id equals selectedId has
 * a checked radio button. A tap on a row or on its radio button goes through selectItem, which
 * moves the selection, rebinds the old and new rows, and reports the pick. The play button passes
 * its row to onPlayClicked and leaves the selection unchanged.
 */
package com.example.mojeprvniaplikace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The selection is held by id rather than position. Ids should be unique, because the lookups
 * below take the first match.
 */
class RingtoneAdapter(
    private val ringtones: List<RingtoneItem>,
    private var selectedId: Int,
    private val onItemSelected: (RingtoneItem) -> Unit,
    private val onPlayClicked: (RingtoneItem) -> Unit
) : RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder>() {

    inner class RingtoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val radioButton: RadioButton = view.findViewById(R.id.radioButton)
        private val nameText: TextView = view.findViewById(R.id.ringtoneName)
        private val playButton: ImageButton = view.findViewById(R.id.playButton)

        init {
            // This lambda takes no argument, so the call inside it, which passes an item, goes to
            // the adapter's selectItem and not to the lambda itself.
            val selectItem: () -> Unit = {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selectItem(ringtones[position])
                }
            }

            view.setOnClickListener { selectItem() }
            radioButton.setOnClickListener { selectItem() }

            playButton.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onPlayClicked(ringtones[position])
                }
            }
        }

        fun bind(item: RingtoneItem) {
            radioButton.isChecked = item.id == selectedId
            nameText.text = item.name
        }
    }

    private fun selectItem(item: RingtoneItem) {
        // Tapping the row that is already selected does nothing, so onItemSelected fires only on a
        // real change.
        if (selectedId != item.id) {
            // Both indexes are found before notifying. With ids equal to positions, moving from id
            // 3 to id 5 rebinds rows 3 and 5, which unchecks one and checks the other.
            val previousPosition = ringtones.indexOfFirst { it.id == selectedId }
            selectedId = item.id
            val newPosition = ringtones.indexOfFirst { it.id == selectedId }

            // Handle update of both old and new selected positions
            if (previousPosition != -1) notifyItemChanged(previousPosition)
            if (newPosition != -1) notifyItemChanged(newPosition)

            onItemSelected(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ringtone, parent, false)
        return RingtoneViewHolder(view)
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        holder.bind(ringtones[position])
    }

    override fun getItemCount(): Int = ringtones.size
}
