/*
 * Turns download events into results for the downstream collector: a finished download yields
 * success with its path, a failure yields failure, and progress events emit nothing.
 */
package us.renbenix.cyvevia.repository

import app.download.DownloadEvent
import app.download.Failure
import app.download.Finished
import app.download.Progress
import kotlinx.coroutines.flow.FlowCollector

class PackageDownloadResultCollector(
    private val downstream: FlowCollector<Result<String>>
) : FlowCollector<DownloadEvent> {

    override suspend fun emit(value: DownloadEvent) {
        // A failure without a cause is reported with a generic exception instead.
        when (value) {
            is Finished -> downstream.emit(Result.success(value.path))
            is Failure -> downstream.emit(Result.failure(value.cause ?: Exception("Download failed")))
            is Progress -> {
                // 暂不处理
                value.progress
            }
        }
    }
}
