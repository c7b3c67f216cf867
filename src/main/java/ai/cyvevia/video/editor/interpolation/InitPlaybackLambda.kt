/*
 * Rebuilds playback for the current video and links preview state to the bad-frame marks. It
 * copies mediaInfo with the resolved path and size, and releases the previous frame provider.
 * Then, holding the view model's lock, it sets the base index, the spec and the frame info, and
 * refreshes the preview. The last step replaces the preview job, so ToggleStateCoroutine is told
 * whether the current frame is marked bad while the view lifecycle allows it.
 */
package ai.cyvevia.video.editor.interpolation

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.render2.OutputSurface
import app.render2.VideoFrameProvider

internal suspend fun InterpolationFragment.InitPlaybackLambda() {
    val videoSpec =
        mediaInfo.copy(
            videoPath = interpolationViewModel.resolveMediaPath(videoInfo.videoId) ?: "",
            videoWidth = videoInfo.videoWidth,
            videoHeight = videoInfo.videoHeight
        )
    val currentViewModel = viewModel
    synchronized(currentViewModel) {
        currentViewModel.frameProvider?.release()
    }
    val playViewModel = viewModel
    val startFrame = videoInfo.startFrame
    synchronized(playViewModel) {
        playViewModel.baseIndex = startFrame
        playViewModel.videoSpec = videoSpec
        playViewModel.renderState.frameInfo = videoSpec.frameInfo
        // Look up the current output surface
        var surface: OutputSurface? = null
        playViewModel.surfaceRegistry.withSurface { surface = it }
        val outputSurface = surface
        // A new prefetching provider is created only when an output surface is registered.
        if (outputSurface != null) {
            val provider = VideoFrameProvider(videoSpec.videoPath, outputSurface, playViewModel.surfaceEnv, 80)
            provider.startPrefetch()
            playViewModel.frameProvider = provider
        }
        playViewModel.viewModelScope.launch {
            playViewModel.refreshPreview()
        }
    }
    // The old job is cancelled first, so repeated calls leave only one collector running.
    previewJob?.cancel()
    previewJob =
        interpolationViewModel.badFrames.combine(viewModel.currentFrameFlow) { bad, cur ->
            !bad.contains(cur)
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(ToggleStateCoroutine(this)::invoke)
            .launchIn(viewLifecycleScope)
}
