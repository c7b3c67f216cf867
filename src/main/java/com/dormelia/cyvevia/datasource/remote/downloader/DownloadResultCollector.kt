/*
 * Adapts download events into Result values for a downstream collector: progress is dropped, and a
 * finish emits success with the downloaded path.
 */
package com.dormelia.cyvevia.datasource.remote.downloader

import app.download.DownloadEvent
import app.download.Failure
import app.download.Finished
import app.download.Progress
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class DownloadResultCollector(private val downstream: FlowCollector<Result<String>>) :
    FlowCollector<DownloadEvent> {
    override suspend fun emit(value: DownloadEvent) {
        when (value) {
            is Failure -> when (val e = value.throwable) {
                is HttpException -> when (e.code()) {
                    // An HTTP 404 becomes ResourceNotFoundException, while other HTTP errors pass
                    // through unchanged.
                    404 -> downstream.emit(Result.failure(ResourceNotFoundException()))
                    else -> downstream.emit(Result.failure(e))
                }

                else -> downstream.emit(Result.failure(Exception("Download failed")))
            }

            is Progress -> Unit
            is Finished -> downstream.emit(
                Result.success(
                    value.path
                )
            )
        }
    }
}
