package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.viprecord.VipRecordType
import app.audio.points.AudioPointsManager
import app.layer.VipRecordManager
import com.renbenix.cyvevia.model.domain.KeyFrame
import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import vip.VipRecord

/**
 * What the track panel's state (combineTrackUiState) takes besides the tracks: the VIP check of
 * key frame curves and the VIP records it keeps, the audio waveform points and the project's
 * layers.
 */
class TrackUiDependencies(
    val recordQueue: VipRecordManager,
    val audioPointsManager: AudioPointsManager,
    val projectEditingRepository: ProjectEditingRepository,
) {
    val visibilityChecker: TrackUiDependencies get() = this
    val keyframeEditor: TrackUiDependencies get() = this
    val layerSelectionResolver: TrackUiDependencies get() = this

    /** Whether any of [keyFrames] eases with a curve that only VIP members may use. */
    fun hasNonFreeCurve(keyFrames: List<KeyFrame>): Boolean =
        keyFrames.any { keyFrame -> Curve.entries.any { it.type == keyFrame.type && !it.isFree } }

    /** A CURVE record for the property [name] when its key frames use a VIP curve, else none. */
    fun buildCurveRecords(name: String, keyFrames: List<KeyFrame>): List<VipRecord> =
        if (hasNonFreeCurve(keyFrames)) listOf(VipRecord(VipRecordType.CURVE, subKey = name)) else emptyList()
}

/**
 * Whether the audio is a VIP member's: this version's audio content carries no such mark (its
 * music is not among the VIP record types), so no audio restricts a layer by itself.
 */
internal val app.timeline2.AudioContent.isVip: Boolean get() = false
