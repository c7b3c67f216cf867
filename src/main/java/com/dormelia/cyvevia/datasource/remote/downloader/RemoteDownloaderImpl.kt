/*
 * Implements RemoteDownloader on DownloadRepository, passing each repository event through a
 * collector so callers only see Result values.
 */
package com.dormelia.cyvevia.datasource.remote.downloader

import android.content.Context
import app.download.DownloadRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import java.io.File

class RemoteDownloaderImpl(
    private val context: Context,
    private val downloadManager: DownloadRepository
) : RemoteDownloader {
    /**
     * This is the same directory that downloadResource writes into, under the app's private files
     * dir.
     */
    override val resourcePath = File(context.filesDir, "temporary/resource").path

    override suspend fun downloadResource(url: String, filename: String): Flow<Result<String>> {
        val target = File(context.filesDir, "temporary/resource")
        return downloadManager.downloadByUrl(target, url, filename).transform {
            // A new collector for each event is enough because it keeps no state and only forwards
            // to the transform scope.
            DownloadResultCollector(
                this
            ).emit(it)
        }
    }

    override suspend fun downloadResourceInto(
        file: File,
        url: String,
        filename: String?
    ): Flow<Result<String>>? {
        // Falls back to the last path segment of the URL when no file name is given
        val tentativeFilename = url.split("/").lastOrNull() ?: return null
        // For example, a/b/c.png with a null filename saves as c.png, and a given filename always
        // wins.
        return downloadManager.downloadByUrl(file, url, filename ?: tentativeFilename)
            .transform { DownloadStateCollector(this).emit(it) }
    }
}
