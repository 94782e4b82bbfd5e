/*
 * Retrofit interface: one GET whose JSON body is parsed into an UpdateResponse.
 */
package com.example.mojeprvniaplikace.update

import retrofit2.http.GET

interface UpdateApiService {
    @GET("modlitebni_denik/releases/version.json")
    suspend fun getLatestVersionInfo(): UpdateResponse
}
