/*
 * Shows the saved reminders in a list, asks for confirmation before deleting one, and opens
 * ReminderSettingsFragment to add or edit a reminder. The view binding exists only from
 * onCreateView to onDestroyView. onViewCreated builds the adapter before it starts observing, so
 * every list update reaches a ready adapter. Adding and editing both pass prayerId and reminderId
 * arguments. A message returned from the settings screen is shown as a snackbar through
 * MainActivity.
 */
package com.example.mojeprvniaplikace

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.mojeprvniaplikace.databinding.FragmentRemindersBinding

class RemindersFragment : Fragment() {

    private var _binding: FragmentRemindersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Created lazily on first access. The factory gets the application context, not the
     * fragment's, because the ViewModel can outlive this view.
     */
    private val remindersViewModel: ReminderViewModel by viewModels {
        ReminderViewModelFactory(requireContext().applicationContext)
    }
    /**
     * Assigned in setupRecyclerView. observeViewModel reads it, so the two calls must stay in that
     * order.
     */
    private lateinit var remindersAdapter: RemindersAdapter

    override fun onStart() {
        super.onStart()
        // ReminderSettingsFragment, opened from this list, sends its message under this key on save.
        // HomeFragment listens under it too; see its onStart.
        setFragmentResultListener(ReminderSettingsFragment.REQUEST_KEY) { _, bundle ->
            bundle.getString("snackbar_message")?.let {
                (activity as? MainActivity)?.showSnackbar(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRemindersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()

        binding.buttonAddSummaryReminder.setOnClickListener {
            // Při přidávání nové připomínky předáme -1 a 0, protože nemáme konkrétní ID.
            val args = bundleOf("prayerId" to -1L, "reminderId" to 0L)
            // The add path sends -1 and 0 as placeholders. The edit path below sends real IDs,
            // with -1 for a reminder that has no prayer.
            findNavController().navigate(R.id.action_remindersFragment_to_reminderSettingsFragment, args)
        }
    }

    private fun setupRecyclerView() {
        remindersAdapter = RemindersAdapter(
            onEditClicked = { reminder ->
                // Po kliknutí předáme skutečná ID do argumentů.
                // Pokud je reminder.prayerId null (celková připomínka), použijeme -1L.
                val args = bundleOf(
                    "prayerId" to (reminder.prayerId ?: -1L),
                    "reminderId" to reminder.id
                )
                findNavController().navigate(R.id.action_remindersFragment_to_reminderSettingsFragment, args)
            },
            onDeleteClicked = { reminder ->
                showDeleteConfirmationDialog(reminder)
            }
        )
        binding.recyclerViewReminders.apply {
            adapter = remindersAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
     * submitList is never called after _binding is cleared.
     */
    private fun observeViewModel() {
        // Pozorujeme LiveData přímo
        remindersViewModel.reminders.observe(viewLifecycleOwner) { remindersWithTitles ->
            remindersAdapter.submitList(remindersWithTitles)
        }
    }

    /**
     * Only the positive button deletes. The negative button has a null listener, so it just closes
     * the dialog.
     */
    private fun showDeleteConfirmationDialog(reminder: Reminder) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_reminder_dialog_title)
            .setMessage(R.string.delete_reminder_dialog_message)
            .setPositiveButton(R.string.delete_button_text) { _, _ ->
                remindersViewModel.deleteReminder(reminder)
            }
            .setNegativeButton(R.string.cancel_button_text, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no view references between onDestroyView and
        // a later onCreateView.
        _binding = null
    }
}
