/*
 * Shows all prayers as one HTML-formatted text block, read once from the database when the view is
 * created. loadAndDisplayContent fetches a snapshot of prayers, and generateHtmlContent picks a
 * per-category or per-person layout from a stored preference. The result is rendered with
 * clickable links. The loaded list is kept in prayers so onPrepareOptionsMenu can toggle a menu
 * item, and the menu is invalidated after loading so that check runs again.
 */
package com.example.mojeprvniaplikace

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.mojeprvniaplikace.databinding.FragmentActivePrayersBinding
import com.google.android.material.color.MaterialColors
import kotlin.comparisons.compareBy
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ActivePrayersFragment : Fragment() {

    private var _binding: FragmentActivePrayersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var prayerDao: PrayerDao
    private lateinit var categoryDao: CategoryDao
    private var prayers: List<Prayer> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivePrayersBinding.inflate(inflater, container, false)
        prayerDao = AppDatabase.getInstance(requireContext()).prayerDao()
        categoryDao = AppDatabase.getInstance(requireContext()).categoryDao()
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAndDisplayContent()
    }

    private fun loadAndDisplayContent() {
        // The view lifecycle scope cancels this coroutine when the view is destroyed, so the
        // binding is not touched after it has been cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes a single snapshot of the flow, so later database changes do not
            // refresh the text.
            prayers = prayerDao.getAllPrayers().first()
            val htmlContent = generateHtmlContent(prayers)
            binding.activePrayersHtmlText.text = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY)
            binding.activePrayersHtmlText.movementMethod = LinkMovementMethod.getInstance()
            // Until now prayers was empty and the menu item hidden; invalidating makes
            // onPrepareOptionsMenu run again with the loaded list.
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_show_active_prayers)?.isVisible = prayers.isNotEmpty()
    }

    private suspend fun generateHtmlContent(prayers: List<Prayer>): String {
        if (prayers.isEmpty()) {
            return "Nemáte žádné aktivní modlitby."
        }
        val attrColor = MaterialColors.getColor(requireContext(), R.attr.htmlReportNameColor, android.graphics.Color.BLACK)
        // Masking with 0xFFFFFF drops the alpha byte so the font tag gets a six-digit color, e.g.
        // 0xFF336699 becomes "#336699".
        val colorStr = String.format("#%06X", 0xFFFFFF and attrColor)

        val areCategoriesEnabled = SharedPreferencesHelper.areCategoriesEnabled(requireContext())

        return if (areCategoriesEnabled) {
            generateContentByCategories(prayers, colorStr)
        } else {
            generateContentByPerson(prayers, colorStr)
        }
    }

    private suspend fun generateContentByCategories(prayers: List<Prayer>, colorStr: String): String {
        val allCategories = categoryDao.getAllCategories().first()
        val categoryMap = allCategories.associateBy { it.id }
        val groupedByCategory = prayers.groupBy { it.categoryId }
        val sb = StringBuilder()
        // Categories are ordered by name in case-sensitive natural order. A null categoryId or an
        // id missing from the category table has no name, so it sorts last under the fallback
        // label.
        groupedByCategory.keys.sortedWith(compareBy(nullsLast(naturalOrder())) { categoryMap[it]?.name }).forEach { categoryId ->
            val categoryPrayers = groupedByCategory[categoryId] ?: return@forEach
            val categoryName = categoryMap[categoryId]?.name ?: "Bez kategorie"
            sb.append("<b><u>${TextUtils.htmlEncode(categoryName.uppercase())}:</u></b><br/>")
            // Blank names map to null so they join prayers without a name in one unnamed group.
            val groupedByPerson = categoryPrayers.groupBy { it.personName?.takeIf { name -> name.isNotBlank() } }
            // Named groups sort case-insensitively and the unnamed group comes last, without a
            // heading and indented one level less.
            groupedByPerson.keys.sortedWith(nullsLast(String.CASE_INSENSITIVE_ORDER)).forEach { personName ->
                val personPrayers = groupedByPerson[personName]!!
                if (personName != null) {
                    sb.append("&#160;&#160;<font color='$colorStr'><b>${TextUtils.htmlEncode(personName)}:</b></font><br/>")
                    personPrayers.forEach { prayer ->
                        sb.append("&#160;&#160;&#160;&#160;• ${TextUtils.htmlEncode(prayer.title)}<br/>")
                    }
                } else {
                    personPrayers.forEach { prayer ->
                        sb.append("&#160;&#160;• ${TextUtils.htmlEncode(prayer.title)}<br/>")
                    }
                }
                sb.append("<br/>")
            }
        }
        return sb.toString()
    }

    private fun generateContentByPerson(prayers: List<Prayer>, colorStr: String): String {
        // Null or blank names share one fallback key, which the next two lines keep out of the
        // sorted names and append at the end.
        val groupedByPerson = prayers.groupBy { it.personName.takeIf { name -> !name.isNullOrBlank() } ?: "Ostatní" }
        val sb = StringBuilder()
        val ostatniKey = groupedByPerson.keys.filter { it == "Ostatní" }
        val otherKeys = groupedByPerson.keys.filter { it != "Ostatní" }.sortedWith(String.CASE_INSENSITIVE_ORDER)
        (otherKeys + ostatniKey).forEach { personName ->
            val personPrayers = groupedByPerson[personName]!!
            sb.append("<font color='$colorStr'><b>${TextUtils.htmlEncode(personName)}:</b></font><br/>")
            personPrayers.forEach { prayer ->
                sb.append("&#8226; ${TextUtils.htmlEncode(prayer.title)}<br/>")
            }
            sb.append("<br/>")
        }
        return sb.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which the fragment instance may
        // outlive.
        _binding = null
    }
}
