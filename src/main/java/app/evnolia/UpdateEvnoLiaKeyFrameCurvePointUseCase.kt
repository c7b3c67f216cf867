/*
 * Edits the speed-remap curve segment around a frame of a video layer and saves it. The frame is
 * made layer-local, the frame indices of the layer's remap key frames are listed, and the key
 * frames on each side are updated in turn, the second update applied to the layer that the first
 * one returns. It returns false and saves nothing when no segment exists or an update yields null.
 */
package app.evnolia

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
    /**
     * Throws IllegalStateException if there is no current composition or no layer with layerGuid.
     */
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
        // For example, frameIndex 120 on a layer starting at frame 100 gives iTime 20.
        val iTime = frameIndex - layer.startFrame

        var frames: MutableList<Int> = mutableListOf()
        // Frames stays empty if the layer is missing here, is not video, or has no remap property.
        projectHolder.repository.getCurrentComposition()?.findLayer(layerGuid)?.let { layer1 ->
            (layer1.content as? VideoContent)?.speedControl?.remap?.let { speedProperty: AnimatedProperty ->
                frames = (speedProperty.keyFrames ?: emptyList<KeyFrame>()).map {
                    it.frameIndex
                }.toMutableList()
            }
        }

        val pair = CompositeHelper.binarySearchRange(frames, iTime)
        // A second index of -1 means iTime has no following key frame, so there is no segment to
        // edit.
        if (pair.second == -1) {
            return false
        }
        val leftTime = frames.getOrNull(pair.first) ?: run {
            return false
        }
        // The left key frame takes speedChannel and in1, which may be null, while out1 goes to the
        // right key frame below.
        val tuple4 = keyFrameEditor.updateRemapKeyFrameParam(
            layer = layer,
            localFrame = leftTime,
            newType = speedChannel,
            inControl = in1?.let { CurveUtils.copyPoint(it) },
        ) ?: run {
            return false
        }
        val rightTime = frames.getOrNull(pair.second) ?: run {
            return false
        }
        val tuple5 = keyFrameEditor.updateRemapKeyFrameParam(
            layer = tuple4,
            localFrame = rightTime,
            outControl = CurveUtils.copyPoint(out1),
        ) ?: run {
            return false
        }
        // Throws ClassCastException if the updated layer's content is not VideoContent.
        return editingProjectRepository.updateProjectOwner(composition.guid, tuple5.guid, tuple5.content as VideoContent)

    }
}
