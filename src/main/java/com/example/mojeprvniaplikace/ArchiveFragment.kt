/*
 * Shows archived prayers in a list and lets the user edit, unarchive, delete or share each one, or
 * change its status or priority. Archived prayers and all categories are read as two database
 * flows, combined into list items plus an id-to-name category map, and pushed into the adapter.
 * Adapter callbacks write changes back through the DAOs. Those writes reach the screen only
 * because the observed flow emits again, so no handler refreshes the list itself. The DAOs and the
 * result launcher are set up in onCreate, and the views, adapter and observation are set up in
 * onViewCreated.
 */
package com.example.mojeprvniaplikace

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Both listener interfaces are implemented here so the fragment itself can be passed to the
 * adapter as the click listener and as the archive listener.
 */
class ArchiveFragment : Fragment(), PrayerAdapter.ArchiveInteractionListener, PrayerAdapter.OnItemClickListener {

    private lateinit var recyclerViewArchivedPrayers: RecyclerView
    private lateinit var emptyViewArchive: TextView
    private lateinit var prayerAdapter: PrayerAdapter

    private lateinit var prayerDao: PrayerDao
    private lateinit var categoryDao: CategoryDao

    private lateinit var editPrayerLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prayerDao = AppDatabase.getInstance(requireContext()).prayerDao()
        categoryDao = AppDatabase.getInstance(requireContext()).categoryDao()

