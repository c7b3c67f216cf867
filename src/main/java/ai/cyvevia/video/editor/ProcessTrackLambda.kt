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
        // Returns false without touching the renderer when there is no current layer id or the
        // layer cannot be found.
        val project = viewModel.currentLayerId ?: return false
        val composition = viewModel.layerRepository.findLayer(project) ?: return false
        return viewModel.unityRenderer.updateUnityVideoFrame(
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
