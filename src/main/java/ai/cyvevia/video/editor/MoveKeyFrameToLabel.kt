/*
 * Finds the nearest frame label ahead of or behind the playhead that has no key frame yet, hands
 * the playhead and that label frame to the insert key frame use case, seeks playback to the label
 * and applies the effect update. Having no label in that direction ends quietly, while labels that
 * all hold key frames show an error.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import log.AppLogger
import app.timeline2.VideoContent
import app.cyvevia.util.CommonUtils

// No label lies in the requested direction.
private const val NO_LABEL = -1

// Labels lie in the requested direction, but each of them already holds a key frame.
private const val NO_FREE_LABEL = -2

class MoveKeyFrameToLabel(
    private val viewModel: EditorViewModel,
    private val moveToNext: Boolean
) {
    suspend operator fun invoke() {
        val composition = viewModel.compositionUseCaseProvider
        val selectedLayer = viewModel.selectedLayer
        AppLogger.getCrashlytics()
            .log("moveEvnoLiaKeyFrameToLabel moveToNext: $moveToNext")

        // Throws IllegalStateException when nothing is selected; the same happens below for
        // non-video content.
        val layer = selectedLayer.value ?: error("No layers were selected")

        val content = layer.content as? VideoContent
            ?: error("content must NOT be null")

        val currentFrame = viewModel.playProgress.value

        val projectConfig = viewModel.projectConfigFlow.value

        // A project without label settings has nothing to move to.
        val frameLabel = projectConfig.frameLabel ?: return

        // Key frames are stored relative to the layer, so startFrame is added to compare them with
        // the labels. For example, key frame 10 on a layer starting at 100 blocks label 110; with
        // no remap, every label is free.
        val keyFrameIndices = content.speedControl.remap
            ?.keyFrames
            ?.map { it.frameIndex + layer.startFrame }
            ?: emptyList()

        composition.insertEvnoLiaKeyFrame.get()

        val sortedLabels = frameLabel.labelModel.sortedBy { it.frameIndex }
        val firstLabel = sortedLabels.firstOrNull()
        val lastLabel = sortedLabels.lastOrNull()

        // Nearest label in the requested direction that has no key frame on it yet.
        val frame = when {
            firstLabel == null || lastLabel == null -> NO_LABEL
            moveToNext && currentFrame >= lastLabel.frameIndex -> NO_LABEL
            !moveToNext && currentFrame <= firstLabel.frameIndex -> NO_LABEL
            else -> {
                val target = if (moveToNext) {
                    sortedLabels.find { it.frameIndex > currentFrame && it.frameIndex !in keyFrameIndices }
                } else {
                    sortedLabels.findLast { it.frameIndex < currentFrame && it.frameIndex !in keyFrameIndices }
                }
                target?.frameIndex ?: NO_FREE_LABEL
            }
        }

        // This is checked before NO_LABEL so the user learns that labels exist but are all taken.
        if (frame == NO_FREE_LABEL) {
            viewModel.showError(
                message = ContextUtils.getStringRes(
                    R.string.str_keyframe_no_overlap,
                    CommonUtils.getAppInstance()
                ),
                level = ErrorLevel.MEDIUM
            )
            return
        }

        if (frame == NO_LABEL) return

        val moveUseCase = composition.insertEvnoLiaKeyFrame.get()
        moveUseCase.insertKeyFrame(layer.guid, currentFrame, frame, viewModel.fps2)
        viewModel.playbackController.setFrame(frame)
        // Read again after the insert, so applyEffectUpdate gets the content from before and after
        // the change.
        val currentContent = viewModel.selectedLayer.value?.content as? VideoContent
            ?: error("_selectedLayer.value and its content must NOT be null")
        viewModel.applyEffectUpdate(layer.guid, content, currentContent)
    }
}
