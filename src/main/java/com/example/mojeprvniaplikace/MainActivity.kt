/*
 * Hosts the app's main screen, but first sends the user to the first-launch wizard, either at an
 * interrupted step (any stored value other than -1) or from the start if the wizard is not
 * completed. Only then does it build the toolbar, drawer and bottom navigation around one
 * NavController: both menus and the back key drive that controller, and every destination change
 * is reflected back into the two menus' checked items. The layout draws edge to edge, so system
 * bar insets are applied to the views by hand. Startup also creates the reminder notification
 * channel, routes custom intent actions to screens and reschedules stored reminders in the
 * background.
 */
package com.example.mojeprvniaplikace

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.example.mojeprvniaplikace.wizard.FirstLaunchWizardActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Implements the add-prayer screen's listener interface, so onPrayerSaved decides where navigation
 * goes once a prayer is saved.
 */
class MainActivity : AppCompatActivity(), AddPrayerFragment.OnPrayerSavedListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationViewDrawer: NavigationView
    private lateinit var bottom_nav: BottomNavigationView
    var lastSelectedCategoryId: Int? = null // Store last selected category ID
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController

    /**
     * Attached to drawerLayout and anchored to the bottom nav so it appears above the bar instead
     * of behind it. It needs onCreate to have passed the wizard checks, since both lateinit views
     * are set only after them.
     */
    fun showSnackbar(message: String) {
        Snackbar.make(drawerLayout, message, Snackbar.LENGTH_LONG)
                .setAnchorView(bottom_nav)
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kontrola, zda se průvodce nespustil v nedokončeném stavu
        val lastKnownStep = SharedPreferencesHelper.pollLastKnownWizardStep(this)
        if (lastKnownStep != -1) {
            // Průvodce byl přerušen. Znovu ho otevřít na poslední známé pozici.
            val intent = Intent(this, FirstLaunchWizardActivity::class.java).apply {
                putExtra(FirstLaunchWizardActivity.EXTRA_START_STEP, lastKnownStep)
                // Clearing the task leaves no MainActivity underneath, so back from the wizard
                // cannot return to an uninitialised main screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            // Returning before setContentView means no layout is inflated and every lateinit field
            // stays unset for this instance.
            finish()
            return
        }

        // Kontrola, zda je průvodce dokončen.
        // Pokud NENÍ dokončen (tj. je false), spustí se průvodce.
        // Pokud JE dokončen (tj. je true), nic se neděje a aplikace se načte.
        if (!SharedPreferencesHelper.isWizardCompleted(this)) {
            val intent = Intent(this, FirstLaunchWizardActivity::class.java)
            startActivity(intent)
            finish() // Ukončíme MainActivity
            return
        }

        // Runs before setContentView, so whatever it changes is in place before the layout is
        // inflated.
        ThemeManager.applyThemeOnStartup(this)

        // Content now extends under the status and navigation bars; the insets listener below
        // moves the affected views back into the visible area.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_main)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        drawerLayout = findViewById(R.id.drawer_layout)
        navigationViewDrawer = findViewById(R.id.nav_view_drawer)
        bottom_nav = findViewById(R.id.bottom_nav)

        // Example: a top inset of 24 px and a bottom inset of 48 px give the toolbar a 24 px top
        // margin, the drawer header 24 px top padding and the bottom nav 48 px bottom padding. The
        // insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(drawerLayout) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = toolbar.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = insets.top
            toolbar.layoutParams = params
            val headerView = navigationViewDrawer.getHeaderView(0)
            headerView?.setPadding(headerView.paddingLeft, insets.top, headerView.paddingRight, headerView.paddingBottom)
            bottom_nav.setPadding(bottom_nav.paddingLeft, bottom_nav.paddingTop, bottom_nav.paddingRight, insets.bottom)
            windowInsets
        }

        navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        navController = navHostFragment.navController

        // Destinations in this set get the drawer icon instead of an Up arrow and are treated as
        // roots by navigateUp and by the drawer listener's popUpTo rule.
        val topLevelDestinations = setOf(
            R.id.navigation_home, R.id.navigation_reminders,
            R.id.nav_archive, R.id.nav_settings, R.id.nav_about, R.id.nav_contact, R.id.activePrayersFragment
        )

        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
                .setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener { false }
                .build()

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        // Both menus rely on each item id being equal to a destination id. The drawer loop walks
        // top-level items and one level of submenus and checks only the item matching the
        // destination.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            for (i in 0 until navigationViewDrawer.menu.size()) {
                val menuItem = navigationViewDrawer.menu.getItem(i)
                if (menuItem.hasSubMenu()) {
                    val subMenu = menuItem.subMenu
                    if (subMenu != null) {
                        for (j in 0 until subMenu.size()) {
                            val subMenuItem = subMenu.getItem(j)
                            subMenuItem.isChecked = subMenuItem.itemId == destination.id
                        }
                    }
                } else {
                    menuItem.isChecked = menuItem.itemId == destination.id
                }
            }

            var isDestinationInBottomNav = false
            for (i in 0 until bottom_nav.menu.size()) {
                if (bottom_nav.menu.getItem(i).itemId == destination.id) {
                    isDestinationInBottomNav = true
                    break
                }
            }

            if (isDestinationInBottomNav) {
                // Setting selectedItemId fires the item-selected listener; that listener then sees
                // the current destination already equals the item and returns without navigating,
                // so no loop occurs.
                if (bottom_nav.selectedItemId != destination.id) {
                    bottom_nav.selectedItemId = destination.id
                }
            } else {
                // An exclusive group always keeps one item checked, so exclusivity on group 0, the
                // default group, is switched off to clear every tab and then restored.
                bottom_nav.menu.setGroupCheckable(0, true, false)
                for (i in 0 until bottom_nav.menu.size()) {
                    bottom_nav.menu.getItem(i).isChecked = false
                }
                bottom_nav.menu.setGroupCheckable(0, true, true)
            }
        }

        bottom_nav.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id == item.itemId) {
                return@setOnItemSelectedListener true
            }
            // Each tab switch pops back to the graph's start destination, saving the popped stack,
            // and singleTop avoids stacking a second copy of the same screen.
            val navOptionsBuilder = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(navController.graph.findStartDestination().id, false, true)
            // Home is never restored, so it opens fresh; other tabs bring back their saved stack.
            // Example: Reminders then a detail, tap Home, then tap Reminders again and the detail
            // comes back.
            if (item.itemId != R.id.navigation_home) {
                navOptionsBuilder.setRestoreState(true)
            }
            val options = navOptionsBuilder.build()
            // navigate throws IllegalArgumentException when the id is not a destination of the
            // graph; returning false leaves the tapped tab unselected.
            try {
                navController.navigate(item.itemId, null, options)
                true
            } catch (e: IllegalArgumentException) {
                Log.e("MainActivity", "Bottom nav navigace selhala pro ${item.title}: ${e.message}")
                false
            }
        }

        // Reselecting a tab pops any screens opened inside it back to the tab's own destination.
        // After a drawer screen the bottom nav still reports the last tab as selected, though that
        // tab's screen is no longer on the stack: it is then opened again.
        bottom_nav.setOnItemReselectedListener { item ->
            if (!navController.popBackStack(item.itemId, false)) {
                navController.navigate(item.itemId)
            }
        }

        // The drawer closes before navigating. Only top-level items pop back to the start
        // destination; other items are pushed onto the current stack, so back returns to the
        // screen they were opened from.
        navigationViewDrawer.setNavigationItemSelectedListener { menuItem ->
            drawerLayout.closeDrawer(GravityCompat.START)
            val selectedDestinationId = menuItem.itemId
            val graphStartDestinationId = navController.graph.findStartDestination().id
            val navOptionsBuilder = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setRestoreState(true)
            if (appBarConfiguration.topLevelDestinations.contains(selectedDestinationId)) {
                navOptionsBuilder.setPopUpTo(graphStartDestinationId, inclusive = false, saveState = true)
            }
            val options = navOptionsBuilder.build()
            try {
                navController.navigate(selectedDestinationId, null, options)
                true
            } catch (e: IllegalArgumentException) {
                Log.e("MainActivity", "Drawer navigace selhala pro položku ${menuItem.title}: ${e.message}")
                false
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // An open drawer takes priority: back only closes it, without navigating.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    if (!navController.navigateUp()) {
                        // Disables this callback and dispatches back again so the next handler, or
                        // the default finish behaviour, runs. Without disabling it first, the
                        // dispatch would call back into this same method. It is enabled again
                        // afterwards, as the default may only move the task to the background.
                        if (isEnabled) {
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                }
            }
        })

        // Creating a channel whose id already exists does not add a second channel, so this runs
        // on every start.
        createPrayerReminderNotificationChannel()
        // A recreated activity keeps its back stack, so the launch intent was already handled.
        if (savedInstanceState == null) handleIntent(intent)

        // Nastavení verze aplikace v hlavičce menu
        try {
            val headerView = navigationViewDrawer.getHeaderView(0)
            val versionTextView = headerView.findViewById<TextView>(R.id.tv_version)
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionTextView.text = "verze ${packageInfo.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("MainActivity", "Nepodařilo se zjistit verzi aplikace", e)
        }

        // Znovu naplánuje všechna aktivní upozornění po spuštění aplikace
        rescheduleAllEnabledReminders()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newest one rather
        // than the launch intent.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Launched in lifecycleScope, so the work is cancelled if the activity is destroyed; the
     * database and scheduler calls run on the IO dispatcher. Every stored reminder is scheduled if
     * enabled and cancelled otherwise, and any exception ends the whole pass with only a log
     * entry.
     */
    private fun rescheduleAllEnabledReminders() {
        lifecycleScope.launch {
            Log.d("MainActivity", "Spouštím přeplánování všech aktivních upozornění...")
            withContext(Dispatchers.IO) {
                try {
                    val reminderDao = AppDatabase.getInstance(applicationContext).reminderDao()
                    val scheduler = ReminderScheduler(applicationContext)
                    // first() takes the list current at this moment and stops collecting, so later
                    // changes to reminders are not handled here.
                    val allReminders = reminderDao.getAllRemindersFlow().first()

                    allReminders.forEach { reminder ->
                        if (reminder.isEnabled) {
                            scheduler.schedule(reminder)
                        } else {
                            scheduler.cancel(reminder)
                        }
                    }
                    Log.d("MainActivity", "Přeplánování dokončeno pro ${allReminders.size} upozornění.")
                } catch (e: Exception) {
                    Log.e("MainActivity", "Přeplánování upozornění selhalo", e)
                }
            }
        }
    }


    /**
     * Only the two custom action strings are acted on; a null intent or any other action,
     * including the normal launcher one, does nothing.
     */
    private fun handleIntent(intent: Intent?) {
        Log.d("MainActivity", "handleIntent called with action: ${intent?.action}, data: ${intent?.data}")
        when (intent?.action) {
            "NAVIGATE_HTML_EXPORT" -> {
                Log.d("MainActivity", "Navigating to HTML export (activePrayersFragment)")
                // The navigate call is posted to the next animation frame of drawerLayout rather
                // than run immediately inside onCreate or onNewIntent.
                drawerLayout.postOnAnimation {
                    navController.navigate(R.id.activePrayersFragment)
                }
            }
            "NAVIGATE_REMINDERS_LIST" -> {
                Log.d("MainActivity", "Navigating to reminders list (navigation_reminders)")
                drawerLayout.postOnAnimation {
                    navController.navigate(R.id.navigation_reminders)
                }
            }
        }
    }

    private fun createPrayerReminderNotificationChannel() {
        val name = getString(R.string.notification_channel_name_prayer_reminders)
        val descriptionText = getString(R.string.notification_channel_description_prayer_reminders)

        val importance = NotificationManager.IMPORTANCE_HIGH

        // Notifications meant for this channel have to be posted with the same id string.
        val channel = NotificationChannel("prayer_reminder_channel", name, importance).apply {
            description = descriptionText
            enableVibration(true)
        }

        val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        Log.d("MainActivity", "Notification channel 'prayer_reminder_channel' created/updated with importance $importance.")
    }

    /**
     * On the add screen the dedicated action after saving is used. Anywhere else, popping
     * inclusive of home clears the stack down to and including home before a new home is pushed: a
     * stack of home then settings becomes a single home. Navigation errors are only logged.
     */
    override fun onPrayerSaved() {
        try {
            if (navController.currentDestination?.id == R.id.navigation_add) {
                val action = R.id.action_addPrayerFragment_to_homeFragment_after_save
                navController.navigate(action)
            } else {
                Log.w("MainActivity", "onPrayerSaved voláno, ale nejsme na AddPrayerFragment. Navigace na home.")
                val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.navigation_home, inclusive = true, saveState = false)
                        .build()
                navController.navigate(R.id.navigation_home, null, navOptions)
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Navigace po uložení selhala", e)
        }
    }

    /**
     * With the drawer set as the openable layout, Up on a top-level destination opens the drawer;
     * elsewhere it pops one screen, and falls back to super when neither applies.
     */
    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }
}
