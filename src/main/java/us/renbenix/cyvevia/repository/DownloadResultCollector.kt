/*
 * Reduces DownloadEvent values to Result emissions: Finished yields success with the path, Failure
 * yields failure, and every other event is dropped.
 */
package us.renbenix.cyvevia.repository

import app.download.DownloadEvent
import kotlinx.coroutines.flow.FlowCollector

/** 下载结果收集器（过滤掉进度事件，只处理成功和失败） */
class DownloadResultCollector(
    private val downstream: FlowCollector<Result<Any?>>,
) : FlowCollector<DownloadEvent> {

    /**
     * Because of the else branch, progress and any other event kind are ignored without a compile
     * error.
     */
    override suspend fun emit(value: DownloadEvent) {
        when (value) {
            // 下载成功，发射结果
            is DownloadEvent.Finished -> downstream.emit(Result.success(value.path))
            // 下载失败，发射错误信息
            is DownloadEvent.Failure -> {
                val error = value.error ?: Exception("Download failed")
                downstream.emit(Result.failure(error))
            }
            // 忽略进度事件
            else -> {}
        }
    }
}
