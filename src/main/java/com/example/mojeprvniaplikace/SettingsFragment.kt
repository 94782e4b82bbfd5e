/*
 * Builds the settings screen in code. A general category holds a switch for prayer categories and
 * an entry that reopens the first-launch wizard, and an appearance category holds the dark-mode
 * switch. Each switch forwards its new value, to SharedPreferencesHelper or ThemeManager, and
 * accepts the change by returning true. All three icons get the same tint, and onViewCreated puts
 * a gradient behind a transparent list.
 */
package com.example.mojeprvniaplikace

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.example.mojeprvniaplikace.wizard.FirstLaunchWizardActivity

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        // The screen is built in memory and appears only once it is assigned to preferenceScreen
        // at the end, so every preference must be added before that.
        val screen: PreferenceScreen = preferenceManager.createPreferenceScreen(context)

        // General Settings Category
        val generalCategory = PreferenceCategory(context).apply {
            title = "Obecná nastavení"
            // Reserves icon space in this category's rows; the appearance category turns it off.
            isIconSpaceReserved = true
        }
        screen.addPreference(generalCategory)

        // Toggle for showing/hiding prayer categories
        val enableCategoriesSwitch = SwitchPreferenceCompat(context).apply {
            // Because a key is set, the switch also stores its own value under this key, in
            // addition to what the change listener saves.
            key = SharedPreferencesHelper.KEY_CATEGORIES_ENABLED
            title = "Povolit kategorie modliteb"
            summaryOn = "Kategorie jsou povoleny."
            summaryOff = "Kategorie jsou skryty."
            ContextCompat.getDrawable(context, R.drawable.ic_category_black)?.let { drawable ->
                val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.image_color))
                icon = wrappedDrawable
            }
            setOnPreferenceChangeListener { _, newValue ->
                val isEnabled = newValue as Boolean
                SharedPreferencesHelper.saveCategoriesEnabled(requireContext(), isEnabled)
                true
            }
        }
        generalCategory.addPreference(enableCategoriesSwitch)

        // Re-run First Launch Wizard
        val wizardPreference = Preference(context).apply {
            // This key only identifies the entry, since nothing is saved under it.
            key = "rerun_wizard"
            title = "Znovu spustit průvodce nastavením"
            summary = "Zobrazí průvodce pro optimalizaci notifikací a reminderů."
            ContextCompat.getDrawable(context, R.drawable.ic_tour)?.let { drawable ->
                val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.image_color))
                icon = wrappedDrawable
            }
            setOnPreferenceClickListener {
                // Start the wizard again
                val intent = Intent(requireContext(), FirstLaunchWizardActivity::class.java)
                startActivity(intent)
                true
            }
        }
        generalCategory.addPreference(wizardPreference)

        // Theme Settings Category
        val appearanceCategory = PreferenceCategory(context).apply {
            title = "Vzhled"
            isIconSpaceReserved = false
        }
        screen.addPreference(appearanceCategory)

        // Theme toggle
        val darkModeSwitch = SwitchPreferenceCompat(context).apply {
            key = "dark_theme_enabled"
            title = getString(R.string.theme_title)
            summaryOn = getString(R.string.theme_summary_on)
            summaryOff = getString(R.string.theme_summary_off)
            ContextCompat.getDrawable(context, R.drawable.ic_dark_mode)?.let { drawable ->
                val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.image_color))
                icon = wrappedDrawable // Set the drawable as the icon for the Preference
            }

            // The starting state is read from ThemeManager, so the switch reflects that stored
            // value when the screen is built.
            isChecked = ThemeManager.isDarkModeEnabled(requireContext())

            setOnPreferenceChangeListener { _, newValue ->
                val isEnabled = newValue as Boolean
                // The new value goes to ThemeManager before the switch accepts the change.
                ThemeManager.setDarkModeEnabled(requireContext(), isEnabled)
                true
            }
        }
        appearanceCategory.addPreference(darkModeSwitch)

        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply gradient background to the fragment's root view
        val gradientBackground = ContextCompat.getDrawable(requireContext(), R.drawable.background_gradient)
        // The gradient replaces any background the root view already had.
        view.background = gradientBackground

        // Ensure the PreferenceFragmentCompat list view is transparent
        listView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }
}
