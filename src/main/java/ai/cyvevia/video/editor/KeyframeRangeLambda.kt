/*
 * Sets the active asset's layer offset in the current composition from speedRange, then pushes an
 * AudioFadeInOutRecord holding both ranges. When there is no composition or active asset, it
 * returns early with no change and no record.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AudioFadeInOutRecord

class KeyframeRangeLambda(
    private val viewModel: EditorViewModel,
    private val speedRange: Pair<Float, Float>,
    private val offsetRange: Pair<Float, Float>,
) {

    suspend operator fun invoke() {
        val composition = viewModel.getCurrentCompositionAsync() ?: return
        val guid = viewModel.activeAssetIdFlow.value ?: return
        viewModel.editorState.positionUseCase.get().setLayerOffset(
            composition.guid,
            guid,
            speedRange.first.toFloat(), speedRange.second.toFloat()
        )
        viewModel.historyManager.pushRecord(
            AudioFadeInOutRecord(
                composition.guid,
                guid,
                offsetRange, speedRange
            )
        )
    }
}
