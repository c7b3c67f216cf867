/*
 * Like DownloadResultCollector, but forwards the failure's own throwable unchanged and substitutes
 * a generic exception only when it is null; progress is ignored and a finish emits the downloaded
 * path.
 */
package com.dormelia.cyvevia.datasource.remote.downloader

import app.download.DownloadEvent
import app.download.Failure
import app.download.Finished
import app.download.Progress
import kotlinx.coroutines.flow.FlowCollector

class DownloadStateCollector(private val downstream: FlowCollector<Result<String>>) :
    FlowCollector<DownloadEvent> {
    override suspend fun emit(value: DownloadEvent) = when (value) {
        is Failure -> downstream.emit(
            Result.failure(
                value.throwable ?: Exception("Download failed")
            )
        )

        is Progress -> Unit
        is Finished -> downstream.emit(Result.success(value.path))
    }
}
