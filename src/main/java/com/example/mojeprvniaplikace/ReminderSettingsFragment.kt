/*
 * Lets the user edit one reminder's settings: time, date, repeat days, interval repetition, title,
 * sound and vibration. Widget input is passed to a ReminderSettingsViewModel built from the
 * navigation arguments, and the ViewModel's LiveData values are written back into the widgets.
 * Most observers compare a value with the widget before writing, so that a programmatic update
 * does not fire the widget's listener again. onViewCreated must fill the spinner adapter before
 * the observers run. Saving goes through the ViewModel, and only the closeFragment signal sends a
 * result under REQUEST_KEY and pops the back stack.
 */
package com.example.mojeprvniaplikace

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.res.Resources
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.mojeprvniaplikace.databinding.FragmentReminderSettingsBinding
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReminderSettingsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentReminderSettingsBinding? = null
    private val binding get() = _binding!!
    /**
     * Preview player for the sound dialog; it is released before each new preview, when the dialog
     * closes and in onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null

    private val safeArgs: ReminderSettingsFragmentArgs by navArgs()

    /**
     * Created lazily on first use, which happens once the fragment is attached, so requireContext
     * and the nav args are available.
     */
    private val viewModel: ReminderSettingsViewModel by viewModels {
        ReminderSettingsViewModelFactory(
            requireContext(),
            safeArgs.reminderId,
            safeArgs.prayerId
        )
    }

    companion object {
        /**
         * Key under which the parent screen receives the save confirmation bundle.
         */
        const val REQUEST_KEY = "reminder_settings_request"
    }

    /**
     * Rebuilds the whole set of checked days on every toggle and maps button ids to Calendar day
     * constants, dropping unknown ids. With Monday and Friday checked, the ViewModel gets
     * {Calendar.MONDAY, Calendar.FRIDAY}.
     */
    private val daysListener =
        MaterialButtonToggleGroup.OnButtonCheckedListener { group, _, _ ->
            val checkedDays = group.checkedButtonIds
                .mapNotNull { buttonId -> buttonIdToDayNumber(buttonId) }
                .toSet()
            viewModel.onRepeatingDaysChanged(checkedDays)
        }

    /**
     * Sends the label string, not the position, so the ViewModel's unit values must match entries
     * of R.array.interval_units; the intervalUnit observer finds positions by that same label.
     */
    private val intervalUnitListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val selectedUnit = parent?.getItemAtPosition(position) as String
            viewModel.onIntervalUnitChanged(selectedUnit)
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReminderSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
        setupObservers()
    }

    private fun setupViews() {
        // This must run before setupObservers, because the intervalUnit observer reads this
        // adapter back as an ArrayAdapter.
        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.interval_units,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerIntervalUnit.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.btnSetTime.setOnClickListener { showTimePickerDialog() }
        binding.btnSetDate.setOnClickListener { showDatePickerDialog() }
        binding.toggleGroupDays.addOnButtonCheckedListener(daysListener)
        binding.btnSetSound.setOnClickListener { showSoundSelectionDialog() }
        binding.switchVibration.setOnCheckedChangeListener { _, isChecked -> viewModel.onVibrationChanged(isChecked)}

        // Save does not navigate here; the fragment closes only when the ViewModel later sets
        // closeFragment to true.
        binding.buttonSave.setOnClickListener {
            viewModel.saveReminder()
        }
        // Cancel leaves without setting a fragment result, so the parent shows no message.
        binding.buttonCancel.setOnClickListener { findNavController().popBackStack() }

        binding.switchIntervalRepetition.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onIntervalRepetitionEnabledChanged(isChecked)
        }

        // Sends every edit to the ViewModel. The title observer writes back only when the text
        // differs, which stops an endless setText and watcher loop and keeps the cursor in place.
        binding.editTextTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { viewModel.onTitleChanged(s.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.btnIntervalStartTime.setOnClickListener { showIntervalTimePicker(isStartTime = true) }
        binding.btnIntervalEndTime.setOnClickListener { showIntervalTimePicker(isStartTime = false) }

        // Sends the raw text, including an empty string; any parsing is left to the ViewModel.
        binding.editTextIntervalValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { viewModel.onIntervalValueChanged(s.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.spinnerIntervalUnit.onItemSelectedListener = intervalUnitListener
    }

    private fun setupObservers() {
        // Both fields trigger a redraw, and updateFormattedTime waits until both are non-null.
        viewModel.hour.observe(viewLifecycleOwner) { updateFormattedTime() }
        viewModel.minute.observe(viewLifecycleOwner) { updateFormattedTime() }
        viewModel.reminderDate.observe(viewLifecycleOwner) { updateDateButton(it) }
        viewModel.repeatingDays.observe(viewLifecycleOwner) {
            updateDayToggleButtons(it)
            updateUiVisibility()
        }



        // The equality check stops the switch listener from sending the same value back to the
        // ViewModel.
        viewModel.isIntervalRepetitionEnabled.observe(viewLifecycleOwner) { isEnabled ->
            if (binding.switchIntervalRepetition.isChecked != isEnabled) {
                binding.switchIntervalRepetition.isChecked = isEnabled
            }
            updateUiVisibility()
        }

        viewModel.title.observe(viewLifecycleOwner) { title ->
            if (binding.editTextTitle.text.toString() != title) {
                binding.editTextTitle.setText(title)
            }
            updateUiVisibility()
        }

        viewModel.vibrationEnabled.observe(viewLifecycleOwner) { isEnabled ->
            if (binding.switchVibration.isChecked != isEnabled) {
                binding.switchVibration.isChecked = isEnabled
            }
        }

        viewModel.soundName.observe(viewLifecycleOwner) { soundName ->
            binding.btnSetSound.text = soundName ?: "Chyba"
        }

        viewModel.intervalStartTime.observe(viewLifecycleOwner) {
            binding.btnIntervalStartTime.text = it ?: "--:--"
        }
        viewModel.intervalEndTime.observe(viewLifecycleOwner) {
            binding.btnIntervalEndTime.text = it ?: "--:--"
        }
        viewModel.intervalValue.observe(viewLifecycleOwner) {
            // A null interval value clears the field; the comparison avoids retriggering the text
            // watcher.
            val newText = it?.toString() ?: ""
            if (binding.editTextIntervalValue.text.toString() != newText) {
                binding.editTextIntervalValue.setText(newText)
            }
        }
        viewModel.intervalUnit.observe(viewLifecycleOwner) { unit ->
            val adapter = binding.spinnerIntervalUnit.adapter as ArrayAdapter<String>
            val position = adapter.getPosition(unit)
            if (binding.spinnerIntervalUnit.selectedItemPosition != position) {
                binding.spinnerIntervalUnit.setSelection(position)
            }
        }

        // Acts each time true is emitted: it posts the message under REQUEST_KEY with the key
        // "snackbar_message", then pops this fragment.
        viewModel.closeFragment.observe(viewLifecycleOwner) { shouldClose ->
            if (shouldClose) {
                setFragmentResult(REQUEST_KEY, bundleOf("snackbar_message" to "Připomenutí bylo uloženo"))
                findNavController().popBackStack()
            }
        }

        viewModel.showToast.observe(viewLifecycleOwner) { message ->
            message?.let {
                // After the toast is shown, the ViewModel is told about it through onToastShown.
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.onToastShown()
            }
        }
    }

    private fun updateUiVisibility() {
        // A null interval flag counts as disabled.
        val isIntervalMode = viewModel.isIntervalRepetitionEnabled.value == true
        // A prayerId of -1 marks a summary reminder; only then is the summary title shown.
        val isSummaryReminder = safeArgs.prayerId == -1L

        // Pokud jsou v repeatingDays nějaké hodnoty (tj. není null a není prázdný set), pak hasRepeatingDays = true
        val hasRepeatingDays = viewModel.repeatingDays.value?.isNotEmpty() == true

        // nastavení textu titulku dle režimu
        binding.summaryReminderTitle.text = if (isIntervalMode) "Intervalové připomínání" else "Souhrnné upozornění"

        // Converts dp to pixels with the system display density. At density 3.0, 8 dp becomes 24
        // px and 16 dp becomes 48 px.
        val marginBottomDp = if (isIntervalMode) 8 else 16
        val marginBottomPx = (marginBottomDp * Resources.getSystem().displayMetrics.density).toInt()
        // The cast assumes the title sits directly in a LinearLayout.
        val params = binding.summaryReminderTitle.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin = marginBottomPx
        binding.summaryReminderTitle.layoutParams = params
        binding.summaryReminderTitle.isVisible = isSummaryReminder

        // Interval mode swaps the single time picker for the interval settings block.
        binding.labelTime.isVisible = !isIntervalMode
        binding.btnSetTime.isVisible = !isIntervalMode
        binding.intervalSettingsLayout.isVisible = isIntervalMode

        // repeatingDaysLayout zůstane vždy viditelný
        binding.repeatingDaysLayout.isVisible = true

        // Pokud jsou opakující se dny zaškrtnuté, pak dateSelectionLayout skryjeme
        binding.dateSelectionLayout.isVisible = !hasRepeatingDays
    }

    //region UI Helper Functions
    private fun showSoundSelectionDialog() {
        // Stops any preview still playing before a new dialog opens.
        mediaPlayer?.release()
        mediaPlayer = null
        val availableSounds = viewModel.sounds
        val soundNames = availableSounds.map { it.first }.toTypedArray()
        val currentSoundUri = viewModel.soundUri.value
        // Preselects the entry whose URI matches the current one. When there is no match,
        // indexOfFirst returns -1 and it is raised to 0, so the first entry is checked.
        var selectedIndex = availableSounds.indexOfFirst { it.second == currentSoundUri }.coerceAtLeast(0)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Vyberte zvuk")
            .setSingleChoiceItems(soundNames, selectedIndex) { _, which ->
                selectedIndex = which
                mediaPlayer?.release()
                mediaPlayer = null
                // Entries without a URI play nothing when tapped.
                availableSounds[which].second?.let { uriString ->
                    try {
                        // A failed parse or playback only shows a short toast; the dialog stays
                        // open.
                        mediaPlayer = MediaPlayer.create(requireContext(), Uri.parse(uriString))
                        mediaPlayer?.start()
                    } catch (e: Exception) {
                        Toast.makeText(context, "Nelze přehrát zvuk", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setPositiveButton("OK") { dialog, _ ->
                val newSoundUri = availableSounds[selectedIndex].second
                val newSoundName = availableSounds[selectedIndex].first
                viewModel.onSoundSelected(newSoundUri, newSoundName)
                dialog.dismiss()
            }
            .setNegativeButton("Zrušit") { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener {
                mediaPlayer?.release()
                mediaPlayer = null
            }
            .show()
    }

    private fun updateFormattedTime() {
        val h = viewModel.hour.value
        val m = viewModel.minute.value
        if (h != null && m != null) {
            // Pads both parts to two digits; hour 7 and minute 5 give "07:05".
            binding.btnSetTime.text = String.format(Locale.getDefault(), "%02d:%02d", h, m)
        }
    }

    private fun updateDayToggleButtons(selectedDays: Set<Int>?) {
        // The listener is detached while checks are set in code. Otherwise each check would send a
        // partial set to the ViewModel, which would emit repeatingDays again and re-enter this
        // method.
        binding.toggleGroupDays.removeOnButtonCheckedListener(daysListener)
        binding.toggleGroupDays.clearChecked()
        selectedDays?.forEach { dayNumber ->
            dayNumberToButtonId(dayNumber)?.let { buttonId -> binding.toggleGroupDays.check(buttonId) }
        }
        binding.toggleGroupDays.addOnButtonCheckedListener(daysListener)
    }

    /**
     * Inverse of buttonIdToDayNumber; day numbers are java.util.Calendar constants, not 0 to 6
     * indexes.
     */
    private fun dayNumberToButtonId(day: Int): Int? = when(day) {
        Calendar.MONDAY -> R.id.toggleMonday
        Calendar.TUESDAY -> R.id.toggleTuesday
        Calendar.WEDNESDAY -> R.id.toggleWednesday
        Calendar.THURSDAY -> R.id.toggleThursday
        Calendar.FRIDAY -> R.id.toggleFriday
        Calendar.SATURDAY -> R.id.toggleSaturday
        Calendar.SUNDAY -> R.id.toggleSunday
        else -> null
    }

    private fun buttonIdToDayNumber(id: Int): Int? = when(id) {
        R.id.toggleMonday -> Calendar.MONDAY
        R.id.toggleTuesday -> Calendar.TUESDAY
        R.id.toggleWednesday -> Calendar.WEDNESDAY
        R.id.toggleThursday -> Calendar.THURSDAY
        R.id.toggleFriday -> Calendar.FRIDAY
        R.id.toggleSaturday -> Calendar.SATURDAY
        R.id.toggleSunday -> Calendar.SUNDAY
        else -> null
    }

    private fun updateDateButton(dateInMillis: Long?) {
        // Null, zero or negative millis count as no date chosen.
        binding.btnSetDate.text = if (dateInMillis != null && dateInMillis > 0) {
            SimpleDateFormat("d. M. yyyy", Locale.getDefault()).format(Date(dateInMillis))
        } else {
            "Nevybráno"
        }
    }

    private fun showTimePickerDialog() {
        val c = Calendar.getInstance()
        // With no stored time, the picker opens at the current time.
        val hour = viewModel.hour.value ?: c.get(Calendar.HOUR_OF_DAY)
        val minute = viewModel.minute.value ?: c.get(Calendar.MINUTE)
        // The last argument makes the picker use the 24-hour format.
        TimePickerDialog(requireContext(), { _, h, m -> viewModel.onTimeSet(h, m) }, hour, minute, true).show()
    }

    private fun showDatePickerDialog() {
        val c = Calendar.getInstance()
        // Opens on the stored date when it is positive, and otherwise on today.
        viewModel.reminderDate.value?.let { if (it > 0) c.timeInMillis = it }
        // The month is passed zero-based, as Calendar and DatePickerDialog give it.
        DatePickerDialog(requireContext(), { _, y, mo, d -> viewModel.onDateSet(y, mo, d) }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showIntervalTimePicker(isStartTime: Boolean) {
        // Reads the stored "HH:mm" text; "18:30" opens the picker at 18 and 30, and a missing
        // value opens it at 9:00.
        val timeText = if (isStartTime) viewModel.intervalStartTime.value else viewModel.intervalEndTime.value
        val parts = timeText?.split(":")
        val hour = parts?.getOrNull(0)?.toInt() ?: 9
        val minute = parts?.getOrNull(1)?.toInt() ?: 0

        TimePickerDialog(requireContext(), { _, h, m ->
            if (isStartTime) {
                viewModel.onIntervalStartTimeChanged(h, m)
            } else {
                viewModel.onIntervalEndTimeChanged(h, m)
            }
        }, hour, minute, true).show()
    }
    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released before the binding is dropped, so no preview keeps playing after
        // the view is gone.
        mediaPlayer?.release()
        mediaPlayer = null
        _binding = null
    }
}
