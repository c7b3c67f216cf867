/*
 * Enables the compare button only when the emitted value is false and the processed frame count
 * differs from the total frame count. Otherwise the button is disabled and drawn at half opacity.
 */
package ai.cyvevia.video.editor.superresolution

import kotlinx.coroutines.flow.FlowCollector

private class RenderButtonEnabledCollector(private val f: SuperVideoResolutionFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val flag =
            !value && (f.viewModel.processedFrameCount.value != f.videoInfo.totalFrameCount)
        f.binding.compareBt.isEnabled = flag
        f.binding.compareBt.alpha = if (flag) 1.0f else 0.5f
    }
}
