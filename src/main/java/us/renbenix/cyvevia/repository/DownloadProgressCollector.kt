/*
 * Turns a stream of DownloadEvent into Result values: progress is dropped, a finished download
 * becomes success carrying its path, and a failure becomes a failed Result.
 */
package us.renbenix.cyvevia.repository

import app.download.DownloadEvent
import kotlinx.coroutines.flow.FlowCollector

/** 下载进度收集器（忽略进度事件，处理完成和失败事件） */
class DownloadProgressCollector(
    private val downstream: FlowCollector<Result<Any?>>,
) : FlowCollector<DownloadEvent> {

    override suspend fun emit(value: DownloadEvent) {
        when (value) {
            is DownloadEvent.Progress -> {}
            is DownloadEvent.Finished -> downstream.emit(Result.success(value.path))
            is DownloadEvent.Failure -> {
                // A failure with no error gets a generic exception, so downstream always receives
                // a Throwable.
                val error = value.error ?: Exception("Download failed")
                downstream.emit(Result.failure(error))
            }
        }
    }
}
