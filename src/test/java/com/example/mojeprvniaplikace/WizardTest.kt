/*
 * Robolectric tests drive the first-launch wizard through its three steps, checking the step
 * counter, progress bar, the settings screens each step opens and the stored completion flag.
 * Every test starts from a reset database, so MainActivity sees an unfinished wizard. The helper
 * started() pops the next launched intent from the application shadow, so each call uses up one
 * launch and must follow the click that caused it. The first test also checks that finishing the
 * wizard hands control back to a MainActivity that stays open.
 */
package com.example.mojeprvniaplikace

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.example.mojeprvniaplikace.wizard.FirstLaunchWizardActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WizardTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    private val pkg = "com.example.mojeprvniaplikace"

    private fun started(): Intent = shadowOf(TestSupport.app).nextStartedActivity

    /**
     * The default intent has no start-step extra, so the wizard opens on its first step.
     */
    private fun wizard(intent: Intent = Intent(TestSupport.app, FirstLaunchWizardActivity::class.java)) =
        Robolectric.buildActivity(FirstLaunchWizardActivity::class.java, intent).setup()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun firstStartWalksTheWizardToTheMainScreen() {
        // With the wizard unfinished, MainActivity finishes at once, and the intent it launched is
        // the one the wizard is built from next.
        assertTrue(Robolectric.buildActivity(MainActivity::class.java).setup().get().isFinishing)
        val controller = wizard(started())
        var root = controller.get().window.decorView
        assertEquals("Krok 1 z 3", root.text(R.id.tvStepCounter))
        assertEquals("Povolte oznámení", root.text(R.id.tvTitle))
        assertTrue(root.text(R.id.tvInfo).startsWith("Aby se vám připomenutí modliteb zobrazila"))
        root.findViewById<ProgressBar>(R.id.progressBar).let { assertEquals(1 to 3, it.progress to it.max) }

        // The user visits the settings screen and comes back: that step is no longer recorded.
        root.findViewById<View>(R.id.btn_open_settings).performClick()
        started()
        // Pausing and resuming models the return from the settings screen, after which the wizard
        // must stay on step 1.
        controller.pause().resume()

        root.findViewById<View>(R.id.btnNext).performClick()
        // Recreating checks that the current step survives a configuration change; the decor view
        // is fetched again because the old tree belongs to the destroyed instance.
        controller.recreate()
        root = controller.get().window.decorView
        assertEquals("Krok 2 z 3", root.text(R.id.tvStepCounter))
        root.findViewById<View>(R.id.btnNext).performClick()
        assertEquals("Baterie a automatické spuštění", root.text(R.id.tvTitle))
        assertEquals("Dokončit", root.text(R.id.btnNext))
        assertEquals(3, root.findViewById<ProgressBar>(R.id.progressBar).progress)
        // On the last step the flag stays false until the finish button is pressed.
        assertFalse(SharedPreferencesHelper.isWizardCompleted(TestSupport.app))

        root.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(SharedPreferencesHelper.isWizardCompleted(TestSupport.app))
        assertTrue(controller.get().isFinishing)
        val next = started()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertFalse(main.isFinishing)
        assertEquals(View.VISIBLE, main.findViewById<BottomNavigationView>(R.id.bottom_nav).visibility)
    }

    @Test
    fun openSettingsOpensEachStepsScreenAndAnInterruptedWizardReopensOnIt() {
        val root = wizard().get().window.decorView
        val open = root.findViewById<View>(R.id.btn_open_settings)
        open.performClick()
        started().let {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action)
            assertEquals(pkg, it.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
        root.findViewById<View>(R.id.btnNext).performClick()
        open.performClick()
        started().let {
            assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, it.action)
            // The exact-alarm screen gets the package as a package: URI in the data, not as an
            // extra like the notification screen.
            assertEquals("package:$pkg", it.dataString)
        }
        root.findViewById<View>(R.id.btnNext).performClick()
        open.performClick()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, started().action)

        // The app is killed in the settings screen; the next start goes back to that step.
        assertTrue(Robolectric.buildActivity(MainActivity::class.java).setup().get().isFinishing)
        val reopen = started()
        // The start step is zero-based: index 2 shows as "Krok 3 z 3".
        assertEquals(2, reopen.getIntExtra(FirstLaunchWizardActivity.EXTRA_START_STEP, -1))
        assertEquals("Krok 3 z 3", wizard(reopen).get().window.decorView.text(R.id.tvStepCounter))
    }

    @Test
    fun settingsRunsTheWizardAgain() {
        clickSetting(TestSupport.startMain().get(), "Znovu spustit průvodce nastavením")
        assertEquals(FirstLaunchWizardActivity::class.java.name, started().component?.className)
    }
}
