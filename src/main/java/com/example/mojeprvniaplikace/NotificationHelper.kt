/*
 * Builds and posts Android notifications for reminders. A notification for a single reminder takes
 * its title from the reminder or its prayer. A summary notification lists a set of prayers, either
 * as a flat list or grouped by category. Both paths first make sure a channel exists for the
 * reminder's sound and vibration, then derive the same channel ID again to build the notification,
 * so the two always match. Each reminder notification is keyed by its reminder ID, while the
 * summary always reuses one fixed ID, so a new summary replaces the previous one.
 */
package com.example.mojeprvniaplikace

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.Locale

class NotificationHelper(private val context: Context) {

    /**
     * Fetched once at construction. prayerDao is read only in showNotification, and categoryDao
     * only in showSummaryNotification when categories are enabled.
     */
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val prayerDao = AppDatabase.getInstance(context).prayerDao()
    private val categoryDao = AppDatabase.getInstance(context).categoryDao()

    companion object {
        private const val TAG = "NotificationHelper"
        private const val CHANNEL_ID_PREFIX = "prayer_reminders_"
        // Serves both as the summary's notification ID and as its PendingIntent request code.
        const val SUMMARY_NOTIFICATION_ID = -1001
    }

    // Funkce pro získání unikátního ID kanálu na základě URI zvuku
    private fun getChannelId(soundUri: Uri?, vibrationEnabled: Boolean): String {
        // A null or empty URI maps to one shared silent channel; otherwise only the last path
        // segment names the channel, so two sound URIs ending in the same segment share one
        // channel. Reminders without vibration get a channel of their own.
        val vibration = if (vibrationEnabled) "" else "_no_vibration"
        // For example, a sound URI whose last segment is bell, with vibration off, yields
        // prayer_reminders_bell_no_vibration.
        return if (soundUri?.toString().isNullOrEmpty()) {
            "${CHANNEL_ID_PREFIX}silent$vibration"
        } else {
            "${CHANNEL_ID_PREFIX}${soundUri?.lastPathSegment}$vibration"
        }
    }

