/*
 * Copies a timeline layer, giving fresh guids to the layer, its content and each of its effects,
 * and passes the source's records to the copy through the record manager. Plain layers are copied
 * in one step. Composition layers are rebuilt track by track: each child is copied (nested
 * compositions by recursion), binds are remapped from old to new child guids, and the
 * composition's media group is duplicated into a new folder. Cutout edits are mirrored whenever a
 * video or photo with cutout info is copied while a current project exists.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.R
import com.renbenix.cyvevia.model.domain.VideoFrameSize
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.evnolia.EditorHelper
import java.util.UUID
import callback.ActivityCallback
import app.timeline2.AudioContent
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.PrerenderedVideoContent
import app.timeline2.VideoContent
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import app.cyvevia.util.CommonUtils
import app.layer.VipRecordManager

/**
 * @description : 复制图层，嵌套合成会递归复制内部图层及其预渲染视频。
 */
open class CreateCompositionUseCase(
    private val localStore: ActivityCallback,
    private val mediaExplorer: MediaExplorer,
    private val projectManageRepository: ProjectManageRepository?,
    private val vipRecordManager: VipRecordManager,
    private val cutoutUploader: EditorHelper
) {
    /**
     * Returns a new layer built from copies of the source's parts. When enableEffect is false the
     * copy is always enabled, so a disabled source yields an enabled copy; when true, the source's
     * enabled flag is kept. It suspends because nested compositions are copied by calling itself.
     */
    open suspend fun createComposition(
        layer: Layer2,
        enableEffect: Boolean
    ): Layer2 {
        // newId is the copy's guid and its content's id or cutout id (its media stays), which keeps
        // it distinct from the source layer.
        val newId = UUID.randomUUID().toString()
        // Keeps the source guid so the cutout edit for a plain layer can name the source after
        // newId has replaced it.
        val previousGuid = layer.guid
        // Only video, audio and photo content get new ids; any other content is reused as is, and
        // composition content is rebuilt later in its own branch.
        val newContent = when (val content = layer.content) {
            is VideoContent -> {
                content.copy(cutoutInfo = content.cutoutInfo?.copy(newId), id = newId)
            }

            is AudioContent -> {
                content.copy(id = newId)
            }

            is PhotoContent -> {
                content.copy(
                    cutoutInfo = content.cutoutInfo?.copy(newId),
                    id = newId
                )
            }

            else -> layer.content
        }
        // Each effect gets its own fresh guid, and every property of that effect is rewritten to
        // point at that guid, so the properties follow the copied effect. A null effects list
        // stays null.
        val newEffects = layer.effects?.map {
            val guid = UUID.randomUUID().toString()
            it.copy(guid = guid, properties = it.properties?.map { property ->
                property.copy(effectGuid = guid)
            }?.toMutableList())
        }?.toMutableList()
        var newName = layer.name
        // Read once per call; when the repository or its current value is null, no serial is
        // advanced and no cutout edit is applied.
        var currentProject = projectManageRepository?.observeCurrentProject()?.value
        if (layer is CompositionLayer) {//嵌套合成
            if (currentProject != null) {
                // Example: with nameSerial 4 the project is updated to 5 and the copy is named
                // with the composition_name string followed by 5; with no project the source name
                // is kept.
                val serialNumber = currentProject.nameSerial + 1
                projectManageRepository?.updateProjectIdInt(serialNumber, currentProject.id)
                newName = ContextUtils.getStringRes(
                    R.string.composition_name,
                    CommonUtils.getAppInstance()
                ) + serialNumber
            }
            // Maps each copied child's old guid to its new guid, including child compositions, so
            // a bind pointing at one resolves to its copy.
            val map = linkedMapOf<String, String>()
            // First pass: copies every child and fills map. Binds are not remapped here because a
            // bind may target a child that has not been copied yet.
            val newTracks = layer.layers?.map { track ->
                track.copy(
                    layers = track.layers?.map { entry ->
                        val child = entry.value
                        val element = if (child is CompositionLayer) {
                            createComposition(child, enableEffect).also { map[child.guid] = it.guid }
                        } else {
                            val newGuid = UUID.randomUUID().toString()
                            // Shadows the outer previousGuid; it holds the child's own old guid,
                            // used for the map and the cutout edit.
                            val previousGuid = child.guid
                            map[previousGuid] = newGuid
                            val newContent = when (val content = child.content) {
                                is VideoContent -> {
                                    if (content.cutoutInfo != null && currentProject != null) {
                                        // For children, the edit runs before the content is
                                        // copied, using the child's old and new guids, and only
                                        // when cutout info and a project both exist.
                                        EditorHelper.applyTrackPanelEdit(
                                            currentProject.id,
                                            content.resourceId,
                                            previousGuid,
                                            newGuid
                                        )

                                    }
                                    content.copy(
                                        cutoutInfo = content.cutoutInfo?.copy(newGuid),
                                        id = newGuid
                                    )
                                }

                                is AudioContent -> {
                                    content.copy(id = newGuid)
                                }

                                is PhotoContent -> {
                                    if (content.cutoutInfo != null && currentProject != null) {
                                        EditorHelper.applyTrackPanelEdit(
                                            currentProject.id,
                                            content.resourceId,
                                            previousGuid,
                                            newGuid
                                        )
                                    }
                                    content.copy(
                                        cutoutInfo = content.cutoutInfo?.copy(newGuid),
                                        id = newGuid
                                    )
                                }

                                else -> child.content
                            }
                            // Transform, blend and blur are copied so the new layer gets its own
                            // instances of these objects.
                            val newLayer = child.copy(
                                guid = newGuid,
                                enabled = if (enableEffect) child.enabled else true,
                                content = newContent,
                                effects = child.effects?.map {
                                    val guid = UUID.randomUUID().toString()
                                    it.copy(guid = guid, properties = it.properties?.map { property ->
                                        property.copy(effectGuid = guid)
                                    }?.toMutableList())
                                }?.toMutableList(),
                                transform = child.transform.copy(),
                                blend = child.blend.copy(),
                                blur = child.blur.copy()
                            )
                            vipRecordManager.copyRecordsToLayer(child, newLayer)
                            newLayer
                        }
                        // Each track's layer map is keyed by the copied element's new guid, and
                        // every copied track also gets a new guid.
                        element.guid to element
                    }?.toMap(),
                    guid = UUID.randomUUID().toString()
                )
            }
            // Second pass: each bound layer is pointed at the copy of its target through map; a
            // bind whose guid was not copied in this composition becomes null.
            val tracks = newTracks?.map { track ->
                track.copy(
                    layers = track.layers?.mapValues { layer ->
                        val id = layer.value.bind
                        if (id != null) {
                            layer.value.copy(bind = map[id])
                        } else {
                            layer.value
                        }
                    }
                )
            }
            val oldContent = (layer.content as CompositionContent)
            val newContent = oldContent.let {
                // When the resource key cannot be resolved, or the copied group holds no video
                // media, the new content is null.
                val pair = mediaExplorer.resolveMediaKey(it.resourceId)
                if (pair != null) {
                    // The folder is derived from newId, which ties the copied media group to this
                    // copy.
                    val folder = localStore.mediaTagCache.addRandomToken(newId)
                    val copyFile = mediaExplorer.copyMediaGroup(pair.first, folder)
                    val elements = copyFile.mapNotNull { path ->
                        mediaExplorer.getMediaBrief(path) as? MediaBrief.VideoBrief
                    }
                    elements.firstOrNull()?.let { media ->
                        it.copy(
                            resourceId = media.id,
                            preRenderVideo = it.preRenderVideo?.let { preRender ->
                                PrerenderedVideoContent(
                                    preRender.videoInfo?.duration ?: 0f,
                                    preRender.videoInfo?.frameRate ?: 0f,
                                    preRender.videoInfo?.frameSize ?: VideoFrameSize(0, 0),
                                    newId
                                )
                            }
                        )
                    }
                } else {
                    null
                }
            }
            // startFrame and frameCount are passed unchanged, so the copy spans the same frames as
            // the source.
            val copy = layer.copy(
                guid = newId,
                name = newName,
                startFrame = layer.startFrame,
                frameCount = layer.frameCount,
                enabled = if (enableEffect) layer.enabled else true,
                effects = newEffects,
                transform = layer.transform.copy(),
                content = newContent,
                blend = layer.blend.copy(),
                blur = layer.blur.copy(),
                layers = tracks
            )
            // Children received their records during the first pass; this passes the composition's
            // own records to its copy.
            vipRecordManager.copyRecordsToLayer(layer, copy)
            return copy
        } else {
            val copiedLayer = layer.copy(
                guid = newId,
                enabled = if (enableEffect) layer.enabled else true,
                content = newContent,
                effects = newEffects,
                transform = layer.transform.copy(),
                blend = layer.blend.copy(),
                blur = layer.blur.copy()
            )
            vipRecordManager.copyRecordsToLayer(layer, copiedLayer)
            // For a plain layer with a cutout, the edit is applied with the media resource id and
            // newId as the target id.
            if (currentProject != null) {
                // Here the edit runs after the copy, from previousGuid to newId; audio and other
                // content types trigger no edit.
                when (newContent) {
                    is VideoContent -> {
                        if (newContent.cutoutInfo != null) {
                            EditorHelper.applyTrackPanelEdit(
                                currentProject.id,
                                newContent.resourceId,
                                previousGuid,
                                newId
                            )
                        }
                    }

                    is PhotoContent -> {
                        if (newContent.cutoutInfo != null) {
                            EditorHelper.applyTrackPanelEdit(
                                currentProject.id,
                                newContent.resourceId,
                                previousGuid,
                                newId
                            )
                        }
                    }
                }
            }
            return copiedLayer
        }
    }

}
