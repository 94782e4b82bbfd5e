/*
 * Lets the user preview a notification sound from a fixed list and pick one, and reports the pick
 * to the parent fragment only when the positive button is pressed. The pending id lives in
 * currentSelectedId: it starts from the newInstance argument or the saved state, the adapter
 * overwrites it on each selection, and onSaveInstanceState stores it under the same key. Previews
 * go through one MediaPlayer field, which playRingtone replaces and stopPlayback releases,
 * including when the view is destroyed.
 */
package com.example.mojeprvniaplikace

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class RingtonePickerDialog : DialogFragment() {

    /**
     * Only the parent fragment is checked for this interface; the hosting activity is not.
     */
    interface RingtoneSelectionListener {
        fun onRingtoneSelected(ringtone: RingtoneItem)
    }

    /**
     * Cleared in onDetach, so no reference to the parent is kept after detaching.
     */
    private var listener: RingtoneSelectionListener? = null
    private lateinit var adapter: RingtoneAdapter
    private var currentSelectedId: Int = 0
    private var mediaPlayer: MediaPlayer? = null

    companion object {
        const val TAG = "RingtonePickerDialog"
        private const val ARG_SELECTED_ID = "selected_id"

        fun newInstance(currentSelectedId: Int): RingtonePickerDialog {
            val fragment = RingtonePickerDialog()
            val args = Bundle()
            args.putInt(ARG_SELECTED_ID, currentSelectedId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter and the confirm button match entries by these ids. Entry 0 has resourceId 0,
     * which playRingtone treats as silence.
     */
    private val ringtones by lazy {
        listOf(
            RingtoneItem(0, "Bez zvuku", 0),
            RingtoneItem(1, "Dva zvony", R.raw.dva_zvony_02),
            RingtoneItem(2, "Dva zvonky", R.raw.dva_zvonky_01),
            RingtoneItem(3, "Kostelní zvon", R.raw.kostelni_zvon_03),
            RingtoneItem(4, "Kostelní zvon 2", R.raw.kostelni_zvon_04),
            RingtoneItem(5, "Kostelní zvon 3", R.raw.kostelni_zvon_05),
            RingtoneItem(6, "Kostelní zvony", R.raw.kostelni_zvony_06),
            RingtoneItem(7, "Digitální zvonění", R.raw.digitalni_zvoneni_07),
            RingtoneItem(8, "Digitální zvonění 2", R.raw.digitalni_zvoneni_08),
            RingtoneItem(9, "Digitální zvonění 3", R.raw.digitalni_zvoneni_09),
            RingtoneItem(10, "Digitální zvonkohra", R.raw.digitalni_zvonkohra_10),
            RingtoneItem(11, "Dveřní zvonek", R.raw.dverni_zvonek_11),
            RingtoneItem(12, "Melodický zvonek", R.raw.melodicky_zvonek_12),
            RingtoneItem(13, "Kukačky", R.raw.kukacky_13),
            RingtoneItem(14, "Notifikace", R.raw.notifikace_14),
            RingtoneItem(15, "Notifikace 2", R.raw.notifikace_15),
            RingtoneItem(16, "Notifikace 3", R.raw.notifikace_16),
            RingtoneItem(17, "Notifikace 4", R.raw.notifikace_17),
            RingtoneItem(18, "Melodická notifikace", R.raw.melodicka_notifikace_18),
            RingtoneItem(19, "Melodická notifikace 2", R.raw.melodicka_notifikace_19),
            RingtoneItem(20, "Melodická notifikace 3", R.raw.melodicka_notifikace_20),
            RingtoneItem(21, "Notifikace Nokia", R.raw.notifikace_nokia_21),
            RingtoneItem(22, "Notifikace cililink", R.raw.notifikace_cililink_22),
            RingtoneItem(23, "Melodie", R.raw.melodie_23)
        )
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the parent lacks the interface. The
        // dialog still opens, but confirming then reports nothing.
        listener = parentFragment as? RingtoneSelectionListener
        if (listener == null) {
            Log.e(TAG, "Rodičovský fragment musí implementovat RingtoneSelectionListener!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument the silent entry, id 0, is selected. A re-created dialog keeps the
        // pending choice.
        currentSelectedId = savedInstanceState?.getInt(ARG_SELECTED_ID) ?: arguments?.getInt(ARG_SELECTED_ID, 0) ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_SELECTED_ID, currentSelectedId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        // The view is inflated with a null parent because the dialog builder, not a container,
        // hosts it.
        val view = inflater.inflate(R.layout.dialog_ringtone_picker, null)

        // Runs after onCreate, so the adapter starts from the restored currentSelectedId.
        setupRecyclerView(view)

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("Vybrat zvuk upozornění")
            .setView(view)
            .setPositiveButton("Potvrdit") { _, _ ->
                ringtones.find { it.id == currentSelectedId }?.let {
                    listener?.onRingtoneSelected(it)
                }
            }
            .setNegativeButton("Zrušit", null)
            .create()
    }

    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.ringtoneRecyclerView)

        adapter = RingtoneAdapter(
            ringtones = ringtones,
            selectedId = currentSelectedId,
            onItemSelected = { item ->
                currentSelectedId = item.id
            },
            onPlayClicked = { item ->
                playRingtone(item)
            }
        )

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    private fun playRingtone(item: RingtoneItem) {
        // Stopping first keeps at most one player alive. Playing another row cuts the current
        // preview short, and choosing the silent entry only stops it.
        stopPlayback()

        if (item.resourceId == 0) return

        try {
            // MediaPlayer.create returns null when the resource can't be prepared; the safe call
            // then skips playback without an error.
            mediaPlayer = MediaPlayer.create(requireContext(), item.resourceId)
            mediaPlayer?.apply {
                // Releasing on completion frees the player as soon as the sound ends, without
                // waiting for the next preview or for the view to go.
                setOnCompletionListener {
                    stopPlayback()
                }
                start()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Chyba při přehrávání zvuku", e)
        }
    }

    private fun stopPlayback() {
        mediaPlayer?.apply {
            // stop is called only while the player is playing, but release runs either way. The
            // field is then cleared so a released player is never reused.
            if (isPlaying) {
                stop()
            }
            release()
        }
        mediaPlayer = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Silences any preview when the dialog's view is torn down, for example on dismissal.
        stopPlayback()
    }
}
