/*
 * Fetches the server's version manifest and decides whether to offer an update. checkForUpdate
 * takes the first entry of the updates list and compares its versionCode with the installed app's.
 * It returns that entry only when it is newer and differs from the code stored as skipped in the
 * update_prefs file. Every other outcome, including network or parse errors, yields null. Moshi,
 * with Kotlin reflection adapters, and the Retrofit client are built once per instance.
 */
package com.example.mojeprvniaplikace.update

import android.content.Context
import android.content.pm.PackageManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import kotlinx.coroutines.CancellationException

class UpdateChecker(private val context: Context) {
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val retrofit: Retrofit = Retrofit.Builder()
        // The system property "update.baseUrl" points the check at another server, e.g. the
        // stand-in in stubs/ on this machine.
        .baseUrl(System.getProperty("update.baseUrl", "https://updates.example/"))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    private val apiService: UpdateApiService = retrofit.create(UpdateApiService::class.java)

    private fun getCurrentVersionCode(): Int {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Returns -1 when the package lookup fails, and checkForUpdate treats that as no
            // update.
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    suspend fun checkForUpdate(): UpdateInfo? {
        println("UpdateChecker: Starting update check...")
        return try {
            val response = apiService.getLatestVersionInfo()
            println("UpdateChecker: Successfully downloaded JSON. Response: $response")
            // Only the first entry counts, so the server must list the newest release first. An
            // empty list means no update.
            val latestUpdate = response.updates.firstOrNull()

            if (latestUpdate == null) {
                println("UpdateChecker: No updates found in the JSON file.")
                return null
            }

            val currentVersionCode = getCurrentVersionCode()
            if (currentVersionCode == -1) {
                println("UpdateChecker: Could not get current app version code.")
                return null
            }

            println("UpdateChecker: Latest version on server: ${latestUpdate.versionCode}. Current app version: $currentVersionCode")

            // HomeFragment stores a version the user skipped under "skipped_version_code".
            val skippedVersionCode = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)
                .getInt("skipped_version_code", -1)
            // Example: installed 5, server 7 and skipped 7 gives null; with nothing skipped
            // (stored default -1) the same check returns the update.
            if (latestUpdate.versionCode > currentVersionCode && latestUpdate.versionCode != skippedVersionCode) {
                println("UpdateChecker: New update found! Version: ${latestUpdate.versionName}")
                latestUpdate
            } else {
                println("UpdateChecker: App is up to date.")
                null
            }
        } catch (e: CancellationException) {
            // A cancelled check is no answer, so it ends the caller's coroutine too.
            throw e
        } catch (e: Exception) {
            // Errors are swallowed and reported as null, so callers can't tell a failure apart
            // from being up to date.
            println("UpdateChecker: FAILED to check for updates. Error: $e")
            null
        }
    }
}
