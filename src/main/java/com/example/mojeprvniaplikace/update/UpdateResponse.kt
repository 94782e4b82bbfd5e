package com.example.mojeprvniaplikace.update

/**
 * The body of version.json; UpdateChecker takes the first entry as the latest release.
 */
data class UpdateResponse(
    val updates: List<UpdateInfo>
)
