/*
 * Shows archived prayers in a RecyclerView, one row per item of a list that the owner replaces
 * wholesale through updateArchivedPrayers. Each row shows the title, an optional short
 * description, the status and the priority, and wires two buttons. Unarchive calls its callback at
 * once, while delete first opens a confirmation dialog and calls onDeleteClicked only on
 * confirmation. Persisting either action is left to the callbacks.
 */
package com.example.mojeprvniaplikace

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter pro zobrazení seznamu archivovaných modliteb v RecyclerView.
 * @param prayers Seznam modliteb k zobrazení.
 * @param onUnarchiveClicked Callback volaný po kliknutí na tlačítko "Odarchivovat".
 * @param onDeleteClicked Callback volaný po potvrzení smazání modlitby v dialogu.
 */
class ArchivedPrayerAdapter(
    private var prayers: List<Prayer>,
    private val onUnarchiveClicked: (Prayer) -> Unit,
    private val onDeleteClicked: (Prayer) -> Unit
) : RecyclerView.Adapter<ArchivedPrayerAdapter.ArchivedPrayerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchivedPrayerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_archived_prayer, parent, false)
        return ArchivedPrayerViewHolder(view)
    }

    /**
     * This runs again for recycled holders, so every view property and both listeners are reset on
     * each bind to match the prayer at this position.
     */
    override fun onBindViewHolder(holder: ArchivedPrayerViewHolder, position: Int) {
        val prayer = prayers[position]
        val context = holder.itemView.context

        holder.textViewTitle.text = prayer.title

        // Both branches set visibility because a recycled holder may still be hidden from an
        // earlier row; a null, empty or whitespace-only description hides the view.
        if (prayer.shortDescription.isNullOrBlank()) {
            holder.textViewShortDescription.visibility = View.GONE
        } else {
            holder.textViewShortDescription.visibility = View.VISIBLE
            holder.textViewShortDescription.text = prayer.shortDescription
        }

        holder.textViewPrayerStatus.text = prayer.status.toCzechString()
        holder.textViewPrayerPriority.text = prayer.priority.toCzechString()

        holder.buttonUnarchive.setOnClickListener {
            onUnarchiveClicked(prayer)
        }

        // Unlike unarchive, delete is permanent, so it goes through the dialog instead of calling
        // the callback directly.
        holder.buttonDelete.setOnClickListener {
            showDeleteConfirmationDialog(context, prayer)
        }
    }

    override fun getItemCount() = prayers.size

    /**
     * Aktualizuje seznam modliteb a obnoví RecyclerView.
     */
    fun updateArchivedPrayers(newPrayers: List<Prayer>) {
        // Replaces the list reference, and notifyDataSetChanged rebinds every visible row because
        // no per-item diff is computed.
        prayers = newPrayers
        notifyDataSetChanged()
    }

    /**
     * Zobrazí dialog potvrzující smazání modlitby.
     */
    private fun showDeleteConfirmationDialog(context: Context, prayer: Prayer) {
        AlertDialog.Builder(context)
            .setTitle("Smazat modlitbu?")
            .setMessage("Opravdu chcete trvale smazat modlitbu '${prayer.title}' z archivu? Tato akce je nevratná.")
            .setPositiveButton("Smazat") { dialog, _ ->
                onDeleteClicked(prayer)
                // Only the positive button reaches onDeleteClicked; the negative button just
                // cancels the dialog.
                dialog.dismiss()
            }
            .setNegativeButton("Zrušit") { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    /**
     * Looks up the row's child views once per inflation, so binding does not repeat the
     * findViewById calls.
     */
    class ArchivedPrayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
        val textViewShortDescription: TextView = view.findViewById(R.id.textViewShortDescription)

        val textViewPrayerStatus: TextView = view.findViewById(R.id.textViewPrayerStatus)
        val textViewPrayerPriority: TextView = view.findViewById(R.id.textViewPrayerPriority)
        val buttonUnarchive: ImageButton = view.findViewById(R.id.buttonUnarchivePrayer)
        val buttonDelete: ImageButton = view.findViewById(R.id.buttonDeleteArchivedPrayer)
    }
}
