/*
 * Edits one existing prayer whose id arrives in the "PRAYER_ID" intent extra. onCreate binds the
 * views and builds the priority and status spinners. It then loads the prayer in a lifecycle
 * coroutine and fills the form. If categories are enabled in shared preferences, it also builds
 * the category spinner and selects the stored category. Saving reads the form back, maps spinner
 * positions to enum constants and list indices, copies the loaded prayer, updates it on the IO
 * dispatcher, and returns a snackbar message as the activity result. currentPrayer and
 * categoryListFromDb are shared by loading, selection and saving, so both must be filled before
 * selection and save give correct results.
 */
package com.example.mojeprvniaplikace

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class EditPrayerActivity : AppCompatActivity() {

    private lateinit var prayerDao: PrayerDao
    private lateinit var categoryDao: CategoryDao // Pro načítání kategorií

    private lateinit var editTextTitle: EditText
    private lateinit var editTextShortDescription: EditText
    private lateinit var editTextPersonName: EditText
    private lateinit var editTextDescription: EditText // Plný popis
    private lateinit var spinnerPriority: Spinner
    private lateinit var spinnerStatus: Spinner

    // UI prvky pro kategorii
    private lateinit var editCategoryLayout: LinearLayout
    private lateinit var spinnerEditCategory: Spinner
    private lateinit var buttonEditManageCategoriesIcon: ImageView

    private lateinit var buttonSave: Button
    private lateinit var buttonCancel: Button

    /**
     * -1L is the "no id" sentinel; it is also the default for getLongExtra, and onCreate finishes
     * with an error when it is still -1L.
     */
    private var prayerId: Long = -1L
    /**
     * Stays null until loadPrayerDataAndThenCategories gets a result; savePrayer copies this
     * object, so while it is null saving only shows an error snackbar.
     */
    private var currentPrayer: Prayer? = null // Pro uložení načtených dat modlitby

    private lateinit var categoryManagerLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds only real categories, in the same order as spinner items 1..n; spinner item 0 is the
     * "Bez kategorie" placeholder, so list index = spinner position − 1.
     */
    private var categoryListFromDb: List<Category> = emptyList()

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_prayer)


        val myTextView: TextView = findViewById(R.id.myTextView) // ID tvého primárního TextView pro tento nadpis
        // post runs after layout, when the text and paint are ready; the gradient spans x = 0 to
        // the measured text width, e.g. 200 px text gets the first color at 0 and the second at
        // 200, and CLAMP repeats the edge colors beyond that range.
        myTextView.post {
            val paint = myTextView.paint
            val text = myTextView.text.toString()

            if (text.isNotEmpty()) { // Zkontrolujeme, zda text existuje
                val width = paint.measureText(text) // Změřím šířku vykresleného textu

                if (width > 0) { // Ochrana pro případ, že text má nulovou nebo zápornou šířku
                    val textShader: Shader = LinearGradient(
                        0f, 0f, width, 0f, // Gradient od levého horního rohu PŘESNĚ ke šířce textu
                        intArrayOf(
                            Color.parseColor("#800080"), // Tmavě fialová
                            Color.parseColor("#FF4DFF")  // Fuchsiová/neonově růžová
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )

                    paint.shader = textShader
                    myTextView.invalidate() // Překreslí TextView s novým shaderem
                }
            }
        }



        prayerDao = AppDatabase.getInstance(this).prayerDao()
        categoryDao = AppDatabase.getInstance(this).categoryDao()

        editTextTitle = findViewById(R.id.editTextEditTitle)
        editTextShortDescription = findViewById(R.id.editTextEditShortDescription)
        editTextPersonName = findViewById(R.id.editTextEditPersonName)
        editTextDescription = findViewById(R.id.editTextEditFullDescription)
        spinnerPriority = findViewById(R.id.spinnerEditPriority)
        spinnerStatus = findViewById(R.id.spinnerEditStatus)
        buttonSave = findViewById(R.id.buttonEditSave)
        buttonCancel = findViewById(R.id.buttonEditCancel)

        buttonCancel.setOnClickListener {
            finish()
        }

        editCategoryLayout = findViewById(R.id.edit_category_layout)
        spinnerEditCategory = findViewById(R.id.spinnerEditCategories)
        buttonEditManageCategoriesIcon = findViewById(R.id.buttonEditManageCategoriesIcon)

        prayerId = intent.getLongExtra("PRAYER_ID", -1L)

        // --- ActivityResultLauncher pro správu kategorií ---
        categoryManagerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                Log.d("EditPrayerActivity", "Návrat OK z CategoryManagerActivity, volám setupCategorySpinnerAndLoadData.")
                // Po návratu z CategoryManagerActivity znovu načteme kategorie a nastavíme výběr
                setupCategorySpinnerAndLoadData()
            } else {
                Log.d("EditPrayerActivity", "Návrat z CategoryManagerActivity NEBYL OK nebo byl zrušen.")
            }
        }
        // --------------------------------------------------

        val areCategoriesEnabledForEdit = SharedPreferencesHelper.areCategoriesEnabled(this)
        // This visibility also controls savePrayer: when the layout is GONE, the saved prayer
        // keeps its stored categoryId.
        editCategoryLayout.visibility = if (areCategoriesEnabledForEdit) View.VISIBLE else View.GONE
        buttonEditManageCategoriesIcon.visibility = if (areCategoriesEnabledForEdit) View.VISIBLE else View.GONE

        if (prayerId != -1L) {


            // The load runs in a coroutine, while setSelection by ordinal inside it depends on the
            // priority and status adapters that the next two calls install.
            loadPrayerDataAndThenCategories()
            setupPrioritySpinner()
            setupStatusSpinner()
            buttonSave.setOnClickListener {
                savePrayer()
            }

            buttonEditManageCategoriesIcon.setOnClickListener {
                val intentToCategories = Intent(this@EditPrayerActivity, CategoryManagerActivity::class.java)
                categoryManagerLauncher.launch(intentToCategories)
            }
        } else {
            showErrorAndFinish("Chyba: ID modlitby nebylo předáno.")
        }
    }

    /**
     * Finishes with an error when no prayer has this id; otherwise it fills the text fields and
     * spinners on the main thread and builds the category spinner only when categories are
     * enabled.
     */
    private fun loadPrayerDataAndThenCategories() {
        lifecycleScope.launch {

            currentPrayer = prayerDao.getPrayerById(prayerId)

            if (currentPrayer == null) {
                withContext(Dispatchers.Main) {
                    showErrorAndFinish("Chyba: Modlitba s ID $prayerId nenalezena.")
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                editTextTitle.setText(currentPrayer?.title)
                editTextShortDescription.setText(currentPrayer?.shortDescription ?: "")
                editTextPersonName.setText(currentPrayer?.personName ?: "")
                editTextDescription.setText(currentPrayer?.fullDescription ?: "")

                // Positions equal enum ordinals because the adapters list values() in declaration
                // order; a null priority or status falls back to position 0.
                spinnerPriority.setSelection(currentPrayer?.priority?.ordinal ?: 0)
                spinnerStatus.setSelection(currentPrayer?.status?.ordinal ?: 0)


                if (SharedPreferencesHelper.areCategoriesEnabled(this@EditPrayerActivity)) {

                    setupCategorySpinnerAndLoadData()
                }

            }
        }
    }





    /**
     * Called after the prayer loads and again after an OK return from the category manager; each
     * call re-reads the categories, replaces the adapter and reapplies the selection from
     * currentPrayer, so an unsaved category choice is reset to the stored one.
     */
    private fun setupCategorySpinnerAndLoadData() {
        Log.d("EditPrayerActivity", "Volám setupCategorySpinnerAndLoadData")
        lifecycleScope.launch {
            // firstOrNull vezme první emisi z Flow kategorií.
            categoryListFromDb = categoryDao.getAllCategories().firstOrNull() ?: emptyList()
            Log.d("EditPrayerActivity", "Načteno ${categoryListFromDb.size} kategorií z DB.")

            withContext(Dispatchers.Main) {
                // Pro spinner zobrazíme jména, první položka je "žádná kategorie":
                val adapterCategories = mutableListOf<String>()
                // This placeholder shifts every real category by one position, which savePrayer
                // undoes with selectedPosition - 1.
                adapterCategories.add("Bez kategorie")
                categoryListFromDb.forEach { category -> adapterCategories.add(category.name) }


                val spinnerAdapter = ArrayAdapter(
                    this@EditPrayerActivity,
                    android.R.layout.simple_spinner_item,
                    adapterCategories
                )
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinnerEditCategory.adapter = spinnerAdapter
                Log.d("EditPrayerActivity", "Adapter pro spinner kategorií nastaven. Počet položek: ${spinnerAdapter.count}")

                setSpinnerSelectionAfterDataLoad()
            }
        }
    }

    /**
     * Maps the stored categoryId to a spinner position through the category's name. With
     * categories [A(id 5), B(id 9)] and categoryId 9, it finds B, and getPosition("B") returns 2.
     * getPosition returns the first match, so with duplicate names the first one is selected. It
     * falls back to position 0 when the id is null, not in the list, or the name is missing.
     */
    private fun setSpinnerSelectionAfterDataLoad() {
        // Kontrola, zda je adaptér již nastaven a obsahuje data
        if (!::spinnerEditCategory.isInitialized || spinnerEditCategory.adapter == null || spinnerEditCategory.adapter.count == 0) {
            Log.w("EditPrayerActivity", "setSpinnerSelection: Adapter je null nebo prázdný. Přeskakuji nastavení výběru.")
            // V tomto případě by se spinner neměl pokoušet o setSelection.
            return
        }

        val prayerCategoryId = currentPrayer?.categoryId
        Log.d("EditPrayerActivity", "Volám setSpinnerSelectionAfterDataLoad. currentPrayer.categoryId: $prayerCategoryId")
        var selectionMade = false

        if (prayerCategoryId != null) {
            val categoryToSelect = categoryListFromDb.find { it.id == prayerCategoryId }
            if (categoryToSelect != null) {
                val categoryName = categoryToSelect.name
                // Předpokládáme, že adaptér je ArrayAdapter<String>
                @Suppress("UNCHECKED_CAST") // Potlačí varování o nekontrolovaném castu
                val adapter = spinnerEditCategory.adapter as ArrayAdapter<String>
                val position = adapter.getPosition(categoryName)
                if (position >= 0) {
                    spinnerEditCategory.setSelection(position)
                    selectionMade = true
                    Log.d("EditPrayerActivity", "Kategorie '$categoryName' nalezena a vybrána na pozici: $position")
                } else {
                    Log.w("EditPrayerActivity", "Kategorie '$categoryName' (ID: $prayerCategoryId) nenalezena v adapteru spinneru.")
                }
            } else {
                Log.w("EditPrayerActivity", "Kategorie s ID $prayerCategoryId nenalezena v categoryListFromDb.")
            }
        }

        if (!selectionMade) {
            spinnerEditCategory.setSelection(0) // Výchozí "Bez kategorie"
            Log.d("EditPrayerActivity", "Nenalezena žádná kategorie pro výběr, nastavuji 'Bez kategorie'.")
        }
    }

    /**
     * The order of values() fixes the position ↔ ordinal mapping used both when loading and when
     * saving.
     */
    private fun setupPrioritySpinner() {
        val priorityList = Priority.values().map { it.toCzechString() }
        val priorityAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, priorityList)
        priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerPriority.adapter = priorityAdapter
    }

    /**
     * Same ordering rule as the priority spinner: the adapter position must equal the Status
     * ordinal.
     */
    private fun setupStatusSpinner() {
        val statusList = Status.values().map { it.toCzechString() }
        val statusAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, statusList)
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerStatus.adapter = statusAdapter
    }

    /**
     * Blank optional fields are stored as null rather than empty strings, while the title must be
     * non-empty after trimming or the save stops with a field error and a snackbar.
     */
    private fun savePrayer() {
        val title = editTextTitle.text.toString().trim()
        val shortDescription = editTextShortDescription.text.toString().trim().takeIf { it.isNotBlank() }
        val personName = editTextPersonName.text.toString().trim().takeIf { it.isNotBlank() }
        val fullDescription = editTextDescription.text.toString().trim().takeIf { it.isNotBlank() }

        // The spinner position indexes values() directly, e.g. position 2 → the third declared
        // constant.
        val selectedPriority = Priority.values()[spinnerPriority.selectedItemPosition]
        val selectedStatus = Status.values()[spinnerStatus.selectedItemPosition]

        if (title.isEmpty()) {
            editTextTitle.error = "Název modlitby nesmí být prázdný."
            Snackbar.make(findViewById(android.R.id.content), "Název modlitby nesmí být prázdný.", Snackbar.LENGTH_LONG).show()
            return
        }

        // When the category section is hidden or not loaded yet, the prayer keeps its stored
        // category.
        var selectedCategoryId: Int? = currentPrayer?.categoryId
        // Reads the spinner only when the section is visible and its adapter is filled. Position 0
        // gives null (no category), and position 3 gives categoryListFromDb[2].id. A position past
        // the list end is logged and leaves null.
        if (editCategoryLayout.visibility == View.VISIBLE && ::spinnerEditCategory.isInitialized && spinnerEditCategory.adapter != null && spinnerEditCategory.adapter.count > 0) {
            selectedCategoryId = null
            val selectedPosition = spinnerEditCategory.selectedItemPosition // 0 je "Bez kategorie"
            // categoryListFromDb obsahuje pouze skutečné kategorie
            if (selectedPosition > 0) { // Pokud je vybrána skutečná kategorie (ne první "Bez kategorie")
                // Spinner má na pozici 0 "Bez kategorie", tedy skutečné kategorie začínají od pozice 1
                // index v categoryListFromDb je tedy selectedPosition - 1
                if (selectedPosition - 1 < categoryListFromDb.size) {
                    selectedCategoryId = categoryListFromDb[selectedPosition - 1].id
                } else {
                    Log.e("EditPrayerActivity", "Chyba při ukládání: Neplatná pozice spinneru kategorií ($selectedPosition) vůči velikosti categoryListFromDb (${categoryListFromDb.size}).")
                }
            }
        }

        // currentPrayer by neměl být null, pokud se dostaneme sem a byla načtena data
        val prayerToUpdate = currentPrayer?.copy(
            title = title,
            shortDescription = shortDescription,
            personName = personName,
            fullDescription = fullDescription,
            status = selectedStatus,
            priority = selectedPriority,
            categoryId = selectedCategoryId,
            lastEditedTimestamp = System.currentTimeMillis()
        )

        if (prayerToUpdate == null) {
            Snackbar.make(findViewById(android.R.id.content), "Chyba: Data modlitby nejsou k dispozici pro uložení.", Snackbar.LENGTH_LONG).show()
            return
        }

        // The update runs on IO, then the main thread sets RESULT_OK with a "snackbar_message"
        // extra for the caller and finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            prayerDao.updatePrayer(prayerToUpdate)
            withContext(Dispatchers.Main) {
                val resultIntent = Intent()
                val message = "Modlitba '${prayerToUpdate.title}' byla uložena."
                resultIntent.putExtra("snackbar_message", message)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * The snackbar is attached to this activity's content view and finish() follows immediately.
     */
    private fun showErrorAndFinish(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        finish()
    }
}
