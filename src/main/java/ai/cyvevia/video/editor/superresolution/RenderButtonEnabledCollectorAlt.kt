/*
 * Uses the same rule as RenderButtonEnabledCollector. The compare button is enabled at full
 * opacity only for a false value while processed frames differ from the total, and otherwise it is
 * disabled at 0.5 alpha.
 */
package ai.cyvevia.video.editor.superresolution

import kotlinx.coroutines.flow.FlowCollector

private class RenderButtonEnabledCollectorAlt(private val f: SuperVideoResolutionFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val flag =
            !value && (f.viewModel.processedFrameCount.value != f.videoInfo.totalFrameCount)
        f.binding.compareBt.isEnabled = flag
        f.binding.compareBt.alpha = if (flag) 1.0f else 0.5f
    }
}
