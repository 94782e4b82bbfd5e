/*
 * Turns a list of prayer items into expandable RecyclerView rows. Each row gets a background color
 * from its priority and a border color from its status, optional detail fields, and a bottom bar
 * with status and priority spinners and action buttons. The adapter never changes the data itself:
 * every action hands the prayer or its id to a callback given in the constructor, or to an archive
 * listener that can be set later. At most one row is expanded at a time. Its index is kept in
 * expandedPosition, and a tap sends payload-tagged change notices so that only the expandable
 * section is toggled.
 */
package com.example.mojeprvniaplikace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * expandedPosition defaults to RecyclerView.NO_POSITION, which matches no row, so every row starts
 * collapsed.
 */
class PrayerAdapter(
    private var items: List<PrayerListItem>,
    private var categoryMap: Map<Int, String>,
    private val onItemClickListener: OnItemClickListener,
    private val onPrayerStatusChangedListener: (prayerId: Long, newStatus: Status) -> Unit,
    private val onPrayerPriorityChangedListener: (prayerId: Long, newPriority: Priority) -> Unit,
    private val onPrayerDeletedListener: (prayer: Prayer) -> Unit,
    private val onShareClicked: (prayer: Prayer) -> Unit,
    private val onReminderClicked: (prayer: Prayer) -> Unit,
    private var expandedPosition: Int = RecyclerView.NO_POSITION
) : RecyclerView.Adapter<PrayerAdapter.PrayerViewHolder>() {

    interface OnItemClickListener {
        fun onPrayerClicked(prayer: Prayer)
    }

    interface ArchiveInteractionListener {
        fun onArchivePrayer(prayer: Prayer)
        fun onUnarchivePrayer(prayer: Prayer)
    }

    /**
     * This listener is set after construction and may stay null. In that case the archive button's
     * safe calls do nothing.
     */
    private var archiveInteractionListener: ArchiveInteractionListener? = null

    fun setArchiveInteractionListener(listener: ArchiveInteractionListener) {
        this.archiveInteractionListener = listener
    }

    /**
     * Each child view is looked up once, when the holder is created. Because the properties are
     * non-null, the layout must contain every one of these ids.
     */
    class PrayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val reminderIcon: ImageView = view.findViewById(R.id.imageViewReminderIndicator)
        val prayerItemLayout: RelativeLayout = view.findViewById(R.id.prayer_item_layout)
        val statusBorder: View = view.findViewById(R.id.status_border_view)
        val prayerTitle: TextView = view.findViewById(R.id.textViewPrayerTitle)

        val expandableLayout: LinearLayout = view.findViewById(R.id.expandableLayout)
        val layoutShortDescription: LinearLayout = view.findViewById(R.id.layoutShortDescription)
        val textViewShortDescValue: TextView = view.findViewById(R.id.textViewShortDescValue)
        val layoutPersonName: LinearLayout = view.findViewById(R.id.layoutPersonName)
        val textViewPersonNameValue: TextView = view.findViewById(R.id.textViewPersonNameValue)
        val layoutFullDescription: LinearLayout = view.findViewById(R.id.layoutFullDescription)
        val textViewFullDescriptionValue: TextView = view.findViewById(R.id.textViewFullDescriptionValue)
        val layoutCategory: LinearLayout = view.findViewById(R.id.layoutCategory)
        val textViewCategoryName: TextView = view.findViewById(R.id.textViewCategoryName)

        val spinnerStatus: Spinner = view.findViewById(R.id.spinnerStatus)
        val spinnerPriority: Spinner = view.findViewById(R.id.spinnerPriority)
        val buttonEdit: ImageButton = view.findViewById(R.id.buttonEdit)
        val buttonDelete: ImageButton = view.findViewById(R.id.buttonDelete)
        val buttonShare: ImageButton = view.findViewById(R.id.buttonShare)
        val buttonArchive: ImageButton = view.findViewById(R.id.buttonArchive)
        val buttonReminder: ImageButton = view.findViewById(R.id.buttonReminder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrayerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        val view = inflater.inflate(R.layout.list_item_prayer, parent, false)
        return PrayerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PrayerViewHolder, position: Int) {
        val listItem = items[position]
        val item = listItem.prayer
        val context = holder.itemView.context

        // The reminder flag comes from the list item wrapper, not from the prayer.
        holder.reminderIcon.visibility = if (listItem.hasReminder) View.VISIBLE else View.GONE

        val priorityColorResId = item.priority.getBackgroundColorResId()
        holder.prayerItemLayout.setBackgroundColor(ContextCompat.getColor(context, priorityColorResId))

        val statusBorderColorResId = item.status.getBorderColorResId()
        holder.statusBorder.setBackgroundColor(ContextCompat.getColor(context, statusBorderColorResId))

        holder.prayerTitle.text = item.title

        // --- Logika pro rozbalenou sekci ---
        holder.layoutShortDescription.visibility = if (item.shortDescription.isNullOrBlank()) View.GONE else View.VISIBLE
        // The text is assigned even when the section is hidden, so a recycled holder never keeps a
        // previous prayer's value.
        holder.textViewShortDescValue.text = item.shortDescription

        holder.layoutPersonName.visibility = if (item.personName.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.textViewPersonNameValue.text = item.personName

        holder.layoutFullDescription.visibility = if (item.fullDescription.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.textViewFullDescriptionValue.text = item.fullDescription

        // The category row appears only when the preference is on, the id exists in categoryMap,
        // and the name is not the literal "Bez kategorie". An id missing from the map hides the
        // row.
        val categoriesEnabled = SharedPreferencesHelper.areCategoriesEnabled(context)
        val categoryName = categoryMap[item.categoryId]
        if (categoriesEnabled && categoryName != null && categoryName != "Bez kategorie") {
            holder.layoutCategory.visibility = View.VISIBLE
            holder.textViewCategoryName.text = categoryName
        } else {
            holder.layoutCategory.visibility = View.GONE
        }

        // --- Logika pro spodní lištu ---
        val czechStatuses = Status.values().map { it.toCzechString() }
        // Entries are built in enum declaration order, so spinner position equals ordinal. For
        // example, a status with ordinal 2 is selected at position 2 and maps back through
        // Status.values()[2].
        val statusSpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, czechStatuses)
        statusSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        holder.spinnerStatus.adapter = statusSpinnerAdapter
        // Passing false to setSelection skips the animation. The spinner may still report this
        // initial selection to the listener assigned next.
        holder.spinnerStatus.setSelection(item.status.ordinal, false)
        holder.spinnerStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val newStatus = Status.values()[position]
                // The item was captured at bind time. Comparing against its status stops the
                // initial or re-bound selection from being reported as a change, so only a
                // different choice reaches the callback.
                if (newStatus != item.status) { onPrayerStatusChangedListener(item.id, newStatus) }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        val czechPriorities = Priority.values().map { it.toCzechString() }
        val prioritySpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, czechPriorities)
        prioritySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        holder.spinnerPriority.adapter = prioritySpinnerAdapter
        holder.spinnerPriority.setSelection(item.priority.ordinal, false)
        holder.spinnerPriority.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val newPriority = Priority.values()[position]
                // Same guard as the status spinner: re-selecting the bound priority does not call
                // the callback.
                if (newPriority != item.priority) { onPrayerPriorityChangedListener(item.id, newPriority) }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Editing goes through this button because a tap on the row itself toggles expansion
        // instead.
        holder.buttonEdit.setOnClickListener { onItemClickListener.onPrayerClicked(item) }
        holder.buttonDelete.setOnClickListener { onPrayerDeletedListener(item) }
        holder.buttonShare.setOnClickListener { onShareClicked(item) }

        // The same button either archives or unarchives, depending on the bound prayer's current
        // flag.
        holder.buttonArchive.setOnClickListener {
            if (item.isArchived) {
                archiveInteractionListener?.onUnarchivePrayer(item)
            } else {
                archiveInteractionListener?.onArchivePrayer(item)
            }
        }

        // Archived prayers hide the reminder button. Its click listener below is still attached.
        holder.buttonReminder.visibility = if (item.isArchived) View.GONE else View.VISIBLE

        // The icon and accessibility text are swapped to match the action the button will perform.
        if (item.isArchived) {
            holder.buttonArchive.setImageResource(R.drawable.ic_unarchive)
            holder.buttonArchive.contentDescription = context.getString(R.string.content_description_unarchive_prayer)
        } else {
            holder.buttonArchive.setImageResource(R.drawable.ic_archive)
            holder.buttonArchive.contentDescription = context.getString(R.string.content_description_archive_prayer)
        }

        holder.buttonReminder.setOnClickListener { onReminderClicked(item) }

        val isExpanded = position == expandedPosition
        holder.expandableLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // The lambda uses the position captured at this bind. For example, with row 3 expanded,
        // tapping row 5 sets expandedPosition to 5 and notifies rows 3 and 5. Tapping row 5 again
        // resets expandedPosition to NO_POSITION.
        holder.itemView.setOnClickListener {
            val previouslyExpandedPosition = expandedPosition
            expandedPosition = if (position == expandedPosition) RecyclerView.NO_POSITION else position
            notifyItemChanged(previouslyExpandedPosition, "payload_expansion")
            notifyItemChanged(expandedPosition, "payload_expansion")
        }
    }

    /**
     * Notices carrying the expansion payload only toggle the expandable section's visibility. Any
     * other update goes to the base implementation, which runs the full two-argument bind.
     */
    override fun onBindViewHolder(holder: PrayerViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains("payload_expansion")) {
            val isExpanded = position == expandedPosition
            holder.expandableLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The list and the category map are replaced together so that category names match the new
     * items. notifyDataSetChanged rebinds every row. expandedPosition is not reset, so the
     * expansion stays on the same index.
     */
    fun updateItems(newItems: List<PrayerListItem>, newCategoryMap: Map<Int, String>) {
        items = newItems
        categoryMap = newCategoryMap
        notifyDataSetChanged()
    }
}
