/*
 * Runs one remap insertion under the parent repository's mutex, and returns false as soon as any
 * needed value is missing.
 */
package us.renbenix.cyvevia.repository.project

import app.cyvevia.util.ClampUtils
import app.cyvevia.util.CommonUtils
import app.timeline2.Layer2
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.PropertyValueType
import java.util.UUID
import kotlinx.coroutines.sync.withLock

/**
 * Inserts a video layer into a composition under the repository lock, then stores the
 * new layer together with the remap key frames of the layer's speed control.
 */
class ProjectRemapLambda(
    private val parentRepository: ProjectRepositoryImpl,
    private val pid: String,
    private val cid: String,
    private val videoLayer: VideoContent?,
) {
    suspend fun remapProjectLayer(): Boolean {
        with(parentRepository) {
            mutex.withLock {
                // A null state value stops the work before anything changes.
                val projectId = projectsState.value ?: return false
                var key: String? = null
                var clip: Layer2? = null
                // clip and key are set inside the lambda because the transform returns only the
                // composition; key is pid followed by a random UUID.
                val composition = transformTracks(pid, cid) {
                    insertVideoLayer(videoLayer).also {
                        clip = it
                        key = pid + UUID.randomUUID()
                    }
                } ?: return false

                // These updates come before the checks below, so they stay in place even if the
                // method then returns false.
                memoryCache.store(composition)
                updateCurrentComposition(pid, composition)

                // key is still null if the lambda never ran.
                val layerKey = key ?: return false
                val layerEntity = clip?.let { ClampUtils.toLayerEntity(it, projectId, layerKey) }
                    ?: return false
                // This is null when videoLayer or its speed-control chain is null, and
                // frameEntities is then null too.
                val keyFrames = videoLayer?.speedControl?.animatedProperty?.keyFrames
                val frameEntities = keyFrames?.map {
                    CommonUtils.toKeyFrameEntity(
                        it,
                        layerEntity.layerId,
                        "",
                        "RemapFrameInfo",
                        projectId,
                        PropertyValueType.REMAP
                    )
                }
                // The method returns whatever this write returns.
                return project.updateLayerEntities(
                    layerEntity,
                    frameEntities
                )
            }
        }
    }
}
