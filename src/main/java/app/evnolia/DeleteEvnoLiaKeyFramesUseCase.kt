/*
 * Clears all time-remap key frames of a video layer, then trims the layer to the part of the
 * timeline its source video still covers, stores it, and hands it to the remap key-frame inserter.
 * Deletion runs first. The layer is then read again from the repository, so the trim works on the
 * stored state after deletion. The default key-frame pass runs last, on the trimmed layer.
 */
package app.evnolia

import android.util.Range
import app.timeline2.Layer2
import app.timeline2.VideoContent as Video
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class DeleteEvnoLiaKeyFramesUseCase(
    private val deleteEvnoLiaKeyFrame: EvnoLiaDeleteKeyFrameUseCase,
    private val setEvnoLiaDefaultKeyFrame: RemapKeyFrameInserter,
    private val editingProjectRepository: ProjectEditingRepository,
) {
    public suspend fun addRemapKeyFrames(oldState: Layer2, startX: Int, endX: Int) {
        val composition = editingProjectRepository.getCurrentComposition()
            ?: throw IllegalStateException("currentComposition is null")
        val projectId = composition.guid
        val oldMediaClipBeforeModify = (oldState.content as? Video)
            ?: throw IllegalStateException("video content must NOT be null")
        val keyFrames = oldMediaClipBeforeModify.speedControl.remap?.keyFrames
        // Key frame indices are clip-local, so adding the old start frame gives the timeline frame
        // passed to the deletion. A null remap skips deletion entirely.
        keyFrames?.forEach { keyFrame ->
            deleteEvnoLiaKeyFrame.deleteKeyFrame(oldState.guid, (keyFrame.frameIndex + oldState.startFrame), oldState.startFrame - oldMediaClipBeforeModify.offset, endX, true)
        }
        // Read back from the repository so the trim below sees the layer as stored after the
        // deletions, not as it was in oldState.
        var newEditorAfterDeletion =
            editingProjectRepository.findComposition(projectId)?.findLayer(oldState.guid)
                ?: throw IllegalStateException("no such layer for id:" + oldState.guid)

        val selfContent = newEditorAfterDeletion.content as? Video
            ?: throw IllegalStateException("video content must NOT be null")

        // range the layer occupies on the timeline and range covered by its source video
        val pRange =
            Range(
                newEditorAfterDeletion.startFrame,
                newEditorAfterDeletion.startFrame + newEditorAfterDeletion.frameCount
            )
        val oRange =
            Range(
                newEditorAfterDeletion.startFrame - selfContent.offset,
                newEditorAfterDeletion.startFrame - selfContent.offset + selfContent.frameCount,
            )
        // The overlap test uses inclusive bounds. Example: start 100, frameCount 60, offset -20
        // and 100 source frames give pRange 100..160 and oRange 120..220. The intersection is
        // 120..160, the offset shift is 20, the new offset is 0, the start is 120 and the count is
        // 40.
        val possibleStartFrame = if (pRange.lower <= oRange.upper && pRange.upper >= oRange.lower) {
            val appliedRange = pRange.intersect(oRange)
            val offset = appliedRange.lower - pRange.lower
            val latestContent = selfContent.copy(
                offset = selfContent.offset + offset
            )
            // All fields other than start, count and content come from oldState, not from the
            // re-read layer.
            oldState.copy(
                startFrame = appliedRange.lower,
                frameCount = (appliedRange.upper - appliedRange.lower),
                content = latestContent
            )
        } else {
            // When there is no overlap, timing stays as in oldState and only the content offset is
            // reset to zero.
            oldState.copy(
                content = selfContent.copy(offset = 0)
            )
        }

        // The adjusted layer is stored first, and that same object then goes to the inserter with
        // startX and endX unchanged.
        editingProjectRepository.updateLayerOrder(projectId, possibleStartFrame)
        setEvnoLiaDefaultKeyFrame.addRemapKeyFrames(possibleStartFrame, startX, endX)
    }
}
