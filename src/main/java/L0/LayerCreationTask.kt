/*
 * Turns a material id into a new timeline layer and stores it in the project. execute syncs the
 * material info, fetches media content for the given track list and index, rewrites its resource
 * ids, and picks a layer type and frame count. It then builds the layer through the timeline
 * editor and hands it to the editing project repository. Missing info, missing content, or content
 * that is neither video nor photo ends it early with false; otherwise the result is whatever
 * addLayer returns.
 */
package L0

import app.blend.BlendModeProperty
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.MediaContent
import app.timeline2.BlendProperties
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.VideoContent

/** 创建图层. */
class LayerCreationTask(
    private val dependencies: LayerDependencies,
    private val materialId: String,
    private val trackList: List<*>,
    private val layerIndex: Int,
    private val projectSettings: Layer2,
    private val projectId: String
) {
    suspend fun execute(): Boolean {
        // 获取素材
        val info = dependencies.materialLibRepository.sync(materialId)
            ?: return false

        // 获取媒体内容
        val mediaContent = dependencies.layerUseCase.fetchMediaContents(
            trackList, layerIndex, 100, null, false
        ) as MediaContent?
        if (mediaContent == null) return false

        // 处理媒体内容
        val (processedContent, layerType, frameCount) = mediaContent.run {
            // The remote resource id joins the category id and the item id, e.g. category "c1" and
            // id "42" give "c1_42".
            val itemId = "${info.categoryId}_${info.id}"
            if (this is VideoContent) {
                Triple(copy(
                    resourceId = projectSettings.guid,
                    remoteResourceId = itemId
                ), LayerType.DYNAMIC_VIDEO, this@run.frameCount)
            } else if (this is PhotoContent) {
                Triple(copy(
                    resourceId = projectSettings.guid,
                    remoteResourceId = itemId
                ), LayerType.DYNAMIC_IMAGE, layerIndex)
            } else return false
        }

        // 校正帧数
        val effectiveFrameCount = frameCount.let {
            val projectFrameCount = projectSettings.frameCount

            // Only a video shorter than the project keeps its own length: with a 300-frame
            // project, a 120-frame video gives 120 and a 500-frame video gives 300. Images always
            // take the project frame count.
            if (projectFrameCount > it && layerType != LayerType.DYNAMIC_IMAGE)
                it
            else projectFrameCount
        }

        // 创建新图层
        val model = dependencies.timelineEditor.newLayer(
            id = projectSettings.guid,
            type = layerType,
            startFrame = projectSettings.startFrame,
            frameCount = effectiveFrameCount,
            mediaContent = processedContent,
            blendProperties = BlendProperties(BlendModeProperty(info.blendId.toIntOrNull() ?: 0)),
            isVisible = projectSettings.enabled,
            isDynamic = false,
            materialItemId = info.displayName
        )

        // 写入工程
        return dependencies.let {
            val repository = it.editingProjectRepository
            repository.addLayer(projectId, model)
        }
    }
}
