/*
 * Edits the current project's composition through ProjectEditingRepository: copying effects with
 * fresh ids, moving a clip between tracks, reordering a layer's effects, and setting key frames,
 * content, properties and visibility. It also removes a clip with its related tracks and builds
 * curve-editor state for a key frame segment. Most suspend methods first find a composition (the
 * current one or the one holding a given id) and a layer or effect in it. They return false, empty
 * or early when a lookup fails, and otherwise build an altered copy and pass it to the repository.
 * The editor keeps no state besides the repository, and createCurveUi makes no repository call.
 */
package app.curve.transform

import android.graphics.PointF
import app.editor.timeline.MainLayerNotifyInfo
import app.editor.timeline.PresetMainLayers
import app.editor.timeline.RemovedEffects
import app.editor.timeline.RemovedLayers
import app.blend.EffectMode
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.timeline2.Layer2
import app.timeline2.Track
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.TransformType
import app.timeline2.AnimatedProperty
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import app.layer.VipRecordManager

class TrackEditor constructor(
    val repository: ProjectEditingRepository
) {

    constructor(
        repository: ProjectEditingRepository,
        vipRecordManager: VipRecordManager
    ) : this(repository)

    /** The id the DI graph builds each of its track editors with; the edits are the same for all. */
    constructor(
        repository: ProjectEditingRepository,
        kind: Int
    ) : this(repository)

    /**
     * Function to copy track ids
     *
     * @param layerId String
     * @param tracks List<Effect>
     * @return List<String>
     */
    suspend fun copyTrackIds(layerId: String, tracks: List<Effect>): List<String> {
        // With no current composition or no guid on it, nothing is inserted and an empty list
        // comes back, as it does when the insert fails.
        val project = repository.getCurrentComposition() ?: return emptyList()
        val canvas = project.guid ?: return emptyList()

        val copyTracks = tracks.map {
            val effectId = com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)")
            // Every property of a copy has its effectGuid rewritten to the new id, so it belongs
            // to the copy and not to the source effect; a null properties list stays null.
            val items = it.properties?.map { item ->
                item.copy(
                    effectGuid = effectId
                )
            }
            return@map it.copy(
                guid = effectId,
                properties = items
            )
        }.toMutableList()

        // All copies go in one insertLayers call under layerId, and the returned ids keep the
        // order of tracks.
        val isSaved = repository.insertLayers(
            canvas,
            layerId,
            null,
            ArrayList(copyTracks)
        )

        if (isSaved.not()) return emptyList()

        val trackIds =
            copyTracks.map { it.guid }.toMutableList()

        return trackIds
    }

    suspend fun moveClipToTrack(
        sourcePosition: Int,
        destPosition: Int,
        sourceTrackId: String,
        destTrackId: String,
        isSourceClip: Boolean,
        isDestCanvasHasVoice: Boolean
    ): Boolean{
        // The composition is looked up by sourceTrackId, and sourcePosition indexes its layers
        // list.
        val project = repository.findComposition(sourceTrackId)
            ?: return false
        val canvasId = project.guid

        // validate layer
        val layers = project.layers ?: return false
        val layerList = layers.toMutableList()
        if (sourcePosition >= layerList.size
            || sourcePosition < 0){
            return false
        }

        val layer = layerList.getOrNull(sourcePosition)
            ?: return false
        val track = layer.getLayer(destTrackId)
            ?: return false

        // When the target is an existing track, its index is checked before anything is written,
        // so a bad destPosition returns false without detaching the clip.
        if (destPosition != -1 && destPosition != layerList.size && !isSourceClip
            && layerList.getOrNull(destPosition) == null) return false

        // A source layer holding more than one clip is kept and goes through renameProject with
        // the clip's guid. A layer with only this clip goes to deleteProjectLayer. If that call
        // returns false, the method stops here.
        val isRemoved = if (layer.layerCount > 1) {
            repository
                .renameProject(canvasId, layer.guid, track.guid)
        } else {
            repository
                .deleteProjectLayer(canvasId, layer.guid)
        }
        if (!isRemoved) return false

        // A destPosition of -1 or layerList.size, or a source clip, skips this branch and goes to
        // the new-track code below.
        if (destPosition != -1 && destPosition != layerList.size && !isSourceClip) {
            // move the clip into an existing track
            val destLayer = layerList.getOrNull(destPosition)
                ?: return false

            val remaining = layer.layers?.toMutableMap()
            remaining?.remove(track.guid)
            if (remaining != null && remaining.isNotEmpty()) {
                val index = layerList.indexOfFirst { it.guid == layer.guid }
                if (index != -1) {
                    layerList[index] = layer.copy(layers = remaining)
                }
            } else {
                layerList.remove(layer)
            }

            // The clip takes the destination track's enable flag rather than keeping its own.
            val isMoved = repository.updateLayerMask(
                canvasId,
                destLayer.guid,
                track.copy(enabled = destLayer.enable)
            )
            // On failure the code tries to restore the source with the matching call:
            // updateLayerMask back into the source layer, or updateProjectSettings with the whole
            // layer at sourcePosition. False is still returned.
            if (!isMoved) {
                if (layer.layerCount > 1) repository.updateLayerMask(canvasId, layer.guid, track)
                else repository.updateProjectSettings(canvasId, layer, sourcePosition)
            }
            return isMoved
        }

        // put the clip into a new track
        val newTrack = Track(
            com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)"),
            isDestCanvasHasVoice,
            if (track.type == LayerType.AUDIO) TrackType.AUDIO else TrackType.OTHER,
            mapOf(track.guid to track.copy(enabled = isDestCanvasHasVoice))
        )
        // Worked cases with 3 layers: destPosition -1 puts the new track at 0, destPosition 3
        // appends it at 3, and a source clip with destPosition 1 inserts it at 1. The new track is
        // AUDIO only for an AUDIO clip, and both track and clip take isDestCanvasHasVoice as their
        // enabled flag.
        val position = when {
            destPosition == -1 -> 0
            destPosition == layerList.size -> layerList.size
            !isSourceClip -> layerList.size
            else -> destPosition
        }
        return repository.updateProjectSettings(canvasId, newTrack, position)
    }

    suspend fun refreshClipState(
        layerNotify: PresetMainLayers,
        newLayer: Layer2
    ) {
        // A preset with no blend leaves the layer as it is.
        val layerInfo = layerNotify.mainLayerInfo.blend
            ?: return
        val blendMode = layerInfo.mode
        val trackType = layerInfo.opacity

        // && binds tighter than ||. The update is skipped when the preset blend is neutral (mode 0
        // with the default opacity), or when neither mode nor opacity differs from newLayer.
        if (blendMode.mode == 0
            && trackType == EffectMode()
            || blendMode.mode == newLayer.blend.mode.mode
            && trackType == newLayer.blend.opacity) {
            return
        }

        // The layer is found by newLayer's guid in the current composition, and the preset's blend
        // is written to it unchanged.
        val currentCanvas = repository.getCurrentComposition()
            ?: return
        val layer = currentCanvas.findLayer(newLayer.guid)
            ?: return

        repository.updateLayerContent(
            currentCanvas.guid,
            layer.guid,
            layerInfo
        )
    }

    suspend fun addKeyFrame(
        trackId: String,
        type: TransformType,
        sourceKeyFrameId: Int,
        destKeyFrameId: Int? = null,
        currentKeyFrameId: Int? = null,
        closePointPosition: PointF? = null,
        openPointPosition: PointF? = null
    ) : Boolean{
        val currentCanvas = repository.getCurrentComposition()
            ?: return false
        val source = currentCanvas.findLayer(trackId)
            ?: return false
        val transform = source.transform


        val property = transform.getProperty(type)
        // updateKeyFrame builds the new key frame list from the given ids and control points; null
        // means it could not, and nothing is written.
        val keyFrames = AnimatedProperty.updateKeyFrame(
            sourceKeyFrameId,
            destKeyFrameId,
            currentKeyFrameId,
            closePointPosition,
            openPointPosition,
            property
        ) ?: return false

        var value = property.value
        // With exactly one key frame the property's value becomes that frame's value, so the
        // static value matches it; with more frames the old value stays.
        if (keyFrames.size == 1){
            value = keyFrames.first().value
        }

        val updateProperty = property.copy(
            value,
            keyFrames
        )

        transform.withProperty(type, updateProperty)

        // Only the changed property is sent, keyed by the composition guid and trackId.
        return repository.updateLayerTransform(
            currentCanvas.guid,
            trackId,
            updateProperty
        )
    }

    suspend fun swapTrackItems(
        trackId: String,
        subItemId: String,
        sourcePos: Int,
        destPos: Int
    ): Boolean{
        val currentCanvas = repository.findComposition(trackId)
            ?: return false
        val layer = currentCanvas.findLayer(subItemId)
            ?: return false
        val effectTracks = layer.effects
            ?: return false

        // Moves the effect at sourcePos to destPos, shifting those between. With [A,B,C,D] from 0
        // to 2: slot 2 gets A, slot 0 a marked copy of C, and C is inserted at 2, giving
        // [C',B,C,A,D]. Dropping the marker leaves [B,C,A,D]. From 2 to 0 the steps give
        // [C,B,A',D], A goes in at 1, and the result is [C,A,B,D]. Equal positions leave the list
        // unchanged, and positions outside the list throw IndexOutOfBoundsException.
        val tempList = effectTracks.toMutableList()
        val sourceTrack = tempList[sourcePos]
        val destTrack = tempList[destPos]

        tempList[destPos] = sourceTrack

        // first source position to be fix
        tempList[sourcePos] = destTrack.copy(guid = "to be removed")

        // Moving backwards, the displaced effect must sit after the moved one, hence destPos + 1.
        // Moving forwards, removing the marker ahead of it shifts it down one place, so destPos
        // already lands right.
        val putEndPosition =
            if (sourcePos > destPos)
                destPos + 1
            else destPos
        tempList.add(putEndPosition, destTrack)

        tempList.removeIf {
            it.guid == "to be removed"
        }

        // The whole reordered list replaces the layer's effects in one update.
        return repository.updateLayerOrder(
            currentCanvas.guid,
            layer.copy(effects = tempList)
        )
    }

    suspend fun setClipContent(
        trackId: String,
        subItemId: String,
        content: Content
    ) : Boolean{
        val currentCanvas = repository.findComposition(trackId)
            ?: return false
        val layer = currentCanvas.findLayer(subItemId)
            ?: return false

        // Only content changes, on a copy of the layer found by subItemId.
        return repository.updateLayerOrder(
            trackId,
            layer.copy(content = content)
        )
    }


    suspend fun setSubItems(
        trackId: String,
        subItemId: String,
        subItems: List<EffectProperty>
    ): Boolean{
        val currentCanvas = repository.findComposition(trackId)
            ?: return false
        val track = currentCanvas.findEffect(subItemId)
            ?: return false

        val originalSubItems = track.properties
            ?: return false
        // Only a list of the same length as the existing properties is accepted; a null existing
        // list or a count mismatch returns false without writing.
        if (originalSubItems.size != subItems.size) return false

        return repository.updateProjectState(
            currentCanvas.guid, track.copy(properties = subItems)
        )
    }

    suspend fun setClipVisible(
        trackId: String,
        subItemId: String,
        visible: Boolean
    ): Boolean {
        val currentCanvas = repository.findComposition(trackId)
            ?: return false
        val track = currentCanvas.findEffect(subItemId)
            ?: return false

        // Visibility is stored in the effect's isEnable flag, and the whole effect copy is written
        // back.
        val copyTrack = track.copy(isEnable =  visible)

        return repository.updateProjectState(
            currentCanvas.guid, copyTrack
        )
    }

    suspend fun removeClip(
        clip: Layer2, notify: MainLayerNotifyInfo
    ): Result<RemovedLayers> {
        // Any exception, including the NullPointerException from !! when there is no current
        // composition, comes back as Result.failure instead of being thrown.
        try {
            val currentCanvas = repository.getCurrentComposition()!!
            val canvasId = currentCanvas.guid

            val removedIds = notify
                .mainLayerInfo.effects.map { it.guid }.toMutableList()

            // One removed effect id goes through updateProjectCover, several through addLayers,
            // both keyed by the clip guid.
            if (removedIds.size == 1) {
                repository.updateProjectCover(canvasId, clip.guid, removedIds[0])
            } else {
                repository.addLayers(canvasId, clip.guid, removedIds)
            }

            repository.updateLayerOrder(currentCanvas.guid, clip)

            // delete the related tracks and collect the ids of their layers
            val removedLayerIds = ArrayList<String>()
            // currentCanvas is the snapshot read before any deletion, so each offset is measured
            // from the clip track's original position. For example, a clip in layer 2 with related
            // ids 1 and -1 deletes layers 3 and 1.
            for (relatedTrack in notify.notifyTrackInfos) {
                // The index is that of the clip's own track, and each related track sits at its
                // offset from it.
                val index = currentCanvas.layers
                    ?.indexOfFirst { it.getLayer(clip.guid) != null } ?: -1
                // A clip found in no layer, or an offset past either end of the list, skips that
                // related track rather than failing.
                if (index < 0) continue
                val track = currentCanvas.layers?.getOrNull(index + relatedTrack.id)
                    ?: continue
                repository.deleteProjectLayer(currentCanvas.guid, track.guid)
                removedLayerIds.addAll(track.layerList.map { it.guid })
            }

            // The result pairs the clip guid with its removed effect ids, plus the guids of every
            // entry in the deleted tracks' layerList.
            return Result.success(
                RemovedLayers(RemovedEffects(clip.guid, removedIds), removedLayerIds)
            )
        }catch (e: Exception){
            return Result
                .failure(e)
        }
    }


    /**
     * The curve editor's state for the key frame segment that holds [frame] (frames from the layer
     * start) among [keyFrames], for the blend panel (LayerBlendCombiner): the segment's frames, its
     * two control points, its length and the playhead's place in it, and its preset curve (the
     * category and the index among that category's curves; -1 for a curve that is no preset).
     * Null outside a segment.
     */
    fun createCurveUi(frame: Int, keyFrames: List<com.renbenix.cyvevia.model.domain.KeyFrame>, editable: Boolean): curve.CurveUiState? {
        // Example with key frames at 0, 30 and 60: frame 45 gives start 30 and end 60, length 30
        // and progress 15. A frame of 60 or later has no end, and a frame before 0 has no start,
        // so both give null.
        val start = keyFrames.filter { it.frameIndex <= frame }.maxByOrNull { it.frameIndex } ?: return null
        val end = keyFrames.filter { it.frameIndex > frame }.minByOrNull { it.frameIndex } ?: return null
        // A type with no preset falls back to the first category, and indexOf(null) then gives -1
        // as the index.
        val preset = us.renbenix.cyvevia.repository.curve.Curve.entries.firstOrNull { it.type == start.type }
        val category = preset?.category ?: us.renbenix.cyvevia.repository.curve.Curve.Category.entries.first()
        val index = us.renbenix.cyvevia.repository.curve.Curve.entries.filter { it.category == category }.indexOf(preset)
        return curve.CurveUiState(
            editingRange = start.frameIndex to end.frameIndex,
            editingFrameIndexRange = start.frameIndex to end.frameIndex,
            curvePoints = PointF(start.outControl.x, start.outControl.y) to PointF(end.inControl.x, end.inControl.y),
            length = end.frameIndex - start.frameIndex,
            progress = frame - start.frameIndex,
            curveIndex = category to index,
            editable = editable,
            curveType = start.type,
        )
    }
}
