/*
 * Updates a video frame for one layer of the current composition through layerCopyUseCase, passing
 * the view model's fps and videoFrameMap along with the key, time, layer and start–end range, and
 * returns the use case's result.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

@Suppress("SpellCheckingInspection", "unused")
class ProcessTrackLambda(
    private val viewModel: EditorViewModel,
    private val key: String,
    private val time: Double,
    private val layer: Int,
    private val start: Int,
    private val end: Int
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Returns false without touching the renderer when no composition is open.
        val composition = viewModel.getCurrentComposition() ?: return false
        return viewModel.layerCopyUseCase.updateUnityVideoFrame(
             viewModel.fps,
            composition,
            key,
            time,
            layer,
            start,
            end, viewModel.videoFrameMap
        )
    }
}
