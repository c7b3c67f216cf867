/*
 * Contract for downloading a URL to local storage, with each flow emitting Result values that hold
 * the saved path or the error.
 */
package com.dormelia.cyvevia.datasource.remote.downloader

import kotlinx.coroutines.flow.Flow
import java.io.File

interface RemoteDownloader {
    val resourcePath: String
    suspend fun downloadResource(url: String, filename: String): Flow<Result<String>>
    suspend fun downloadResourceInto(file: File, url: String, filename: String?): Flow<Result<String>>?
}
