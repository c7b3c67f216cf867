/*
 * Applies edits to the current project through the editing repository and keeps VIP usage records
 * in step with them. Each method first adds or removes VipRecord entries and then makes a
 * repository call whose result it returns. Several methods choose a single-item or a batch
 * repository call by list size. placeLayerOnTrack either uses the caller's target track or
 * searches for a free track of the matching type, creating one when none fits.
 */
package app.editor.support2

import ai.cyvevia.video.editor.viprecord.VipRecordType
import app.layer.VipRecordManager
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.Track
import app.timeline2.VideoContent
import vip.VipRecord
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class EditingActions(
    private val editingProjectRepository: ProjectEditingRepository,
    private val vipRecordManager: VipRecordManager,
    kind: Int,
) {

    suspend fun applyEffects(
        index: Int?,
        projectId: String,
        layerGuid: String,
        effects: List<Effect>,
    ): Boolean {
        // An empty list returns false before any record or repository change.
        if (effects.isEmpty()) return false

        // Only VIP effects produce records: C360_FILTER effects become FILTER records and all
        // other types become EFFECT records.
        val records = effects.mapNotNull { effect ->
            if (!effect.isVip) return@mapNotNull null
            val type = if (effect.type == EffectType.C360_FILTER) VipRecordType.FILTER else VipRecordType.EFFECT
            VipRecord(type, layerGuid, effect.guid, subKey = effect.effectKey, name = effect.name)
        }
        // Records are appended directly and then announced through notifyRecordsChanged; this step
        // does no de-duplication.
        vipRecordManager.records.addAll(records)
        vipRecordManager.notifyRecordsChanged()

        // One effect goes to updateLayerVisibility with the index, and two or more go to
        // insertLayers as a batch.
        return if (effects.size == 1) {
            editingProjectRepository.updateLayerVisibility(projectId, layerGuid, effects[0], index)
        } else {
            editingProjectRepository.insertLayers(projectId, layerGuid, index, effects)
        }
    }


    suspend fun applyCutout(
        projectId: String,
        layerGuid: String,
        cutoutInfo: CutoutInfo?,
    ): Any? {
        // The return type is Any?, so a missing composition or layer yields false, while success
        // returns whatever updateLayerOrder returns.
        val project = editingProjectRepository.getCurrentComposition() ?: return false
        val layer = project.findLayer(layerGuid) ?: return false
        // PHOTO layers must hold PhotoContent and all other layers VideoContent; if the cast
        // fails, updatedContent is null and the VIP records are not touched.
        val updatedContent: Content? = when (layer.type) {
            LayerType.PHOTO -> (layer.content as? PhotoContent)?.copy(cutoutInfo = cutoutInfo)
            else -> (layer.content as? VideoContent)?.copy(cutoutInfo = cutoutInfo)
        }
        if (updatedContent != null) {
            val record = VipRecord(VipRecordType.MATTING, layer.guid, name = updatedContent.name)
            // A non-null cutoutInfo adds a MATTING record, and null clears the cutout and removes
            // that record.
            if (cutoutInfo != null) vipRecordManager.addRecord(record) else vipRecordManager.removeRecord(record)
        }
        return editingProjectRepository.updateLayerOrder(projectId, layer.copy(content = updatedContent))
    }

    suspend fun addEffectsBatch(
        projectId: String,
        layerGuid: String,
        templateGuids: List<String>,
    ): Boolean {
        if (templateGuids.isEmpty()) return false
        // Both EFFECT and FILTER records are removed for each guid, because the effect's type is
        // not known here.
        templateGuids.forEach { guid ->
            vipRecordManager.removeRecord(VipRecord(VipRecordType.EFFECT, layerGuid, guid))
            vipRecordManager.removeRecord(VipRecord(VipRecordType.FILTER, layerGuid, guid))
        }
        return if (templateGuids.size == 1) {
            editingProjectRepository.updateProjectCover(projectId, layerGuid, templateGuids[0])
        } else {
            editingProjectRepository.addLayers(projectId, layerGuid, templateGuids)
        }
    }

    suspend fun placeLayerOnTrack(
        projectId: String,
        layer: Layer2,
        atTrackGuid: String?,
        atTrackIndex: Int?,
    ): Boolean {
        val composition = editingProjectRepository.findComposition(projectId) ?: return false
        val tracks = composition.layers ?: emptyList()
        val trackType = if (layer.type == LayerType.AUDIO) TrackType.AUDIO else TrackType.OTHER
        val layerGuid = layer.guid
        vipRecordManager.addLayerRecords(layer)

        // The caller's target is used only when both the track guid and the index are given;
        // otherwise placement is automatic.
        if (atTrackGuid != null && atTrackIndex != null) {
            // An unknown guid creates a new track at atTrackIndex, and a known guid adds the layer
            // to that existing track.
            val isNewTrack = tracks.isEmpty() || tracks.none { it.guid == atTrackGuid }
            return if (isNewTrack) {
                val track = Track(
                    guid = atTrackGuid,
                    enable = layer.enabled,
                    type = trackType,
                    layers = linkedMapOf(layerGuid to layer),
                )
                editingProjectRepository.updateProjectSettings(projectId, track, atTrackIndex)
            } else {
                editingProjectRepository.updateLayerMask(projectId, atTrackGuid, layer)
            }
        }

        // Picks the first track of the same type in which no layer overlaps the new one's frame
        // range. For example, a layer at start 100 with 50 frames clashes with one at start 80
        // with 30 frames, which ends at 110, but not with one starting at 150.
        val track = tracks.firstOrNull { track ->
            track.type == trackType && track.layerList.none { other ->
                other.startFrame < layer.startFrame && other.frameCount + other.startFrame > layer.startFrame ||
                        other.startFrame >= layer.startFrame && other.startFrame < layer.startFrame + layer.frameCount
            }
        }

        if (track == null) {
            val newTrack = Track(
                guid = ActivityUtils.generateUuid("toString(...)"),
                type = trackType,
                layers = linkedMapOf(layerGuid to layer),
            )
            // 오디오 트랙은 맨 앞(0)에, 그 외 트랙은 맨 뒤에 추가
            val trackIndex = if (newTrack.type == TrackType.AUDIO) 0 else tracks.size
            return editingProjectRepository.updateProjectSettings(projectId, newTrack, trackIndex)
        }

        // The placed layer stays enabled only if both the track and the layer are enabled.
        val enableLayer = layer.copy(enabled = track.enable && layer.enabled)
        return editingProjectRepository.updateLayerMask(projectId, track.guid, enableLayer)
    }
}
