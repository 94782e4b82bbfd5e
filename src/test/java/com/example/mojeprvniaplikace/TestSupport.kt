package com.example.mojeprvniaplikace

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Shared by the tests: each test gets its own database, and waits for the app's background work
 * (Room and coroutines run on real threads) while the main looper is idled.
 */
object TestSupport {
    val app: PrayerApplication get() = ApplicationProvider.getApplicationContext()

    /** AppDatabase keeps its singleton in a static field, which outlives a test's application. */
    fun resetDatabase() {
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
        // Material's SnackbarManager is a static singleton as well: a snackbar left over from an
        // earlier test would hold back the next one.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        // No update server in most tests: a closed port answers at once.
        System.setProperty("update.baseUrl", "http://localhost:1/")
    }

    fun db(): AppDatabase = AppDatabase.getInstance(app)

    fun waitFor(what: String = "condition", timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Every text in a view tree, e.g. to find a snackbar's message. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The main screen, as after the first-launch wizard was completed. */
    fun startMain(): ActivityController<MainActivity> {
        SharedPreferencesHelper.setWizardCompleted(app, true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }
}
