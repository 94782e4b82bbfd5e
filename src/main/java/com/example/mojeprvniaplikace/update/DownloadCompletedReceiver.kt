/*
 * Responds to the download manager's completion broadcast by opening the finished file in the
 * system package installer. onReceive filters on the action and a valid download id.
 * initiateInstall then resolves that id to a content URI and starts an ACTION_VIEW intent for it.
 * Any failure is only logged.
 */
package com.example.mojeprvniaplikace.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class DownloadCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("InstallReceiver", "onReceive called with action: ${intent.action}")
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            Log.d("InstallReceiver", "Download completed with ID: $downloadId")
            // getLongExtra returns the -1 default when the extra is missing, so in that case no
            // download is looked up.
            if (downloadId != -1L) {
                initiateInstall(context, downloadId)
            }
        }
    }

    private fun initiateInstall(context: Context, downloadId: Long) {
        Log.d("InstallReceiver", "Initiating install for download ID: $downloadId")
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val fileUri = downloadManager.getUriForDownloadedFile(downloadId)

        if (fileUri == null) {
            Log.e("InstallReceiver", "Could not get URI for downloaded file. The file might have been deleted or the download failed.")
            return
        } else {
            Log.d("InstallReceiver", "Got URI for downloaded file: $fileUri")
        }

        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, "application/vnd.android.package-archive")
            // A receiver's context is not an activity, so starting an activity from it requires a
            // new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Lets the installer read the content URI it is handed.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            Log.d("InstallReceiver", "Starting install intent for URI: $fileUri")
            context.startActivity(installIntent)
        } catch (e: Exception) {
            Log.e("InstallReceiver", "Error starting install intent. This can happen if the 'Install unknown apps' permission is not granted.", e)
        }
    }
}
