/*
 * Turns a shard upload index into an upload progress percentage and emits it as an in-progress
 * state to the share flow's collector.
 */
package app.cloud.project

import ai.video.cyvevia.api.project.data.cloud.CreateCloudProjectResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressEmitter(
    private val response: CreateCloudProjectResponse,
    private val collector: FlowCollector<ShareUploadState>,
) {
    private var progress = 0
    suspend fun invoke(value: Int) {
        progress = value
        // Spreads the uploaded shard index over the 40..80 progress range.
        val shardingProgress = ((progress + 1) * 40) / response.uploadToken.size + 10 + 30
        collector.emit(UploadInProgressState(shardingProgress))
    }
}