    /**
     * Registers a channel for this reminder's sound and vibration combination unless one with the
     * derived ID is already registered.
     */
    private suspend fun createNotificationChannel(reminder: Reminder) {
        val soundUri = reminder.soundUri?.let { Uri.parse(it) }
        val channelId = getChannelId(soundUri, reminder.vibrationEnabled)

        // A channel's sound and vibration are fixed once created, so the first reminder to create
        // a given ID sets them for every later reminder with the same sound and vibration.
        if (notificationManager.getNotificationChannel(channelId) != null) {
            return
        }
        // Every channel gets the same visible name, whatever its sound or vibration.
        val name = "Připomenutí"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, name, importance).apply {
            setSound(soundUri, AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build())
            if (reminder.vibrationEnabled) {
                // Starts at once, vibrates 500 ms, pauses 200 ms, then vibrates 500 ms again.
                vibrationPattern = longArrayOf(0, 500, 200, 500)
                enableVibration(true)
            } else {
                enableVibration(false)
            }
        }
        notificationManager.createNotificationChannel(channel)
    }

    suspend fun showNotification(reminder: Reminder) {
        Log.d(TAG, "--- showNotification CALLED ---")
        Log.d(TAG, "Reminder ID: ${reminder.id}")

        // The channel must exist before notify on Android 8 and later, or the notification is not
        // shown.
        createNotificationChannel(reminder)

        val title: String
        val text: String

        // The prayer is looked up only when the reminder has a prayer ID. If no prayer is found,
        // control falls through to the general case.
        val prayerForReminder = reminder.prayerId?.let { prayerDao.getPrayerById(it) }

        // Interval repetition takes precedence, so its title comes from the reminder even when a
        // prayer is attached. A null reminder title falls back to the app name.
        if (reminder.isIntervalRepetitionEnabled) {
            title = reminder.title ?: context.getString(R.string.app_name)
            text = ""
            Log.d(TAG, "Type: Interval Repetition")
        } else if (prayerForReminder != null) {
            title = prayerForReminder.title
            text = context.getString(R.string.individual_reminder_notification_text)
            Log.d(TAG, "Type: Prayer-specific")
        } else {
            title = context.getString(R.string.individual_reminder_notification_text) + "..."
            text = ""
            Log.d(TAG, "Type: General")
        }
        Log.d(TAG, "Content: title='$title', text='$text'")


        val intent = Intent(context, MainActivity::class.java).apply {
            action = "NAVIGATE_REMINDERS_LIST"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The reminder ID in the data URI lets MainActivity tell which reminder opened it.
            data = Uri.parse("mojeprvniaplikace://reminder/${reminder.id}")
        }
        Log.d(TAG, "Intent created with action: ${intent.action}, data: ${intent.data}")


        // Using the reminder ID as the request code keeps each reminder's pending intent separate.
        // The Long ID is narrowed with toInt, so IDs beyond the Int range wrap to other values.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            reminder.id.toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val soundUri = reminder.soundUri?.let { Uri.parse(it) }
        // Recomputed from the same inputs as in createNotificationChannel, so it names the channel
        // created just above.
        val channelId = getChannelId(soundUri, reminder.vibrationEnabled)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notification = builder.build()

        // Posting is switched to the main dispatcher; everything before it runs on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            notificationManager.notify(reminder.id.toInt(), notification)
            Log.d(TAG, "Notification displayed with ID: ${reminder.id.toInt()}")
        }
    }

    suspend fun showSummaryNotification(reminder: Reminder, prayers: List<Prayer>) {
        Log.d(TAG, "--- showSummaryNotification CALLED ---")
        Log.d(TAG, "Prayer count: ${prayers.size}")
        // The channel is created even when the list is empty, before the early return.
        createNotificationChannel(reminder)
        if (prayers.isEmpty()) {
            Log.d(TAG, "No prayers, returning.")
            return
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            action = "NAVIGATE_HTML_EXPORT"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            data = Uri.parse("mojeprvniaplikace://summary")
        }
        Log.d(TAG, "Summary intent created with action: ${intent.action}, data: ${intent.data}")

        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            SUMMARY_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val title = context.getString(R.string.summary_reminder_notification_title)
        // With 3 prayers, the count selects the plural form and also fills the format argument.
        val text = context.resources.getQuantityString(R.plurals.summary_reminder_notification_text, prayers.size, prayers.size)

        val areCategoriesEnabled = SharedPreferencesHelper.areCategoriesEnabled(context)

        // In the flat form each prayer gets its own line, for example "Prayer (Jan)". When the
        // person name is blank, only the title appears.
        val summaryContent = if (!areCategoriesEnabled) {
            prayers.joinToString(separator = "\n") {
                if (it.personName.isNullOrBlank()) {
                    it.title
                } else {
                    "${it.title} (${it.personName})"
                }
            }
        } else {
            // first takes the current emission of the categories Flow and then stops collecting.
            val allCategories = categoryDao.getAllCategories().first()
            val categoryMap = allCategories.associate { it.id to it.name }
            // groupBy keeps the prayers' input order within each group. Prayers with a null
            // categoryId form a group of their own.
            val prayersByCategory = prayers.groupBy { it.categoryId }
            val stringBuilder = StringBuilder()

            // Categories without a name are sorted last
            prayersByCategory.keys.sortedWith(compareBy(nullsLast()) { categoryMap[it] }).forEach { categoryId ->
                val categoryPrayers = prayersByCategory[categoryId]
                if (categoryPrayers != null) {
                    // Any group whose ID has no category name, including the null group, is
                    // labelled Bez kategorie. For example, groups Rodina and unnamed yield
                    // "RODINA: A, B", then "BEZ KATEGORIE: C", with a trailing newline after each
                    // line.
                    val categoryName = categoryMap[categoryId] ?: "Bez kategorie"
                    val prayersString = categoryPrayers.joinToString(separator = ", ") {
                        if (it.personName.isNullOrBlank()) {
                            it.title
                        } else {
                            "${it.title} (${it.personName})"
                        }
                    }
                    stringBuilder.append("${categoryName.uppercase(Locale.getDefault())}: $prayersString").append('\n')
                }
            }
            stringBuilder.toString()
        }
        

        // The expanded view shows the whole multi-line content, while the collapsed view shows
        // only the count text.
        val style = NotificationCompat.BigTextStyle().bigText(summaryContent)

        val soundUri = reminder.soundUri?.let { Uri.parse(it) }
        val channelId = getChannelId(soundUri, reminder.vibrationEnabled)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_reminders)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(style)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notification = builder.build()

        withContext(Dispatchers.Main) {
            // The fixed ID means each summary replaces the previous one instead of stacking beside
            // it.
            notificationManager.notify(SUMMARY_NOTIFICATION_ID, notification)
            Log.d(TAG, "Summary notification displayed with ID: $SUMMARY_NOTIFICATION_ID")
        }
    }
}