        // Registering in onCreate meets the rule that activity result launchers must be registered
        // before the fragment is started. A later call would throw.
        editPrayerLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                        // Only RESULT_OK is handled. A cancelled edit shows no message.
                        result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // Show the message returned by the edit screen, if any
                        result.data?.getStringExtra("snackbar_message")?.let {
                            (activity as? MainActivity)?.showSnackbar(it)
                        }
                    }
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_archive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerViewArchivedPrayers = view.findViewById(R.id.recyclerViewArchivedPrayers)
        emptyViewArchive = view.findViewById(R.id.empty_view_archive)

        // setupRecyclerView must run first, because the collector in observeArchivedPrayers calls
        // prayerAdapter.updateItems, and a lateinit adapter that is not yet set would throw.
        setupRecyclerView()
        observeArchivedPrayers()
    }

    private fun setupRecyclerView() {
        prayerAdapter =
                PrayerAdapter(
                        emptyList(), // initialPrayerListItems
                        emptyMap(), // categoryMap
                        this, // onItemClickListener
                        { prayerId, newStatus -> // onStatusChanged
                            lifecycleScope.launch {
                                // The row is re-read by id so that only status and lastEditedTimestamp
                                // change on the stored version. If the row no longer exists,
                                // nothing is written.
                                val prayerToUpdate = prayerDao.getPrayerById(prayerId)
                                prayerToUpdate?.let {
                                    prayerDao.updatePrayer(
                                            it.copy(status = newStatus, lastEditedTimestamp = System.currentTimeMillis())
                                    )
                                }
                            }
                        },
                        { prayerId, newPriority -> // onPriorityChanged
                            lifecycleScope.launch {
                                // This follows the same pattern as the status change, but only
                                // priority and lastEditedTimestamp are replaced.
                                val prayerToUpdate = prayerDao.getPrayerById(prayerId)
                                prayerToUpdate?.let {
                                    prayerDao.updatePrayer(
                                            it.copy(priority = newPriority, lastEditedTimestamp = System.currentTimeMillis())
                                    )
                                }
                            }
                        },
                        { prayer -> showDeleteConfirmationDialog(prayer) }, // onDeleteClicked
                        { prayer -> sharePrayer(prayer) }, // onSharePrayer
                        { } // no action in archive
                )
        // With this listener set, unarchive and archive actions from a row reach onUnarchivePrayer
        // and onArchivePrayer below.
        prayerAdapter.setArchiveInteractionListener(this)
        recyclerViewArchivedPrayers.adapter = prayerAdapter
        recyclerViewArchivedPrayers.layoutManager =
                LinearLayoutManager(recyclerViewArchivedPrayers.context)
    }

    private fun observeArchivedPrayers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only after both flows have emitted once, and then again whenever
            // either one emits. Each emission rebuilds both the items and the map.
            combine(prayerDao.getArchivedPrayers(), categoryDao.getAllCategories()) {
                            archivedPrayers,
                            categories ->
                        val categoryMap = categories.associate { it.id to it.name }
                        val prayerListItems =
                                archivedPrayers.map {
                                    // Every item is built with false as its second argument.
                                    PrayerListItem(
                                            it,
                                            false
                                    )
                                }
                        Pair(prayerListItems, categoryMap)
                    }
                    .collect { (prayerListItems, categoryMap) ->
                        if (prayerListItems.isEmpty()) {
                            recyclerViewArchivedPrayers.visibility = View.GONE
                            emptyViewArchive.visibility = View.VISIBLE
                        } else {
                            recyclerViewArchivedPrayers.visibility = View.VISIBLE
                            emptyViewArchive.visibility = View.GONE
                            prayerAdapter.updateItems(prayerListItems, categoryMap)
                        }
                    }
        }
    }

    override fun onPrayerClicked(prayer: Prayer) {
        val intent = Intent(requireContext(), EditPrayerActivity::class.java)
        // The edit screen receives only the prayer id. Its result comes back through
        // editPrayerLauncher's callback.
        intent.putExtra("PRAYER_ID", prayer.id)
        editPrayerLauncher.launch(intent)
    }

    /**
     * This only logs and writes nothing.
     */
    override fun onArchivePrayer(prayer: Prayer) {
        // Not expected to be called from ArchiveFragment for an already archived prayer.
        Log.d("ArchiveFragment", "onArchivePrayer called for ${prayer.title}, but it's already in archive.")
    }

    override fun onUnarchivePrayer(prayer: Prayer) {
        // Unlike the status and priority callbacks, this handler keeps every other field exactly
        // as the adapter's copy holds it, and only isArchived and lastEditedTimestamp change.
        lifecycleScope.launch {
            // The update starts from the passed object, not a fresh read.
            val updatedPrayer = prayer.copy(
                isArchived = false,
                lastEditedTimestamp = System.currentTimeMillis()
            )
            prayerDao.updatePrayer(updatedPrayer)
            (activity as? MainActivity)?.showSnackbar("Modlitba '${updatedPrayer.title}' byla obnovena.")
        }
    }

    /**
     * The positive button deletes the prayer and then dismisses the dialog. The negative button
     * cancels it and changes nothing.
     */
    private fun showDeleteConfirmationDialog(prayer: Prayer) {
        AlertDialog.Builder(requireContext())
                .setTitle("Smazat modlitbu z archivu?")
                .setMessage(
                        "Opravdu chcete smazat modlitbu '${prayer.title}' z archivu? Tato akce je nevratná."
                )
                .setPositiveButton("Smazat") { dialog, _ ->
                    deletePrayerFromArchive(prayer)
                    dialog.dismiss()
                }
                .setNegativeButton("Zrušit") { dialog, _ -> dialog.cancel() }
                .show()
    }

    private fun deletePrayerFromArchive(prayer: Prayer) {
        // This coroutine belongs to the view's lifecycle, so it is cancelled if the view is
        // destroyed before the delete runs.
        viewLifecycleOwner.lifecycleScope.launch {
            prayerDao.deletePrayerById(prayer.id)
            (activity as? MainActivity)?.showSnackbar("Modlitba '${prayer.title}' byla smazána z archivu.")
            // List will update automatically due to Flow observation
        }
    }

    private fun sharePrayer(prayer: Prayer) {
        // Only the title is always present, and each optional field is appended only when it is
        // non-blank. For example, title "X" with personName "Y" and no descriptions gives
        // "*X*\n\nPro: Y".
        val shareText = StringBuilder()
        shareText.append("*${prayer.title}*\n")

        if (!prayer.shortDescription.isNullOrBlank()) {
            shareText.append("\nKrátký popis: ${prayer.shortDescription}")
        }
        if (!prayer.personName.isNullOrBlank()) {
            shareText.append("\nPro: ${prayer.personName}")
        }
        if (!prayer.fullDescription.isNullOrBlank()) {
            shareText.append("\n\nCelý text:\n${prayer.fullDescription}")
        }

        val sendIntent: Intent =
                Intent().apply {
                    action = Intent.ACTION_SEND
                    // The subject repeats the title for receiving apps that use EXTRA_SUBJECT,
                    // while the body text goes in EXTRA_TEXT.
                    putExtra(Intent.EXTRA_SUBJECT, "Svědectví/Modlitba: ${prayer.title}")
                    putExtra(Intent.EXTRA_TEXT, shareText.toString())
                    type = "text/plain"
                }

        // Wrapping the send intent in a chooser makes the system offer a picker every time instead
        // of using a default app.
        val shareIntent = Intent.createChooser(sendIntent, "Sdílet pomocí...")
        try {
            startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Není k dispozici žádná aplikace pro sdílení.", Toast.LENGTH_SHORT)
                    .show()
        }
    }
}
