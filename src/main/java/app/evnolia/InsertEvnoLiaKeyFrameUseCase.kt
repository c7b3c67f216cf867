/*
 * Relocates a video layer's time-remap key frame from one timeline frame to another through a
 * chain of updateRemapKeyFrameParam calls. Each call returns a new layer that feeds the next one.
 * When the target passes a neighbouring key frame, the neighbours around both the old and the new
 * position get the default curve type and control points. Otherwise only the index changes. The
 * final key frames are rebuilt into a new speed control, passed through clipSaver, and written
 * with updateProjectOwner. A missing layer, content or remap, or any failed update, ends the call
 * with false.
 */
package app.evnolia

import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import com.google.common.reflect.L
import com.google.firebase.crashlytics.internal.common.A
import app.timeline2.VideoContent as Video
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class InsertEvnoLiaKeyFrameUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
    private val curveRepository: CurveRepository,
    private val updateKeyFramePositionUseCase: A,
    private val setEvnoLiaDefaultKeyFrame: CompositeHelper,
    private val evnoLiaUseCase: EditorHelper,
    private val clipSaver: L,
) {
    /**
     * Returns false on any early exit, and otherwise whatever updateProjectOwner returns. Both
     * frame arguments are timeline frames and are turned into clip-local indices by subtracting
     * the layer start.
     */
    suspend fun insertKeyFrame(
        videoEditorId: String,
        timeStart: Int,
        remapIndexEnddd: Int, //could be smaller than timeStart
        clipIndex: Int,
    ): Any? {
        var composition = editingProjectRepository.getCurrentComposition() ?: return false
        var owner = composition.findLayer(videoEditorId) ?: return false

        if (!owner.type.isSupportedTimeRemapping()) {
            return false
        }
        val content = owner.content as? Video ?: return false
        val remapProperty = content.speedControl.remap
            ?: return false

        val keyFrames = remapProperty.keyFrames
        val remapIndexStart = timeStart - owner.startFrame
        val remapIndexEnd = remapIndexEnddd - owner.startFrame
        // A target index that a key frame already holds is refused, so the move cannot create two
        // key frames at one index.
        if (keyFrames.firstOrNull { it.frameIndex == remapIndexEnd } != null) {
            return false
        }
        val defaultCurve = curveRepository.getDefaultCurve()
        val defaultCurves = curveRepository.getDefaultCurve().toPair

        // indices of the key frames surrounding the start frame
        val (s, range) = CompositeHelper.binarySearchRange(keyFrames.map { it.frameIndex }, remapIndexStart)
        // The move is backward when the target lies before the start: start 50 and end 20 give
        // -30.
        val isBackward = remapIndexEnd - remapIndexStart < 0
        var previousKeyFrame = keyFrames.getOrNull(s)

        // When the search lands on the moving key frame itself, the key frame before it becomes
        // the previous neighbour.
        if (previousKeyFrame?.frameIndex == remapIndexStart) {
            previousKeyFrame = keyFrames.getOrNull(s - 1)
        }
        val nextKeyFrame = keyFrames.getOrNull(range)
        // An update is needed only when the move crosses a neighbour. Backward with the previous
        // neighbour at 30 and target 20 gives 10 > 0. Forward with the next neighbour at 80 and
        // target 90 gives 10 > 0. A missing neighbour counts as 0, so no update is needed.
        val needUpdate = if (isBackward) {
            (previousKeyFrame?.let { it.frameIndex - remapIndexEnd } ?: 0) > 0
        } else {
            (nextKeyFrame?.let { remapIndexEnd - it.frameIndex } ?: 0) > 0
        }

        if (needUpdate) {
            // Before the moved key frame is re-indexed, the previous neighbour gets the default
            // type and outgoing control, and the next neighbour gets the default incoming control.
            if (previousKeyFrame != null) {
                owner = evnoLiaUseCase.updateRemapKeyFrameParam(
                    layer = owner,
                    localFrame = previousKeyFrame.frameIndex,
                    newType = defaultCurve.type,
                    outControl = defaultCurves.second
                )?: return false
            }
            if (nextKeyFrame != null) {
                owner =
                    evnoLiaUseCase.updateRemapKeyFrameParam(
                        layer = owner,
                        localFrame = nextKeyFrame.frameIndex,
                        inControl = defaultCurves.first
                    )?: return false
            }

            // This call moves the key frame and gives it the default type and both default
            // controls.
            owner =
                evnoLiaUseCase.updateRemapKeyFrameParam(
                    layer = owner,
                    localFrame = remapIndexStart,
                    newFrameIndex = remapIndexEnd,
                    newType = defaultCurve.type,
                    outControl = defaultCurves.second,
                    inControl = defaultCurves.first,
                )?: return false
            // Neighbours are searched again around the new index because the move changed which
            // key frames flank it.
            val sremapProperty =
                (owner?.content as? Video)?.speedControl?.remap?: return false
            val skeyFrames = sremapProperty.keyFrames
            val (ss, srange) = CompositeHelper.binarySearchRange(skeyFrames.map { it.frameIndex }, remapIndexEnd)
            // If the key frame at the found index is the moved one, the key frame before it is
            // used. If the found index is out of bounds, no previous neighbour is used at all.
            val spreviousKeyFrame =  skeyFrames.getOrNull(ss)?.let { if(it.frameIndex == remapIndexEnd) skeyFrames.getOrNull(ss-1)  else skeyFrames.getOrNull(ss)}
            val snextKeyFrame = skeyFrames.getOrNull(srange)
            // This pass puts defaultCurves.second on the left side and first on the right, as in
            // the first pass.
            if(spreviousKeyFrame != null) {
                owner =
                    evnoLiaUseCase.updateRemapKeyFrameParam(
                        layer = owner,
                        localFrame = spreviousKeyFrame.frameIndex,
                        newType = defaultCurve.type,
                        outControl = defaultCurves.second
                    )?: return false
            }
            if(snextKeyFrame != null) {
                owner =
                    evnoLiaUseCase.updateRemapKeyFrameParam(
                        layer = owner,
                        localFrame = snextKeyFrame.frameIndex,
                        inControl = defaultCurves.first
                    )?: return false
            }
        } else {
            // No neighbour is crossed, so only the new index is passed, with no curve type or
            // controls.
            owner =
                evnoLiaUseCase.updateRemapKeyFrameParam(layer = owner, newFrameIndex = remapIndexEnd, localFrame = remapIndexStart)?: return false

        }
        // Key frames are read from the latest layer, after all updates.
        val finalEvnoLia =(owner!!.content as? Video)?.speedControl?.remap?: return false
        val finalKefyFrames = finalEvnoLia.keyFrames
        val assignedFreezeType = A.k(finalKefyFrames)
        val clipTrack = ClipTrack(assignedFreezeType)


        // The copy is made from content, the video read before any update, with only the speed
        // control replaced by a ClipTrack built from the final key frames passed through A.k.
        val adjContentOffset = content.copy(
            speedControl = SpeedControl(clipTrack)
        )
        // The updated layer with that content goes to clipSaver together with clipIndex. The layer
        // it returns supplies the guid and content written below.
        val savedEditor =
            clipSaver.Q(
                owner.copy(
                    content = adjContentOffset
                ),
                clipIndex
            )
        val save = savedEditor.content as Video
        // The write targets the composition read at the start of the call.
        return editingProjectRepository.updateProjectOwner(composition.guid, savedEditor.guid, save)
    }
}
