/*
 * Shows the home list of prayers and routes each user action on it to the database, to navigation
 * or to another screen. onCreateView inflates the layout and builds the adapter, whose callbacks
 * write through the DAO in the fragment's lifecycleScope. onViewCreated then adds the menu and
 * starts collectors on the HomeViewModel flows, which drive the spinner, the list, the empty text,
 * the snackbars and the update dialog. Results come back by three routes: fragment result
 * listeners set in onCreate and onStart, an activity-result launcher for the edit screen, and a
 * child-fragment result from the update dialog, which either downloads the APK or records a
 * skipped version code.
 */
package com.example.mojeprvniaplikace

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.mojeprvniaplikace.update.UpdateAvailableDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * The fragment is also the adapter's click and archive listener, so taps and archive actions reach
 * onPrayerClicked and onArchivePrayer.
 */
class HomeFragment : Fragment(), PrayerAdapter.ArchiveInteractionListener, PrayerAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView and then used by the status, priority, archive and delete writes;
     * reading it before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var prayerDao: PrayerDao
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView
    lateinit var prayerAdapter: PrayerAdapter
    /**
     * Has to be registered in onCreate, because the activity result API throws if registration
     * happens after the fragment has started.
     */
    private lateinit var editPrayerLauncher: ActivityResultLauncher<Intent>
    lateinit var loadingSpinner: ProgressBar

    /**
     * Built lazily on first access, and the factory lambda calls requireContext, so that first
     * access has to come after the fragment is attached. Both DAOs come from the same database
     * instance.
     */
    private val homeViewModel: HomeViewModel by viewModels {
        val appDatabase = AppDatabase.getInstance(requireContext())
        val dao = appDatabase.prayerDao()
        val categoryDao = appDatabase.categoryDao()
        HomeViewModelFactory(requireContext(), dao, categoryDao)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle without snackbar_message shows nothing; the rest of the bundle is not read.
        setFragmentResultListener("add_prayer_request") { _, bundle ->
            bundle.getString("snackbar_message")?.let {
                (activity as? MainActivity)?.showSnackbar(it)
            }
        }
        // A snackbar appears only for RESULT_OK with a snackbar_message extra, so canceled returns
        // and returns without the extra are silent.
        editPrayerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("snackbar_message")?.let {
                    (activity as? MainActivity)?.showSnackbar(it)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // RemindersFragment listens under the same key, and a FragmentManager keeps one listener
        // per key, dropped when its fragment is destroyed: the screen being started takes it over.
        setFragmentResultListener(ReminderSettingsFragment.REQUEST_KEY) { _, bundle ->
            bundle.getString("snackbar_message")?.let {
                (activity as? MainActivity)?.showSnackbar(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false).apply {
            // The DAO is assigned here rather than in onCreate, so the adapter callbacks and
            // onArchivePrayer can use it once the view exists.
            prayerDao = AppDatabase.getInstance(requireContext()).prayerDao()
            recyclerView = findViewById(R.id.recyclerViewPrayers)
            emptyView = findViewById(R.id.empty_view)
            loadingSpinner = findViewById(R.id.loading_spinner)

            // The adapter starts with no items and no category names; the uiState collector fills
            // both later through updateItems.
            prayerAdapter = PrayerAdapter(
                emptyList(),
                emptyMap(),
                onItemClickListener = this@HomeFragment,
                onPrayerStatusChangedListener = { prayerId, newStatus ->
                    lifecycleScope.launch {
                        // The prayer is fetched fresh by id and only the status and lastEditedTimestamp
                        // fields are replaced. If no row matches, nothing is written. This uses
                        // the fragment's scope, not the view's, so the write can outlive the view.
                        val prayerToUpdate = prayerDao.getPrayerById(prayerId)
                        prayerToUpdate?.let {
                            val updatedPrayer = it.copy(status = newStatus, lastEditedTimestamp = System.currentTimeMillis())
                            prayerDao.updatePrayer(updatedPrayer)
                        }
                    }
                },
                onPrayerPriorityChangedListener = { prayerId, newPriority ->
                    lifecycleScope.launch {
                        // Follows the same fetch, copy and update steps as the status callback,
                        // replacing only priority and lastEditedTimestamp, and it writes nothing
                        // when no row matches.
                        val prayerToUpdate = prayerDao.getPrayerById(prayerId)
                        prayerToUpdate?.let {
                            val updatedPrayer = it.copy(priority = newPriority, lastEditedTimestamp = System.currentTimeMillis())
                            prayerDao.updatePrayer(updatedPrayer)
                        }
                    }
                },
                onPrayerDeletedListener = { prayer ->
                    showDeleteConfirmationDialog(prayer)
                },
                onShareClicked = { prayer ->
                    sharePrayer(prayer)
                },
                onReminderClicked = { prayer ->
                    openReminderSettings(prayer.id)
                }
            ).apply {
                // Archive and unarchive actions from rows are delivered to this fragment's
                // onArchivePrayer and onUnarchivePrayer.
                setArchiveInteractionListener(this@HomeFragment)
            }

            recyclerView.adapter = prayerAdapter
            // Inside apply, a bare context would resolve to the inflated View's context, so the
            // qualified form is used to take the fragment's.
            recyclerView.layoutManager = LinearLayoutManager(this@HomeFragment.context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls depend on viewLifecycleOwner, so they must run after the view exists; the
        // menu provider and the collectors end when the view does.
        setupMenu()
        setupObservers()

        // The update dialog is shown through childFragmentManager, which is why its result
        // listener is set on that manager too. Because it is tied to viewLifecycleOwner, the
        // listener goes away with the view.
        childFragmentManager.setFragmentResultListener(UpdateAvailableDialog.REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            val updateInfo = homeViewModel.updateInfo.value ?: return@setFragmentResultListener
            val resultKey = bundle.getString(UpdateAvailableDialog.RESULT_KEY)

            when (resultKey) {
                UpdateAvailableDialog.ACTION_UPDATE -> {
                    Log.d("UpdateDownload", "ACTION_UPDATE received.")
                    try {
                        val url = updateInfo.url
                        Log.d("UpdateDownload", "Update URL: $url")
                        // A blank URL shows a message and returns early, and that early return
                        // also skips clearUpdateInfo below.
                        if (url.isBlank()) {
                            Log.w("UpdateDownload", "Update URL is blank.")
                            (activity as? MainActivity)?.showSnackbar("URL pro stažení není k dispozici.")
                            return@setFragmentResultListener
                        }

                        // For example, a versionName of 2.1 gives the file name
                        // modlitebni-denik-v2.1.apk.
                        val fileName = "modlitebni-denik-v${updateInfo.versionName}.apk"
                        Log.d("UpdateDownload", "File name: $fileName")

                        // DownloadManager.Request throws for URIs that are not HTTP or HTTPS; the
                        // catch below turns any such exception into a snackbar. The file is saved
                        // to the public Downloads folder, and its notification stays visible after
                        // the download completes.
                        val request = DownloadManager.Request(Uri.parse(url))
                            .setTitle("Stahuji aktualizaci...")
                            .setDescription("Modlitební deník ${updateInfo.versionName}")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                            .setMimeType("application/vnd.android.package-archive")
                        Log.d("UpdateDownload", "DownloadManager.Request created.")

                        val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // The returned download id is not kept, so this code does not follow the
                        // download after it is queued.
                        downloadManager.enqueue(request)
                        Log.i("UpdateDownload", "Download enqueued successfully.")

                        (activity as? MainActivity)?.showSnackbar("Stahování aktualizace bylo zahájeno...")

                    } catch (e: Exception) {
                        // Any exception from building or enqueuing the request lands here. A null
                        // e.message is printed as the text null in the snackbar.
                        Log.e("UpdateDownload", "Failed to start download.", e)
                        (activity as? MainActivity)?.showSnackbar("Chyba při zahájení stahování: ${e.message}")
                    }
                }
                UpdateAvailableDialog.ACTION_SKIP -> {
                    val prefs = requireContext().getSharedPreferences("update_prefs", Context.MODE_PRIVATE)
                    // Each skip overwrites the stored value, so only the most recently skipped
                    // version code is kept; apply writes the change asynchronously.
                    prefs.edit().putInt("skipped_version_code", updateInfo.versionCode).apply()
                    (activity as? MainActivity)?.showSnackbar("Tato verze byla přeskočena.")
                }
            }
            // Also reached for any result key other than the two handled above.
            homeViewModel.clearUpdateInfo()
        }
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The three child collectors are cancelled when the view drops below STARTED and are
            // launched again on the next start, so they collect from scratch after each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // 1. Sbírat Hlavní stav UI (pro seznam a menu)
                launch {
                    homeViewModel.uiState.collect { state ->
                        when (state) {
                            is HomeUiState.Loading -> {
                                // While loading, both the list and the empty text are hidden, so
                                // only the spinner shows.
                                loadingSpinner.visibility = View.VISIBLE
                                recyclerView.visibility = View.GONE
                                emptyView.visibility = View.GONE
                            }
                            is HomeUiState.Success -> {
                                loadingSpinner.visibility = View.GONE

                                // Vytvoříme mapu categoryId -> categoryName
                                val categoryMap = state.homeData.categories.associate { it.id to it.name }

                                // Vytvoříme finální seznam PrayerListItem
                                val finalList = state.homeData.prayers.map { prayer ->
                                    PrayerListItem(
                                        prayer = prayer,
                                        hasReminder = state.homeData.reminderIds.contains(prayer.id)
                                    )
                                }

                                prayerAdapter.updateItems(finalList, categoryMap)

                                // Emptiness is judged by the prayers list: zero prayers shows the
                                // empty text and hides the list, and one or more does the
                                // opposite.
                                val showEmptyView = state.homeData.prayers.isEmpty()
                                recyclerView.visibility = if (showEmptyView) View.GONE else View.VISIBLE
                                emptyView.visibility = if (showEmptyView) View.VISIBLE else View.GONE

                                // Makes onPrepareMenu run again, so the active-prayers item
                                // follows the new prayer count.
                                requireActivity().invalidateOptionsMenu()
                            }
                        }
                    }
                }

                // 2. Sbírat Jednorázové Snackbary (bez zásahu do UI stavu)
                launch {
                    // Collection runs only while the view is at least STARTED, so requireView has
                    // a view to return here.
                    homeViewModel.snackbarMessages.collect { message ->
                        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
                    }
                }

                // 3. Sbírat Jednorázové Informace o Aktualizaci (bez zásahu do UI stavu)
                launch {
                    homeViewModel.updateInfo.collect { info ->
                        // A dialog still open from before a restart is not shown a second time.
                        if (info != null && childFragmentManager.findFragmentByTag("UpdateAvailableDialog") == null) {
                            val dialog = UpdateAvailableDialog.newInstance(info)
                            dialog.show(childFragmentManager, "UpdateAvailableDialog")
                        }
                    }
                }
            }
        }
    }

    private fun setupMenu() {
        // The provider is tied to viewLifecycleOwner with RESUMED, so its items appear only while
        // this view is resumed and the provider is removed when the view is destroyed.
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.home_fragment_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                val activePrayersMenuItem = menu.findItem(R.id.action_show_active_prayers)
                val state = homeViewModel.uiState.value
                if (state is HomeUiState.Success) {
                    // For example, 4 prayers hide the item and 5 or more show it; in any state
                    // other than Success the item stays hidden.
                    activePrayersMenuItem?.isVisible = state.homeData.prayers.size >= 5
                } else {
                    activePrayersMenuItem?.isVisible = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false for any other id leaves that item to other menu handlers.
                return when (menuItem.itemId) {
                    R.id.action_show_active_prayers -> {
                        val action = HomeFragmentDirections.actionHomeFragmentToActivePrayersFragment()
                        findNavController().navigate(action)
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onPrayerClicked(prayer: Prayer) {
        // The edit screen receives only the prayer's id under PRAYER_ID, and its result comes back
        // through editPrayerLauncher.
        val intent = Intent(requireContext(), EditPrayerActivity::class.java).apply {
            putExtra("PRAYER_ID", prayer.id)
        }
        editPrayerLauncher.launch(intent)
    }

    override fun onArchivePrayer(prayer: Prayer) {
        lifecycleScope.launch {
            // The snackbar is shown only after archivePrayerById returns, and the work runs in the
            // fragment's scope rather than the view's.
            prayerDao.archivePrayerById(prayer.id)
            (activity as? MainActivity)?.showSnackbar("Modlitba '''${prayer.title}''' byla archivována.")
        }
    }

    override fun onUnarchivePrayer(prayer: Prayer) {

    }

    private fun openReminderSettings(prayerId: Long) {
        // The prayer id travels as a navigation argument; results under
        // ReminderSettingsFragment.REQUEST_KEY are caught by the listener that onStart sets.
        val action = HomeFragmentDirections.actionHomeFragmentToReminderSettingsFragment(prayerId)
        findNavController().navigate(action)
    }

    /**
     * Nothing is deleted until the positive button is pressed, and Zrušit only closes the dialog.
     */
    private fun showDeleteConfirmationDialog(prayer: Prayer) {
        AlertDialog.Builder(requireContext())
            .setTitle("Smazat modlitbu?")
            .setMessage("Opravdu chcete smazat modlitbu '''${prayer.title}'''? Tato akce je nevratná.")
            .setPositiveButton("Smazat") { dialog, _ ->
                lifecycleScope.launch {
                    // The delete runs in the fragment's lifecycleScope, so dismissing the dialog
                    // right after it does not cancel the delete.
                    prayerDao.deletePrayerById(prayer.id)
                    (activity as? MainActivity)?.showSnackbar("Modlitba '''${prayer.title}''' byla smazána.")
                }
                dialog.dismiss()
            }
            .setNegativeButton("Zrušit", null)
            .show()
    }

    private fun sharePrayer(prayer: Prayer) {
        // Null or blank optional fields are left out. For example, a title T with only personName
        // N set gives *T*, a blank line, and then Jméno: N.
        val shareText = buildString {
            append("*${prayer.title}*\n\n")
            if (!prayer.shortDescription.isNullOrBlank()) {
                append("Popis: ${prayer.shortDescription}\n")
            }
            if (!prayer.personName.isNullOrBlank()) {
                append("Jméno: ${prayer.personName}\n")
            }
            if (!prayer.fullDescription.isNullOrBlank()) {
                append("\nPodrobný popis:\n${prayer.fullDescription}")
            }
        }

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Modlitba: ${prayer.title}")
            // The trim removes the trailing newline that is left when fullDescription is absent.
            putExtra(Intent.EXTRA_TEXT, shareText.trim())
        }

        try {
            // The chooser asks the user which app to use each time. If no activity can take the
            // intent, the ActivityNotFoundException is caught and a snackbar is shown instead.
            val shareIntent = Intent.createChooser(sendIntent, "Sdílet modlitbu pomocí...")
            startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            (activity as? MainActivity)?.showSnackbar("Není k dispozici žádná aplikace pro sdílení.")
        }
    }
}
