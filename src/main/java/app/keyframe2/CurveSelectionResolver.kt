/*
 * Builds the blend category items for the selected category, then loads that category's modes
 * through the loader. It returns IdleEditorState when there are none and BlendModesSuccess
 * otherwise.
 */
package app.keyframe2

import app.blend.ui.BlendModesSuccess
import app.blend.ui.IdleEditorState
import loader.BlendItemLoader as ActivityCallback

class CurveSelectionResolver(
    private val blendModeLoader: BlendModeListLoader,
    private val curveLoader: ActivityCallback,
) {

    suspend fun loadSelectedCurve(selectedBlendMode: Int): Any {
        val blendModes = blendModeLoader.buildItems(selectedBlendMode)
        val selectedCategory = blendModes.firstOrNull { it.isSelected }
        val curves = (selectedCategory?.let {
            curveLoader.loadCurve(it.type)
        } ?: emptyList())
        // The idle state is also returned when no item matched the selected category.
        return curves.takeIf { it.isEmpty() }?.let {
            IdleEditorState
        } ?: BlendModesSuccess(
            categories = blendModes,
            modes = curves
        )
    }
}
