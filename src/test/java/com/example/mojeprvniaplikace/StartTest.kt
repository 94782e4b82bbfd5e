/*
 * Checks the first start and the main screen. Without a completed wizard, MainActivity finishes
 * itself and starts FirstLaunchWizardActivity. Once TestSupport.startMain has marked the wizard
 * done, the main screen shows its toolbar, bottom navigation, drawer header version and the home
 * destination, and back closes an open drawer.
 */
package com.example.mojeprvniaplikace

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import com.example.mojeprvniaplikace.wizard.FirstLaunchWizardActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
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
class StartTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    @Test
    fun firstStartOpensTheWizardThenTheMainScreen() {
        // Robolectric gives each test fresh preferences, so the wizard-completed flag is not set
        // yet here.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(first.isFinishing)
        // nextStartedActivity takes the activity start that Robolectric recorded, here the wizard.
        assertEquals(FirstLaunchWizardActivity::class.java.name, shadowOf(TestSupport.app).nextStartedActivity.component?.className)

        val main = TestSupport.startMain().get()
        assertTrue(main.findViewById<MaterialToolbar>(R.id.toolbar).isShown)
        assertEquals(View.VISIBLE, main.findViewById<BottomNavigationView>(R.id.bottom_nav).visibility)
        val header = main.findViewById<NavigationView>(R.id.nav_view_drawer).getHeaderView(0)
        assertEquals("verze 1.0", header.findViewById<TextView>(R.id.tv_version).text.toString())
        val nav = (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        assertEquals(R.id.navigation_home, nav.currentDestination?.id)

        // Back on home leaves the app to the system; on return, back closes an open drawer first.
        main.onBackPressedDispatcher.onBackPressed()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        main.onBackPressedDispatcher.onBackPressed()
        // Closing animates. Each 50 ms step idles the looper and calls computeScroll to move the
        // drawer on, up to one simulated second over 20 steps.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll() }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }
}
