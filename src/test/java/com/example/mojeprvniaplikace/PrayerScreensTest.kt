/*
 * Exercises the prayer screens end to end: adding, listing, editing, changing status and priority,
 * archiving, deleting, sharing, clipboard prefill and the about screen. Each test resets the
 * database, seeds prayers through the DAO and starts MainActivity. It then polls with
 * TestSupport.waitFor until lists, texts or stored rows reach the expected state, since database
 * work finishes off the main thread. rows() is the central helper: it finds whichever prayer list
 * the current fragment shows and returns its row views once every position has a laid-out holder.
 * Activities started for a result are rebuilt by the test from the recorded intents.
 */
package com.example.mojeprvniaplikace

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A tall screen lays out every row of a short list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PrayerScreensTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Set only by start(). Any helper that reads main must run after it.
     */
    private lateinit var main: MainActivity
    private fun start() { main = TestSupport.startMain().get() }

    /**
     * Fetched again on each use, so it always goes through the database the current test opened.
     */
    private val dao get() = TestSupport.db().prayerDao()

    /**
     * Every prayer gets short description "S" and full description "F", which the share and edit
     * expectations rely on. Returns the new row id.
     */
    private fun add(title: String, person: String? = null, archived: Boolean = false, categoryId: Int? = null, created: Long = 0, edited: Long = 0) =
        runBlocking { dao.insertPrayer(Prayer(0, title, "S", person, "F", isArchived = archived, categoryId = categoryId, timestamp = created, lastEditedTimestamp = edited)) }

    /** The seven default categories, which the new database seeds in the background. */
    private fun categories(): List<Category> {
        var list = emptyList<Category>()
        // Keeps the first list that holds all seven seeded categories.
        TestSupport.waitFor("categories") { list = runBlocking { TestSupport.db().categoryDao().getAllCategories().first() }; list.size == 7 }
        return list
    }

    private fun stored(id: Long) = runBlocking { dao.getPrayerById(id) }

    private fun host() = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment

    /**
     * The last child fragment is the screen most recently navigated to.
     */
    private fun fragment(): Fragment = host().childFragmentManager.fragments.last()

    /** The rows the current screen's list shows, once it shows [count] of them. */
    private fun rows(count: Int): List<View> {
        var list: List<View?> = emptyList()
        TestSupport.waitFor("$count rows") {
            val v = fragment().requireView()
            // Home and the archive use different RecyclerView ids, so the home id is tried first
            // and the archive id is the fallback.
            val rv = v.findViewById(R.id.recyclerViewPrayers) ?: v.findViewById<RecyclerView>(R.id.recyclerViewArchivedPrayers)
            // A position with no attached holder maps to null.
            list = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)?.itemView }
            // Passes only when the list is visible, has exactly count items and every item is laid
            // out. Stopping earlier could hand out stale or missing rows.
            rv.isShown && list.size == count && null !in list
        }
        return list.map { it!! }
    }

    /**
     * Waits for exactly one row, then clicks the view with the given id inside it.
     */
    private fun tap(id: Int) = rows(1)[0].findViewById<View>(id).performClick()
    private fun title(row: View) = row.findViewById<TextView>(R.id.textViewPrayerTitle).text.toString()
    /**
     * Looks in the given activity's window, by default main. Errors from EditPrayerActivity are
     * shown in its own window, so those tests pass that activity.
     */
    private fun waitForText(text: String, screen: android.app.Activity = main) =
        TestSupport.waitFor("'$text' shown") { text in TestSupport.texts(screen.window.decorView) }

    private fun drawer(id: Int) {
        main.findViewById<NavigationView>(R.id.nav_view_drawer).menu.performIdentifierAction(id, 0)
        // Waits until the destination id equals the menu item id and the fragment is resumed. This
        // holds only while drawer item ids match navigation destination ids.
        TestSupport.waitFor { host().navController.currentDestination?.id == id && fragment().isResumed }
    }

    private fun openAdd(): View {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_add
        TestSupport.waitFor { fragment() is AddPrayerFragment }
        return fragment().requireView()
    }

    @Test
    fun addPrayerStoresItAndReturnsHome() {
        SharedPreferencesHelper.saveCategoriesEnabled(TestSupport.app, true)
        start()
        val form = openAdd()
        form.findViewById<View>(R.id.buttonSave).performClick()
        // An empty title is refused with this message, and the next assertion checks that nothing
        // was stored.
        waitForText("Název modlitby nemůže být prázdný")
        assertTrue(runBlocking { dao.getAllPrayers().first() }.isEmpty())

        form.findViewById<EditText>(R.id.editTextTitle).setText("Za mír")
        form.findViewById<EditText>(R.id.editTextShortDescription).setText("Krátce")
        form.findViewById<EditText>(R.id.editTextPersonName).setText("Jan")
        form.findViewById<EditText>(R.id.editTextDescription).setText("Celý text")
        // Spinner positions follow the enum ordinals, so an ordinal selects its item.
        form.findViewById<Spinner>(R.id.spinnerPriority).setSelection(Priority.HIGH.ordinal)
        val categories = form.findViewById<Spinner>(R.id.spinnerCategories)
        // Eight choices are "Bez kategorie" plus the seven defaults. Position 5 is the fifth
        // default, "Rodina", which the stored categoryId is checked against.
        TestSupport.waitFor("categories") { (categories.adapter?.count ?: 0) == 8 }
        categories.setSelection(5)
        form.findViewById<View>(R.id.buttonSave).performClick()

        waitForText("Modlitba 'Za mír' byla přidána.")
        // A successful save navigates back to home.
        assertTrue(fragment() is HomeFragment)
        val p = runBlocking { dao.getAllPrayers().first() }.single()
        val rodina = categories().single { it.name == "Rodina" }
        assertEquals(listOf("Za mír", "Krátce", "Jan", "Celý text", Priority.HIGH, rodina.id),
            listOf(p.title, p.shortDescription, p.personName, p.fullDescription, p.priority, p.categoryId))
        assertEquals("Za mír", title(rows(1)[0]))
    }

    @Test
    fun homeListsActivePrayersLastEditedFirst() {
        SharedPreferencesHelper.saveCategoriesEnabled(TestSupport.app, true)
        start()
        val empty = fragment().requireView().findViewById<TextView>(R.id.empty_view)
        TestSupport.waitFor("empty text") { empty.isShown && empty.text == main.getString(R.string.lay_empty_home) }

        // A was created before B but edited after it, so ordering by last edit lists A first. The
        // archived "Arch" is not listed even though its edit is newest.
        val a = add("A", categoryId = categories().single { it.name == "Práce" }.id, created = 1, edited = 3)
        add("B", created = 2, edited = 2)
        add("Arch", archived = true, edited = 4)
        // Even a disabled reminder makes A's row show the bell.
        runBlocking { dao.insertReminder(Reminder(prayerId = a, hour = 8, minute = 0, isEnabled = false)) }
        TestSupport.waitFor("bell") { rows(2)[0].findViewById<View>(R.id.imageViewReminderIndicator).isShown }
        val list = rows(2)
        assertEquals(listOf("A", "B"), list.map(::title))
        assertEquals(View.GONE, list[1].findViewById<View>(R.id.imageViewReminderIndicator).visibility)
        assertEquals("Práce", list[0].findViewById<TextView>(R.id.textViewCategoryName).text.toString())
        // B has no category, so its category layout is gone.
        assertEquals(View.GONE, list[1].findViewById<View>(R.id.layoutCategory).visibility)

        // Tapping a row expands it, and tapping it again collapses it.
        list[0].performClick()
        TestSupport.waitFor("expanded") { rows(2)[0].findViewById<View>(R.id.expandableLayout).visibility == View.VISIBLE }
        rows(2)[0].performClick()
        TestSupport.waitFor("collapsed") { rows(2)[0].findViewById<View>(R.id.expandableLayout).visibility == View.GONE }

        val menuItem = { main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_show_active_prayers) }
        // With four active prayers the report menu item stays hidden, and the fifth shows it, so
        // the item appears only above four.
        add("C"); add("D")
        rows(4)
        assertTrue(!menuItem().isVisible)
        add("E")
        TestSupport.waitFor("menu item shown") { menuItem().isVisible }
    }

    @Test
    fun editPrayerFromItsRowStoresItAndHomeShowsTheMessage() {
        SharedPreferencesHelper.saveCategoriesEnabled(TestSupport.app, true)
        start()
        val cats = categories()
        // cats[0] is the first default, so the edit form must select position 1, just after "Bez
        // kategorie".
        val id = add("Staré", categoryId = cats[0].id)
        tap(R.id.buttonEdit)
        // The row's edit button starts EditPrayerActivity for a result. The test builds that
        // activity from the recorded intent, so it carries the prayer id.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(EditPrayerActivity::class.java, started).setup().get()
        fun <T : View> v(id: Int) = edit.findViewById<T>(id)
        val category = v<Spinner>(R.id.spinnerEditCategories)
        TestSupport.waitFor("form filled") { category.adapter != null }
        assertEquals("Staré", v<EditText>(R.id.editTextEditTitle).text.toString())
        assertEquals(1, category.selectedItemPosition)

        v<EditText>(R.id.editTextEditTitle).setText("Nové")
        v<EditText>(R.id.editTextEditPersonName).setText("Eva")
        // An emptied short description is stored as null, per the expected list.
        v<EditText>(R.id.editTextEditShortDescription).setText("")
        v<Spinner>(R.id.spinnerEditStatus).setSelection(Status.ANSWERED.ordinal)
        v<Spinner>(R.id.spinnerEditPriority).setSelection(Priority.LOW.ordinal)
        // Position 3 maps to cats[2], because position 0 is the no-category entry.
        category.setSelection(3)
        edit.findViewById<View>(R.id.buttonEditSave).performClick()
        TestSupport.waitFor("saved") { edit.isFinishing }
        val p = stored(id)!!
        // The untouched full description keeps its "F".
        assertEquals(listOf("Nové", null, "Eva", "F", Status.ANSWERED, Priority.LOW, cats[2].id),
            listOf(p.title, p.shortDescription, p.personName, p.fullDescription, p.status, p.priority, p.categoryId))

        // The edit result is handed to main by the test, which makes home show the saved message.
        shadowOf(main).receiveResult(started, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitForText("Modlitba 'Nové' byla uložena.")

        // With categories off, saving keeps the prayer's category.
        SharedPreferencesHelper.saveCategoriesEnabled(TestSupport.app, false)
        // The same intent reopens the same prayer, now with categories off, and the save must
        // leave its categoryId as it was.
        val again = Robolectric.buildActivity(EditPrayerActivity::class.java, started).setup().get()
        TestSupport.waitFor("form filled") { again.findViewById<EditText>(R.id.editTextEditTitle).text.toString() == "Nové" }
        again.findViewById<View>(R.id.buttonEditSave).performClick()
        TestSupport.waitFor("saved again") { again.isFinishing }
        assertEquals(cats[2].id, stored(id)!!.categoryId)
    }

    @Test
    fun editWithoutAKnownPrayerShowsAnErrorAndCloses() {
        // Without a prayer id extra, the activity already finishes during setup and shows its
        // error.
        val noId = Robolectric.buildActivity(EditPrayerActivity::class.java).setup().get()
        assertTrue(noId.isFinishing)
        waitForText("Chyba: ID modlitby nebylo předáno.", noId)

        // Id 999 does not exist in the fresh database. The lookup is asynchronous, so the test
        // waits for the activity to finish.
        val intent = Intent(TestSupport.app, EditPrayerActivity::class.java).putExtra("PRAYER_ID", 999L)
        val unknown = Robolectric.buildActivity(EditPrayerActivity::class.java, intent).setup().get()
        TestSupport.waitFor("closed") { unknown.isFinishing }
        waitForText("Chyba: Modlitba s ID 999 nenalezena.", unknown)
    }

    @Test
    fun statusAndPriorityChangeFromARow() {
        start()
        val id = add("P")
        val archived = add("Q", archived = true)
        // Choosing a spinner item in the row stores the change, which lands asynchronously, hence
        // the polling.
        rows(1)[0].findViewById<Spinner>(R.id.spinnerStatus).setSelection(Status.ANSWERED.ordinal)
        TestSupport.waitFor("status stored") { stored(id)!!.status == Status.ANSWERED }
        rows(1)[0].findViewById<Spinner>(R.id.spinnerPriority).setSelection(Priority.HIGH.ordinal)
        TestSupport.waitFor("priority stored") { stored(id)!!.priority == Priority.HIGH }
        // Changing the priority must not undo the status set just before.
        assertEquals(Status.ANSWERED, stored(id)!!.status)

        drawer(R.id.nav_archive)
        // Archived rows carry the same status spinner, and a change there is stored the same way.
        rows(1)[0].findViewById<Spinner>(R.id.spinnerStatus).setSelection(Status.CONCLUDED.ordinal)
        TestSupport.waitFor("archived status stored") { stored(archived)!!.status == Status.CONCLUDED }
    }

    @Test
    fun archiveFromHomeAndRestoreFromTheArchive() {
        start()
        val id = add("P")
        // On home the archive button archives the prayer. In the archive the same button restores
        // it.
        tap(R.id.buttonArchive)
        TestSupport.waitFor("archived") { stored(id)!!.isArchived }
        TestSupport.waitFor("home empty") { fragment().requireView().findViewById<View>(R.id.empty_view).isShown }

        drawer(R.id.nav_archive)
        val row = rows(1)[0]
        assertEquals("P", title(row))
        row.findViewById<View>(R.id.buttonArchive).performClick()
        waitForText("Modlitba 'P' byla obnovena.")
        assertTrue(!stored(id)!!.isArchived)
        TestSupport.waitFor("archive empty") { fragment().requireView().findViewById<View>(R.id.empty_view_archive).isShown }
    }

    /**
     * Presses the given button of the latest dialog, which must be an androidx AlertDialog.
     */
    private fun confirm(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    @Test
    fun deleteAsksFirstOnHomeAndInTheArchive() {
        start()
        val id = add("P")
        val archived = add("Q", archived = true)
        tap(R.id.buttonDelete)
        confirm(AlertDialog.BUTTON_NEGATIVE)
        // After a cancel, the row must still be listed and the prayer still stored.
        rows(1)
        assertEquals("P", stored(id)?.title)
        tap(R.id.buttonDelete)
        confirm(AlertDialog.BUTTON_POSITIVE)
        TestSupport.waitFor("deleted") { stored(id) == null }

        drawer(R.id.nav_archive)
        tap(R.id.buttonDelete)
        confirm(AlertDialog.BUTTON_POSITIVE)
        TestSupport.waitFor("deleted from archive") { stored(archived) == null }
    }

    private fun sharedText(): String? {
        // Sharing goes through a chooser. The text sits in the chooser's EXTRA_INTENT, and this
        // call also consumes that started intent.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test
    fun shareSendsThePrayerTextThroughTheChooser() {
        start()
        add("T", person = "Jan")
        add("A", person = "Eva", archived = true)
        tap(R.id.buttonShare)
        // Home shares with the labels "Popis", "Jméno" and "Podrobný popis"; the archive uses
        // "Krátký popis", "Pro" and "Celý text". The parser test below reads both layouts.
        assertEquals("*T*\n\nPopis: S\nJméno: Jan\n\nPodrobný popis:\nF", sharedText())

        drawer(R.id.nav_archive)
        tap(R.id.buttonShare)
        assertEquals("*A*\n\nKrátký popis: S\nPro: Eva\n\nCelý text:\nF", sharedText())
    }

    private fun copy(text: String) =
        (TestSupport.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("t", text))

    private fun addForm(): List<String> {
        val v = openAdd()
        // The fields are read in FormData's order: title, short description, person, full
        // description.
        return listOf(R.id.editTextTitle, R.id.editTextShortDescription, R.id.editTextPersonName, R.id.editTextDescription).map { v.findViewById<EditText>(it).text.toString() }
    }

    @Test
    fun addFormIsPrefilledFromACopiedPrayer() {
        start()
        copy("Nákupní seznam: chleba")
        // Text that is not in a share layout leaves every field blank.
        assertEquals(listOf("", "", "", ""), addForm())
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_home
        TestSupport.waitFor { fragment() is HomeFragment }
        // The second visit restores the add screen's saved (blank) fields before the clipboard fills them.
        copy("*Za mír*\n\nPopis: krátce\nJméno: Jan\n\nPodrobný popis:\nřádek 1\nřádek 2")
        // Lines after the detail header stay together, joined by a newline.
        assertEquals(listOf("Za mír", "krátce", "Jan", "řádek 1\nřádek 2"), addForm())
        waitForText("Data načtena ze schránky.")
    }

    @Test
    fun clipboardParserReadsBothShareLayouts() {
        val parser = ClipboardTextParser()
        // Leading spaces and a trailing newline do not change the parsed fields.
        assertEquals(FormData("T", "S", "Jan", "F\nG"), parser.parseClipboardText("*T*\n\nPopis: S\nJméno: Jan\n\nPodrobný popis:\nF\nG"))
        assertEquals(FormData("A", "S", "Eva", "F"), parser.parseClipboardText("  *A*\n\nKrátký popis: S\nPro: Eva\n\nCelý text:\nF\n"))
        // Only a title line gives empty strings for the other fields.
        assertEquals(FormData("T", "", "", ""), parser.parseClipboardText("*T*"))
        // No asterisks, an empty title, an unclosed title and empty text each give the default
        // FormData.
        for (text in listOf("T\nPopis: S", "**", "*T\nPopis: S", "")) assertEquals(FormData(), parser.parseClipboardText(text))
    }

    @Test
    fun aboutScreenOpensFromTheDrawer() {
        start()
        drawer(R.id.nav_about)
        // The about paragraph must be among the visible texts of the current fragment.
        assertTrue(main.getString(R.string.lay_about_paragraph) in TestSupport.texts(fragment().requireView()))
    }
}
