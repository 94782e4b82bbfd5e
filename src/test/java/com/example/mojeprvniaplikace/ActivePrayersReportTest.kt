/*
 * Checks the active-prayers report, reached from the home toolbar menu or from a MainActivity
 * intent with action NAVIGATE_HTML_EXPORT. Each test seeds prayers straight into a freshly reset
 * database and then opens the report. report() waits for the report's text and returns it, and the
 * test compares the whole string, so grouping, order, headers and blank lines are all fixed by the
 * expectations.
 */
package com.example.mojeprvniaplikace

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivePrayersReportTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Rises by one per add call, so every prayer gets a distinct, later lastEditedTimestamp. JUnit
     * creates a new instance per test, so each test starts again from 0.
     */
    private var clock = 0L

    /** Each prayer counts as edited after the one before, so the later one is listed first. */
    private fun add(title: String, person: String?, categoryId: Int? = null, archived: Boolean = false) = runBlocking {
        TestSupport.db().prayerDao().insertPrayer(Prayer(title = title, shortDescription = null, personName = person,
            fullDescription = null, isArchived = archived, categoryId = categoryId, lastEditedTimestamp = ++clock))
    }

    private fun report(main: MainActivity): String {
        var fragment: Fragment? = null
        // Polls until the nav host's top child fragment is ActivePrayersFragment and its text view
        // is non-empty, because the report fills in after navigation and the database read.
        TestSupport.waitFor("report") {
            fragment = (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
                .childFragmentManager.fragments.last()
            fragment is ActivePrayersFragment && fragment!!.requireView().findViewById<TextView>(R.id.active_prayers_html_text).text.isNotEmpty()
        }
        // Non-breaking spaces become plain spaces, so the expected strings can be written with
        // ordinary spaces.
        return fragment!!.requireView().findViewById<TextView>(R.id.active_prayers_html_text).text.toString().replace('\u00A0', ' ')
    }

    @Test
    fun homeMenuOpensTheReportGroupedByPerson() {
        // N1 has a blank person and X is archived, which covers both edge cases in one dataset.
        add("Z1", "Zdeněk"); add("A1", "anna"); add("A2", "anna"); add("N1", " "); add("B1", "Bob"); add("X", "Bob", archived = true)
        val main = TestSupport.startMain().get()
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        TestSupport.waitFor("menu item") { toolbar.menu.findItem(R.id.action_show_active_prayers)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.action_show_active_prayers, 0)
        // The expected text puts lowercase "anna" before "Bob", so groups are not ordered by raw
        // character codes. A2 comes before A1 because it was edited later. The blank name falls
        // into "Ostatní" at the end, and the archived X is left out.
        assertEquals("anna:\n• A2\n• A1\n\nBob:\n• B1\n\nZdeněk:\n• Z1\n\nOstatní:\n• N1\n\n", report(main))
    }

    @Test
    fun summaryIntentOpensTheReportGroupedByCategoryThenPerson() {
        // Both flags are saved before the activity is built, so it starts with categories enabled
        // and the wizard marked done.
        SharedPreferencesHelper.saveCategoriesEnabled(TestSupport.app, true)
        SharedPreferencesHelper.setWizardCompleted(TestSupport.app, true)
        var cats = emptyMap<String, Int>()
        // The seven default categories are seeded in the background, so the test polls until all
        // exist and then maps each name to its id.
        TestSupport.waitFor("categories") {
            cats = runBlocking { TestSupport.db().categoryDao().getAllCategories().first() }.associate { it.name to it.id }
            cats.size == 7
        }
        add("R1", "anna", cats["Rodina"]); add("R2", "Bob", cats["Rodina"]); add("F1", "anna", cats["Finance"])
        // N1 has no person and Z1 has no category, so the report must place them outside any named
        // person or category header.
        add("N1", null); add("Z1", "Zdeněk")
        val intent = Intent(TestSupport.app, MainActivity::class.java).setAction("NAVIGATE_HTML_EXPORT")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Categories appear upper-cased and in alphabetical order, with uncategorised prayers
        // under "BEZ KATEGORIE" last. Within that group, the person-less N1 follows the named
        // people without a person header.
        assertEquals("FINANCE:\n  anna:\n    • F1\n\nRODINA:\n  anna:\n    • R1\n\n  Bob:\n    • R2\n\n" +
            "BEZ KATEGORIE:\n  Zdeněk:\n    • Z1\n\n  • N1\n\n", report(main))
    }
}
