package app.evnolia

import ai.cyvevia.video.editor.keyframe.usecase.KeyFrameType
import android.graphics.PointF
import com.renbenix.cyvevia.model.domain.KeyFrame
import org.apache.tika.fork.CompositeHelper
import app.timeline2.AnimatedProperty
import app.timeline2.VideoContent
import app.curve.transform.TrackEditor
import us.renbenix.cyvevia.repository.curve.CurveUtils
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class UpdateEvnoLiaKeyFrameCurvePointUseCase(
    val projectHolder: TrackEditor,
    val keyFrameEditor: EditorHelper,
    // Injected but not used here.
    compositeHelper: CompositeHelper,
    val editingProjectRepository: ProjectEditingRepository,
) {
    suspend operator fun invoke(
        layerGuid: String,
        frameIndex: Int,
        speedChannel: Int?,
        in1: PointF?,
        out1: PointF
    ): Boolean {
        val composition = editingProjectRepository.getCurrentComposition()
            ?: error("EvnoLiaUpdateKeyFrameCurvePointUseCase current composition is null")

        val layer = composition.findLayer(layerGuid)
            ?: error("EvnoLiaUpdateKeyFrameCurvePointUseCase getLayer layerGuid $layerGuid is null")
        // Key frames are stored relative to the layer start: frameIndex 120 with startFrame 100
        // gives 20.
        val iTime = frameIndex - layer.startFrame

        var frames: MutableList<Int> = mutableListOf()
        // Frames stay empty when the layer is missing, is not video, or has no animated speed.
        projectHolder.mutableProject.getCurrentComposition()?.findLayer(layerGuid)?.let { layer1 ->
            (layer1.content as? VideoContent)?.speedControl?.animatedProperty()?.let { speedProperty: AnimatedProperty ->
                frames = (speedProperty.keyFrames ?: emptyList<KeyFrame>()).map {
                    it.frameIndex
                }.toMutableList()
            }
        }

        val pair = CompositeHelper.binarySearchRange(frames, iTime)
        // END means iTime has no following key frame, so there is no segment to edit.
        if (pair.first == KeyFrameType.END) {
            return false
        }
        val leftTime = frames.getOrNull(pair.second.first) ?: run {
            return false
        }
        // The in point goes on the left key frame of the segment, the out point on the right.
        val tuple4 = keyFrameEditor.updateKeyFrame(
            layer = layer,
            time = leftTime,
            speedChannel = speedChannel,
            `in` = in1?.let { CurveUtils.copyPoint(it) },
        ) ?: run {
            return false
        }
        val rightTime = frames.getOrNull(pair.second.second) ?: run {
            return false
        }
        // Applied to the layer returned by the first update so both changes are kept.
        val tuple5 = keyFrameEditor.updateKeyFrame(
            layer = tuple4,
            time = rightTime,
            out = CurveUtils.copyPoint(out1),
        ) ?: run {
            return false
        }
        // Saved only when both key frame updates succeeded.
        return editingProjectRepository.updateProjectOwner(composition.guid, tuple5.guid, tuple5.content as VideoContent)

    }
}
