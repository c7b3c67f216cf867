/*
 * Emits a tab event with the position of the first ImportTab and the response's preset id.
 */
package ai.cyvevia.video.editor.preset

import ai.video.cyvevia.api.preset.data.PresetResponse
import kotlinx.coroutines.flow.first

class PresetCategoryIndexLambda(private val viewModel: PresetPanelViewModel, private val response: PresetResponse) {
    suspend operator fun invoke() {
        val item = viewModel.panelState.first()
        // The exact class must match, so ImportTab subclasses are skipped, and a null state gives
        // -1, which fails the require.
        val idx = (item as List<PresetTab>?)?.indexOfFirst { it.javaClass == ImportTab::class.java } ?: -1
        require(idx != -1) { "category not found" }
        viewModel.tabEvents.emit(Triple(ImportTab.IMPORT, idx, response.presetId))
    }
}
