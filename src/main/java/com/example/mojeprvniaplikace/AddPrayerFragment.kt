/*
 * Lets the user enter a new prayer with a title, short description, person, full text, priority
 * and optional category, and inserts it through PrayerDao. The text fields are filled first from
 * fragment arguments, then from saved instance state, and finally, only where still blank, from
 * text parsed off the clipboard. Each onResume reads the categories setting. It then either shows
 * the category row and starts collecting categories from CategoryDao into the spinner, or hides
 * the row and drops the spinner adapter. MainActivity's lastSelectedCategoryId and a view tag set
 * in onViewStateRestored carry the spinner choice across the category manager screen and
 * recreation, and loadCategories clears both after using them.
 */
package com.example.mojeprvniaplikace

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddPrayerFragment : Fragment() {

    companion object {
        private const val TAG = "AddPrayerFragment"
        /**
         * Argument keys read once in onCreateView to prefill the four text fields; a missing key
         * yields null for its field.
         */
        const val ARG_DEFAULT_TITLE = "default_title"
        const val ARG_DEFAULT_SHORT_DESCRIPTION = "default_short_description"
        const val ARG_DEFAULT_FOR_WHOM = "default_for_whom"
        const val ARG_DEFAULT_PRAYER_TEXT = "default_prayer_text"
    }

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var prayerDao: PrayerDao
    private lateinit var categoryDao: CategoryDao

    lateinit var editTextTitle: EditText
    lateinit var editTextShortDescription: EditText
    lateinit var editTextPersonName: EditText
    lateinit var editTextDescription: EditText
    lateinit var spinnerCategories: Spinner
    private lateinit var spinnerPriority: Spinner
    private lateinit var buttonSave: Button
    private lateinit var categoryLayout: LinearLayout
    private lateinit var buttonManageCategories: ImageView

    /**
     * Categories behind the spinner. Spinner position n shows categoryList[n - 1], because
     * position 0 is the added "Bez kategorie" entry.
     */
    var categoryList: List<Category> = emptyList()
    /**
     * Collector started by loadCategories; it is cancelled before each restart and when categories
     * are disabled.
     */
    private var categoriesJob: Job? = null
    /**
     * Registered in onCreate because result launchers must be registered before the fragment is
     * started.
     */
    private lateinit var categoryManagerLauncher: ActivityResultLauncher<Intent>

    interface OnPrayerSavedListener {
        fun onPrayerSaved()
    }

    /**
     * Set in onAttach and notified after every successful save.
     */
    private lateinit var listener: OnPrayerSavedListener

    /**
     * Fails fast with a RuntimeException when the host does not implement OnPrayerSavedListener,
     * so listener is set before any save can run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPrayerSavedListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnPrayerSavedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        Log.d(TAG, "onCreate: SharedPreferences inicializovány.")

        // Runs when CategoryManagerActivity returns. RESULT_OK reloads the categories; any other
        // result code only reselects the category that the manage button stored in MainActivity
        // before launching.
        categoryManagerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> 
            Log.d(TAG, "Návrat z CategoryManagerActivity, resultCode: ${result.resultCode}")
            if (result.resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "Návrat OK, volám loadCategories() pro aktualizaci.")
                loadCategories() 
            } else {
                Log.d(TAG, "Návrat NEBYL OK nebo byl zrušen.")
                // Example: categoryList holds ids 5 and 9 and the stored id is 9, so index is 1
                // and the spinner selects position 2. An id no longer in the list falls back to
                // position 0, "Bez kategorie".
                val previouslySelectedId = (activity as? MainActivity)?.lastSelectedCategoryId
                if (spinnerCategories.adapter != null && previouslySelectedId != null) {
                    val index = categoryList.indexOfFirst { it.id == previouslySelectedId }
                    if (index != -1) {
                        spinnerCategories.setSelection(index + 1) 
                    } else {
                        spinnerCategories.setSelection(0) 
                    }
                } else if (spinnerCategories.adapter != null) {
                    spinnerCategories.setSelection(0)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_prayer, container, false)

        // Both DAOs come from the same AppDatabase instance and are set here, before any click
        // listener below can use them.
        prayerDao = AppDatabase.getInstance(requireContext()).prayerDao()
        categoryDao = AppDatabase.getInstance(requireContext()).categoryDao()

        editTextTitle = view.findViewById(R.id.editTextTitle)
        editTextShortDescription = view.findViewById(R.id.editTextShortDescription)
        editTextPersonName = view.findViewById(R.id.editTextPersonName)
        editTextDescription = view.findViewById(R.id.editTextDescription)
        buttonSave = view.findViewById(R.id.buttonSave)
        categoryLayout = view.findViewById(R.id.category_layout)
        spinnerCategories = view.findViewById(R.id.spinnerCategories)
        buttonManageCategories = view.findViewById(R.id.buttonManageCategories)
        spinnerPriority = view.findViewById(R.id.spinnerPriority)

        // Arguments are applied before saved state, so after recreation the saved text replaces
        // these defaults.
        arguments?.let {
            Log.d(TAG, "--- Received Arguments ---")
            val initialTitleArg = it.getString(ARG_DEFAULT_TITLE)
            val initialShortDescArg = it.getString(ARG_DEFAULT_SHORT_DESCRIPTION)
            val initialForWhomArg = it.getString(ARG_DEFAULT_FOR_WHOM)
            val initialPrayerTextArg = it.getString(ARG_DEFAULT_PRAYER_TEXT)

            Log.d(TAG, "Received Title: '$initialTitleArg'")
            Log.d(TAG, "Received Short Description: '$initialShortDescArg'")
            Log.d(TAG, "Received For Whom: '$initialForWhomArg'")
            Log.d(TAG, "Received Prayer Text (Detailed/Full): '$initialPrayerTextArg'")
            Log.d(TAG, "------------------------")

            editTextTitle.setText(initialTitleArg)
            editTextShortDescription.setText(initialShortDescArg)
            editTextPersonName.setText(initialForWhomArg)
            editTextDescription.setText(initialPrayerTextArg)
        }

        savedInstanceState?.let {
            editTextTitle.setText(it.getString("prayer_title"))
            editTextShortDescription.setText(it.getString("short_description"))
            editTextPersonName.setText(it.getString("person_name"))
            editTextDescription.setText(it.getString("description"))
        }

        // A blank title is rejected with a snackbar; otherwise the prayer is built and inserted in
        // a coroutine on the fragment's lifecycle scope.
        buttonSave.setOnClickListener {
            val title = editTextTitle.text.toString().trim()
            if (title.isNotEmpty()) {
                 // The setting is read once at click time and reused both for the category lookup
                 // and for the spinner reset after saving.
                 val currentCategoriesEnabled = SharedPreferencesHelper.areCategoriesEnabled(requireContext())
                lifecycleScope.launch {
                    var selectedCategoryId: Int? = null
                    // Position 0, a disabled setting or a spinner without an adapter all leave the
                    // prayer without a category. The id is found by name, so if two categories
                    // share a name, the first one in categoryList is used.
                    if (currentCategoriesEnabled && spinnerCategories.adapter != null && spinnerCategories.selectedItemPosition > 0) {
                        val selectedCategoryName = spinnerCategories.selectedItem?.toString()
                        if (selectedCategoryName != null && selectedCategoryName != "Bez kategorie") {
                            selectedCategoryId = categoryList.firstOrNull { it.name == selectedCategoryName }?.id
                        }
                    }

                    // The spinner shows Priority.toCzechString values; a text that matches no
                    // Priority falls back to MEDIUM.
                    val selectedPriorityName = spinnerPriority.selectedItem.toString()
                    val priorityToSave = Priority.values().firstOrNull { it.toCzechString() == selectedPriorityName } ?: Priority.MEDIUM

                    // Optional fields are trimmed and stored as null when blank, so an entry of
                    // only spaces counts as empty.
                    val prayer = Prayer(
                        title = title,
                        shortDescription = editTextShortDescription.text.toString().trim().ifBlank { null },
                        personName = editTextPersonName.text.toString().trim().ifBlank { null },
                        fullDescription = editTextDescription.text.toString().trim().ifBlank { null },
                        categoryId = selectedCategoryId,
                        priority = priorityToSave
                    )
                    prayerDao.insertPrayer(prayer)
                    // The result goes to listeners on the parent FragmentManager under
                    // "add_prayer_request", carrying the text under "snackbar_message". The form
                    // is then reset for another entry.
                    setFragmentResult("add_prayer_request", bundleOf("snackbar_message" to "Modlitba '${prayer.title}' byla přidána."))
                    
                    editTextTitle.text.clear()
                    editTextShortDescription.text.clear()
                    editTextPersonName.text.clear()
                    editTextDescription.text.clear()
                    if (currentCategoriesEnabled && spinnerCategories.adapter != null) {
                         spinnerCategories.setSelection(0)
                    }
                     // Priority positions equal enum ordinals because the priority adapter is
                     // built from Priority.values() in order.
                     spinnerPriority.setSelection(Priority.MEDIUM.ordinal)
                    
                    listener.onPrayerSaved()
                }
            } else {
                (activity as? MainActivity)?.showSnackbar("Název modlitby nemůže být prázdný")
            }
        }

        // Before the manager opens, the current category id is stored in MainActivity so the
        // result callback and loadCategories can reselect it. "Bez kategorie" or no selection
        // stores null.
        buttonManageCategories.setOnClickListener {
            val currentCategoriesEnabled = SharedPreferencesHelper.areCategoriesEnabled(requireContext())
            if (currentCategoriesEnabled) {
                if (spinnerCategories.adapter != null && spinnerCategories.selectedItemPosition > 0) {
                    val selectedCategoryName = spinnerCategories.selectedItem?.toString()
                    if (selectedCategoryName != null && selectedCategoryName != "Bez kategorie") {
                         val selectedCategory = categoryList.firstOrNull { it.name == selectedCategoryName }
                         (activity as? MainActivity)?.lastSelectedCategoryId = selectedCategory?.id
                    } else {
                        (activity as? MainActivity)?.lastSelectedCategoryId = null
                    }
                } else {
                     (activity as? MainActivity)?.lastSelectedCategoryId = null
                }
                val intent = Intent(requireContext(), CategoryManagerActivity::class.java)
                // The launcher's callback registered in onCreate handles the return from this
                // activity.
                categoryManagerLauncher.launch(intent)
            } else {
                 (activity as? MainActivity)?.showSnackbar("Kategorie nejsou v nastavení povoleny.")
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: Začátek.")
        
        // Runs after onCreateView, so clipboard values only fill fields that arguments and saved
        // state left blank. The snackbar appears only if at least one field was filled.
        val clipboardParser = ClipboardTextParser()
        val clipboardText = clipboardParser.getClipboardText(requireContext())
        var dataLoadedFromClipboard = false
        if (clipboardText != null) {
            val parsedData = clipboardParser.parseClipboardText(clipboardText)
            if (parsedData.title.isNotBlank() && editTextTitle.text.isNullOrBlank()) {
                editTextTitle.setText(parsedData.title)
                dataLoadedFromClipboard = true
            }
            if (parsedData.description.isNotBlank() && editTextShortDescription.text.isNullOrBlank()) {
                editTextShortDescription.setText(parsedData.description)
                dataLoadedFromClipboard = true
            }
            if (parsedData.name.isNotBlank() && editTextPersonName.text.isNullOrBlank()) {
                editTextPersonName.setText(parsedData.name)
                dataLoadedFromClipboard = true
            }
            if (parsedData.detailedDescription.isNotBlank() && editTextDescription.text.isNullOrBlank()) {
                editTextDescription.setText(parsedData.detailedDescription)
                dataLoadedFromClipboard = true
            }
        }
        if (dataLoadedFromClipboard) {
            (activity as? MainActivity)?.showSnackbar("Data načtena ze schránky.")
        }

        val priorities = Priority.values().map { it.toCzechString() }.toTypedArray()
        val priorityAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, priorities)
        priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerPriority.adapter = priorityAdapter
        // A saved priority position is reused after recreation; otherwise MEDIUM is preselected.
        if (savedInstanceState != null && spinnerPriority.adapter != null) {
            spinnerPriority.setSelection(savedInstanceState.getInt("spinner_priority_pos", Priority.MEDIUM.ordinal))
        } else {
            spinnerPriority.setSelection(Priority.MEDIUM.ordinal)
        }
        Log.d(TAG, "onViewCreated: Adapter pro priority nastaven.")

        // Acts only when the categories spinner already has an adapter at this point, and ignores
        // a saved position at or beyond the adapter's count.
        savedInstanceState?.let {
            if (spinnerCategories.adapter != null) {
                 val savedPos = it.getInt("spinner_category_pos", 0)
                if (savedPos < spinnerCategories.adapter.count) {
                     spinnerCategories.setSelection(savedPos)
                }
            }
        }
    }

    /**
     * The categories setting is checked again on every resume, so a change made in settings shows
     * up when the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: Začátek, volám updateCategoriesVisibility.")
        updateCategoriesVisibility()
    }

    /**
     * Each value is written only if its lateinit view field was assigned, so saving state for a
     * fragment whose view was never created does not throw.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::editTextTitle.isInitialized) outState.putString("prayer_title", editTextTitle.text.toString())
        if (::editTextShortDescription.isInitialized) outState.putString("short_description", editTextShortDescription.text.toString())
        if (::editTextPersonName.isInitialized) outState.putString("person_name", editTextPersonName.text.toString())
        if (::editTextDescription.isInitialized) outState.putString("description", editTextDescription.text.toString())
        if (::spinnerCategories.isInitialized && spinnerCategories.adapter != null) outState.putInt("spinner_category_pos", spinnerCategories.selectedItemPosition)
        if (::spinnerPriority.isInitialized && spinnerPriority.adapter != null) outState.putInt("spinner_priority_pos", spinnerPriority.selectedItemPosition)
    }
    
    /**
     * When categories are disabled, cancelling the collector and removing the adapter make every
     * adapter != null check elsewhere treat the form as having no category.
     */
    private fun updateCategoriesVisibility() {
        val categoriesCurrentlyEnabled = SharedPreferencesHelper.areCategoriesEnabled(requireContext())
        Log.d(TAG, "--- updateCategoriesVisibility ---")
        Log.d(TAG, "Hodnota 'categories_enabled' z SharedPreferencesHelper: $categoriesCurrentlyEnabled")

        if (categoriesCurrentlyEnabled) {
            Log.d(TAG, "Rozhodnutí: Kategorie jsou povolené, nastavuji categoryLayout na VISIBLE.")
            categoryLayout.visibility = View.VISIBLE
            loadCategories()
        } else {
            Log.d(TAG, "Rozhodnutí: Kategorie NEJSOU povolené, nastavuji categoryLayout na GONE.")
            categoryLayout.visibility = View.GONE
            categoriesJob?.cancel()
            spinnerCategories.adapter = null
        }
        Log.d(TAG, "---------------------------------")
    }

    private fun loadCategories() {
        Log.d(TAG, "loadCategories: Začátek načítání kategorií.")
        // Each call replaces the previous collector, which ends with the view at the latest.
        categoriesJob?.cancel()
        // Every list the DAO flow emits rebuilds the whole adapter and recomputes the selection.
        categoriesJob = viewLifecycleOwner.lifecycleScope.launch {
            categoryDao.getAllCategories().collect { categories ->
                Log.d(TAG, "loadCategories: Kategorie načteny z DAO: ${categories.size} položek.")
                // The category already chosen in the spinner, e.g. before the app was left.
                val shownId = if (spinnerCategories.adapter != null) categoryList.getOrNull(spinnerCategories.selectedItemPosition - 1)?.id else null
                categoryList = categories 
                val categoryNames = categories.map { it.name }.toMutableList()
                // The save and manage handlers also compare the selected item against this
                // placeholder name.
                categoryNames.add(0, "Bez kategorie")

                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, categoryNames)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinnerCategories.adapter = adapter
                Log.d(TAG, "loadCategories: Adapter pro spinner kategorií nastaven.")

                // Selection priority is the ID stored in MainActivity, then the category already
                // chosen, then a position restored from instance state, then "Bez kategorie". The
                // stored ID and the restored position are cleared after the first emission, so
                // later emissions do not reselect them.
                val idToRestore = (activity as? MainActivity)?.lastSelectedCategoryId ?: shownId
                var selectionMade = false
                if (idToRestore != null) {
                    val index = categoryList.indexOfFirst { it.id == idToRestore }
                    if (index != -1) {
                        spinnerCategories.setSelection(index + 1) 
                        Log.d(TAG, "loadCategories: Obnovena kategorie s ID $idToRestore na pozici ${index + 1}.")
                        selectionMade = true
                    }
                }
                if (!selectionMade) {
                    // The tag is set in onViewStateRestored, which also copies the matching saved
                    // position into the arguments.
                    if(view?.getTag(R.id.restored_from_state) == true) { 
                        val savedPos = arguments?.getInt("spinner_category_pos_from_instance_state", 0) ?: 0
                        if (savedPos < adapter.count) {
                            spinnerCategories.setSelection(savedPos)
                            Log.d(TAG, "loadCategories: Obnovena pozice spinneru ze savedInstanceState: $savedPos")
                            selectionMade = true
                        }
                    }
                }
                if(!selectionMade) {
                    spinnerCategories.setSelection(0) 
                    Log.d(TAG, "loadCategories: Žádná předvybraná/uložená kategorie, nastavuji 'Bez kategorie'.")
                }
                (activity as? MainActivity)?.lastSelectedCategoryId = null
                view?.setTag(R.id.restored_from_state, null)
            }
        }
    }
    
    /**
     * On recreation, the saved category position cannot be applied yet, because the spinner has no
     * adapter until loadCategories runs. It is copied into a fresh arguments bundle, and the view
     * tag tells the next loadCategories emission to use it.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            Log.d(TAG, "onViewStateRestored: Obnovuji stav UI.")
            view?.setTag(R.id.restored_from_state, true)
            val currentArgs = arguments
            val newArgs = Bundle()
            if (currentArgs != null){
                newArgs.putAll(currentArgs)
            }
            newArgs.putInt("spinner_category_pos_from_instance_state", savedInstanceState.getInt("spinner_category_pos", 0))
            arguments = newArgs
        }
    }
}
