/*
 * Applies the current preset to a layer over a frame range while holding the project mutex, then
 * refreshes the editor entities that the preset touched. The presenter's result drives the refresh
 * in a fixed order: first the layer under its composition, then each effect of the main layer,
 * then every layer listed across the notify track infos.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.sync.withLock
import preset.presenter.ApplyPresetPresenter
import app.timeline2.Layer2

class ApplyLayerResultLambda(
    private val viewModel: EditorViewModel,
    private val presenter: ApplyPresetPresenter,
    private val layer: Layer2,
    private val range: IntRange
) {
    suspend operator fun invoke() {
        viewModel.projectMutex.withLock {
            val fps = viewModel.fps2
            val resolution = viewModel.getResolution()
            val updateResult = presenter.updateCurrentPreset(layer, range, fps, resolution)
            if (updateResult.isSuccess) {
                val result = updateResult.getOrNull()
                val composition = viewModel.projectEditingRepository.getCurrentComposition()
                if (result != null && composition != null) {
                    viewModel.updateEntityParameter(composition.guid, layer.guid, force = false)
                    // Effects are refreshed with force = true, while the layer itself is not
                    // forced. A failed update, a null result or a missing composition skips every
                    // refresh.
                    result.mainLayerInfo.effects.forEach {
                        viewModel.updateEntityParameter(layer.guid, it.guid, force = true)
                    }
                    val clips = ArrayList<Layer2>()
                    result.notifyTrackInfos.forEach {
                        clips.addAll(it.layers)
                    }
                    clips.forEach {
                        viewModel.updateEntityFromLayer(it.guid)
                    }
                }

            }
        }

    }
}
