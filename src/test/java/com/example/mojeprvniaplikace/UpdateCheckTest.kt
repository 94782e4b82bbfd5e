/*
 * Checks the update check that runs when the main screen starts. UpdateServer serves a
 * version.json written to a temporary folder, and the system property update.baseUrl points the
 * app at it. The tests follow the dialog's buttons, the download queued with the shadow
 * DownloadManager, and the installer started on ACTION_DOWNLOAD_COMPLETE. A served versionCode of
 * 1 counts as up to date, while 2 and above are offered. Checks that end without a dialog are
 * detected through the verdict the checker prints.
 */
package com.example.mojeprvniaplikace

import android.app.DownloadManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import updateserver.UpdateServer

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @get:Rule val folder = TemporaryFolder()
    /**
     * Started by the first serve call and reused by later calls in the same test, which only
     * rewrite version.json. Stopped in tearDown.
     */
    private var server: HttpServer? = null
    /**
     * Restored in tearDown, so later tests keep the base URL that resetDatabase set.
     */
    private var savedBaseUrl: String? = null
    /**
     * Never fetched: the test only compares it with the URI of the queued download request.
     */
    private val apkUrl = "http://127.0.0.1:9/modlitebni-denik-v1.2.apk"
    private val app get() = TestSupport.app
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    @Before fun setUp() {
        TestSupport.resetDatabase()
        savedBaseUrl = System.getProperty("update.baseUrl")
    }

    @After fun tearDown() {
        server?.stop(0)
        // The !! holds because resetDatabase in setUp always sets this property before it is read.
        System.setProperty("update.baseUrl", savedBaseUrl!!)
    }

    /** Puts version.json on the update server stand-in and points the app at it. */
    private fun serve(versionCode: Int) {
        val dir = File(folder.root, "modlitebni_denik/releases").apply { mkdirs() }
        File(dir, "version.json").writeText(
            """{"updates":[{"versionCode":$versionCode,"versionName":"1.$versionCode","url":"$apkUrl","changeLog":"Opravy chyb"}]}"""
        )
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // on the next line.
        if (server == null) server = UpdateServer.start(0, folder.root.toPath())
        System.setProperty("update.baseUrl", "http://127.0.0.1:${server!!.address.port}/")
    }

    private fun updateDialog(): AlertDialog {
        // The check runs in the background, so the dialog appears only after some looper idling.
        TestSupport.waitFor("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun newerVersionOffersUpdate_downloadIsQueued_finishedDownloadOpensInstaller() {
        serve(2)
        val main = TestSupport.startMain().get()
        val dialog = updateDialog()
        // The title is built from the served versionName, "1.2" for versionCode 2.
        assertEquals("Nová verze k dispozici: 1.2", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Opravy chyb", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Exactly one download request queued by the positive button.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(apkUrl, request.uri.toString())
        assertEquals("Stahování aktualizace bylo zahájeno...",
            main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())

        // Marking the request successful lets the completion handler find a finished download.
        // Clearing earlier starts ensures that nextStartedActivity returns the installer.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        shadowOf(app).clearNextStartedActivities()
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.id))
        idle()
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(ContentUris.withAppendedId(Uri.parse("content://downloads/all_downloads"), request.id), install.data)
    }

    @Test
    fun laterLeavesEverything_skipRemembersTheVersion() {
        serve(3)
        val prefs = app.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)
        TestSupport.startMain()
        // The neutral button postpones the update and stores no skipped version.
        updateDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertFalse(prefs.contains("skipped_version_code"))

        TestSupport.startMain()
        // The negative button skips version 3 and queues no download.
        updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(3, prefs.getInt("skipped_version_code", -1))
        assertEquals(0, downloads.requestCount)

        // The skipped version is not offered again; a newer one is.
        ShadowDialog.reset()
        startAndWaitForCheck("App is up to date")
        assertNull(ShadowDialog.getLatestDialog())
        // The running server now offers version 4, which is newer than the skipped 3.
        serve(4)
        TestSupport.startMain()
        assertEquals("Nová verze k dispozici: 1.4", updateDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun sameVersionOrNoServerOpensNothing() {
        serve(1)
        startAndWaitForCheck("App is up to date")
        // No server listens on this port, so the check fails and prints its failure verdict.
        System.setProperty("update.baseUrl", "http://127.0.0.1:1/")
        startAndWaitForCheck("FAILED to check for updates")
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** UpdateChecker prints its verdict; that is the only sign that a check ended without a dialog. */
    private fun startAndWaitForCheck(verdict: String) {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Standard output goes into a buffer with autoflush on, so the printed verdict is visible
        // to the waitFor condition as soon as it is written.
        System.setOut(PrintStream(out, true))
        try {
            TestSupport.startMain()
            TestSupport.waitFor(verdict) { out.toString().contains(verdict) }
            idle()
        } finally {
            // Restored in finally, so a timed-out wait does not leave System.out redirected for
            // later tests.
            System.setOut(console)
        }
    }

    @Test
    fun downloadCompleteWithoutAFinishedDownloadOpensNothing() {
        // One broadcast carries no download id and the other an id with no queued request. Neither
        // may start an installer.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L))
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
