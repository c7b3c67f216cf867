/*
 * Pairs a layer guid with an untyped list for UI state.
 */
package ai.cyvevia.video.editor

data class LayerAnchorPointsUiState(
    val guid: String,
    val list: List<*>
)
