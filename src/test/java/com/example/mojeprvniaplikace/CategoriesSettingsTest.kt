/*
 * Tests the category and dark-mode switches in Settings and the category manager screen, all
 * driven through the real views under Robolectric. The helpers open a screen through the drawer or
 * bottom navigation, idle the main looper, then take the nav host's primary navigation fragment as
 * the current screen. Stored categories are read back through the DAO. The seven defaults are
 * seeded in the background, so tests wait for them before counting choices or rows. The manager
 * runs as its own activity, and its result is handed back to MainActivity by the test, since
 * Robolectric does not route results between separately built activities.
 */
package com.example.mojeprvniaplikace

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceGroupAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Returns the fragment the nav host marks as primary, which is the current destination. The !!
 * fails the test when none is set yet.
 */
private fun current(main: MainActivity) =
    (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Opens Settings from the drawer and clicks the row titled [title]; WizardTest uses it too. */
internal fun clickSetting(main: MainActivity, title: String) {
    // Performs the drawer's settings action straight from the menu, without opening the drawer.
    main.findViewById<NavigationView>(R.id.nav_view_drawer).menu.performIdentifierAction(R.id.nav_settings, 0)
    // Idling commits the navigation, so SettingsFragment and its list exist before they are read.
    shadowOf(Looper.getMainLooper()).idle()
    val list = (current(main) as SettingsFragment).listView
    val rows = list.adapter as PreferenceGroupAdapter
    // first throws when no row carries that exact title, so a renamed setting fails here.
    val position = (0 until rows.itemCount).first { rows.getItem(it)?.title == title }
    // Scrolling and then idling lays the row out. Without that, findViewHolderForAdapterPosition
    // returns null for rows below the visible area.
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    // Clicking the row is what flips the setting, as the callers' assertions on the stored flags
    // show.
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    // The final idle lets the click's listeners finish before the caller asserts on preferences or
    // night mode.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class CategoriesSettingsTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * The default names in the order the DAO returns them.
     */
    private val defaults = listOf("Finance", "Ochrana", "Osobní", "Práce", "Rodina", "Uzdravení", "Vysvobození")

    private fun names() = runBlocking { TestSupport.db().categoryDao().getAllCategories().first().map { it.name } }

    private fun addScreen(main: MainActivity): AddPrayerFragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_add
        shadowOf(Looper.getMainLooper()).idle()
        return current(main) as AddPrayerFragment
    }

    /**
     * Lists the spinner's labels, or an empty list while the adapter is not set yet, so waitFor
     * loops can poll it safely.
     */
    private fun choices(add: AddPrayerFragment) =
        add.spinnerCategories.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } } ?: emptyList()

    /**
     * Only laid-out children are included, keyed by their shown name. A name missing from the map
     * may simply not be bound yet.
     */
    private fun rows(manager: Activity) = manager.findViewById<RecyclerView>(R.id.recyclerViewCategories).children
        .associateBy { it.findViewById<TextView>(R.id.textViewCategoryName).text.toString() }

    /**
     * Types into the latest AlertDialog, whose custom view must be an EditText, and presses its
     * positive button.
     */
    private fun answerDialog(name: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Waits for seeding first, so the manager's list starts from all seven defaults.
     */
    private fun startManager(): CategoryManagerActivity {
        TestSupport.waitFor("default categories") { names().size == 7 }
        return Robolectric.buildActivity(CategoryManagerActivity::class.java).setup().get()
    }

    @Test
    fun categoriesSwitchInSettingsShowsTheCategoryChoice() {
        val controller = TestSupport.startMain()
        val main = controller.get()
        clickSetting(main, "Povolit kategorie modliteb")
        assertTrue(SharedPreferencesHelper.areCategoriesEnabled(TestSupport.app))
        val add = addScreen(main)
        assertEquals(View.VISIBLE, add.requireView().findViewById<View>(R.id.category_layout).visibility)
        // Eight choices are the "Bez kategorie" entry plus the seven defaults.
        TestSupport.waitFor("category choices") { choices(add).size == 8 }
        assertEquals(listOf("Bez kategorie") + defaults, choices(add))

        // A category chosen before the app was left stays chosen on return.
        val spinner = add.spinnerCategories
        // Position 3 is the third default, "Osobní", because position 0 is "Bez kategorie".
        spinner.setSelection(3)
        val shown = spinner.adapter
        // Leaving and returning makes the form reload its choices. The wait checks adapter
        // identity, so it passes only after a new adapter has replaced the old one, and only then
        // is the kept selection meaningful.
        controller.pause().stop().restart().resume()
        TestSupport.waitFor("reloaded choices") { spinner.adapter !== shown && choices(add).size == 8 }
        assertEquals(3, spinner.selectedItemPosition)

        // A second click on the same row turns categories off again.
        clickSetting(main, "Povolit kategorie modliteb")
        assertFalse(SharedPreferencesHelper.areCategoriesEnabled(TestSupport.app))
        assertEquals(View.GONE, addScreen(main).requireView().findViewById<View>(R.id.category_layout).visibility)
    }

    @Test
    fun managerAddsAndRenamesAndTheAddFormOffersTheResult() {
        SharedPreferencesHelper.saveCategoriesEnabled(TestSupport.app, true)
        TestSupport.waitFor("default categories") { names().size == 7 }
        val main = TestSupport.startMain().get()
        val add = addScreen(main)
        TestSupport.waitFor("category choices") { choices(add).size == 8 }
        add.requireView().findViewById<View>(R.id.buttonManageCategories).performClick()
        // The manage button starts the manager for a result. The test takes that recorded request
        // and builds the activity from its intent.
        val request = shadowOf(main).nextStartedActivityForResult
        val manager = Robolectric.buildActivity(CategoryManagerActivity::class.java, request.intent).setup().get()
        TestSupport.waitFor("list") { "Finance" in rows(manager) }

        manager.findViewById<View>(R.id.fabAddCategory).performClick()
        answerDialog("Díky")
        TestSupport.waitFor("added row") { "Díky" in names() && "Díky" in rows(manager) }
        rows(manager).getValue("Díky").findViewById<View>(R.id.imageViewEdit).performClick()
        // The rename dialog opens prefilled with the category's current name.
        assertEquals("Díky", (shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as EditText).text.toString())
        answerDialog("Chvála")
        // The expected list puts "Chvála" before "Finance", so the rename also moves the category
        // within the DAO's ordering.
        TestSupport.waitFor("renamed row") { names() == listOf("Chvála") + defaults && "Chvála" in rows(manager) }

        manager.findViewById<View>(R.id.fabBack).performClick()
        assertTrue(manager.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(manager).resultCode)
        // The result is delivered by hand, which should make the add form reload and offer the
        // renamed category.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        TestSupport.waitFor("new choice") { choices(add) == listOf("Bez kategorie", "Chvála") + defaults }
    }

    @Test
    fun emptyNameIsRefusedAndDeleteNeedsConfirmation() {
        var manager = startManager()
        manager.findViewById<View>(R.id.fabAddCategory).performClick()
        // A name of only spaces counts as empty, so the manager refuses it, shows the snackbar and
        // stores nothing.
        answerDialog("   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Název kategorie nesmí být prázdný.", manager.findViewById<TextView>(R.id.snackbar_text).text.toString())
        assertEquals(defaults, names())
        // System back ends in finishAfterTransition(); Robolectric's onBackPressed skips the activity's finish().
        manager.finishAfterTransition()
        assertTrue(manager.isFinishing)
        // Nothing changed in this first run, so the manager reports RESULT_CANCELED. The later
        // run, after a delete, reports RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(manager).resultCode)

        manager = startManager()
        TestSupport.waitFor("list") { "Finance" in rows(manager) }
        // The delete icon only opens a confirmation. The names check that follows proves nothing
        // was deleted before it is confirmed.
        rows(manager).getValue("Finance").findViewById<View>(R.id.imageViewDelete).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Opravdu chcete smazat kategorii 'Finance'? Tato akce je nevratná.", shadowOf(confirm).message)
        assertEquals(defaults, names())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // drop(1) removes "Finance", the first default.
        TestSupport.waitFor("deleted") { names() == defaults.drop(1) && "Finance" !in rows(manager) }
        manager.finishAfterTransition()
        assertEquals(Activity.RESULT_OK, shadowOf(manager).resultCode)
    }

    @Test
    fun darkModeSwitchSetsNightModeAndIsAppliedAtTheNextStart() {
        // Starts from a known night mode, so the click's effect on the default mode can be
        // observed.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        clickSetting(TestSupport.startMain().get(), "Tmavý režim")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(ThemeManager.isDarkModeEnabled(TestSupport.app))

        // With the default night mode unset, only the saved preference can bring MODE_NIGHT_YES
        // back when MainActivity starts.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) // as in a new process
        val main = TestSupport.startMain().get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        clickSetting(main, "Tmavý režim")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertFalse(ThemeManager.isDarkModeEnabled(TestSupport.app))
    }
}
