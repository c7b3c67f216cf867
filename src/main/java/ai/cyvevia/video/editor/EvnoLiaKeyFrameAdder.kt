/*
 * Makes sure the selected video layer has a speed-remap key frame at targetTime, inserting one
 * when missing; it throws if no layer is selected or its content is not video.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.sync.withLock
import app.timeline2.VideoContent

/**
 * 如果在pts没有关键帧，就添加
 */
class EvnoLiaKeyFrameAdder(
    private val viewModel: EditorViewModel,
    private val targetTime: Int,
) {
    suspend fun run() {
        // Holding projectMutex across the lookup and the insert stops other edits that take the same
        // mutex from adding a key frame in between.
        viewModel.projectMutex.withLock {
            val pts = targetTime
            val currentComposition = viewModel.selectedLayer.value?.let { viewModel.findLayerById(it.guid) }
                ?: error("evnoLiaAddKeyFrameIfCurrentNotExist No layers were selected")
            val content = (currentComposition.content as? VideoContent) ?: error("evnoLiaAddKeyFrameIfCurrentNotExist content wrong")

            // The pre-insert content is stored on the view model even when no key frame ends up
            // added.
            viewModel.evnoLiaOriginalContent = content
            // Key frames are layer-relative, e.g. targetTime 120 on a layer starting at 100 checks
            // frameIndex 20.
            val offsetPts = pts - currentComposition.startFrame
            val hasKey = content.speedControl.remap?.keyFrames?.find { it.frameIndex == offsetPts } != null
            if (!hasKey) {
                //插入关键帧
                val insertRequest = HashMap<Int, Boolean>()
                insertRequest[pts] = false
                viewModel.compositionUseCaseProvider.addRemapKeyFrames.get().addRemapKeyFrames(
                    currentComposition,
                    insertRequest,
                    pts,
                    viewModel.fps,
                    true,
                )
            }
        }
    }
}
