/*
 * Builds the shape panel state from the selected layer and the shape repository. When the panel is
 * disabled it returns the empty state. Otherwise it maps each repository shape to a ShapeItem
 * carrying a drawable and a selected flag. It bundles these items with the selected layer's model,
 * its vector color and the recolor flag. The return type is Any because either of the two state
 * types may come back.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import app.content.util.ContentHelpers
import shapes.ShapeItem
import app.timeline2.Layer2
import app.timeline2.VectorContent
import app.shape.repository.ShapeRepositoryImpl

/**
 * 根据选中层与 shape 仓库构建形状面板状态
 */
class ShapeListBuilder(
    private val viewModel: EditorViewModel
) {
    suspend fun build(
        enabled: Boolean,
        selectedLayer: Layer2?,
        showRecolor: Boolean
    ): Any {
        // The disabled case returns before the layer or the repository is read.
        if (!enabled) return ShapePanelEmptyUiState.INSTANCE
        val layerUi = selectedLayer?.let { ContentHelpers.toLayerModel(it) }
        // Color and resource id come only from vector content. Any other content, or no layer at
        // all, leaves both null, and then no item is marked selected.
        val selectedShapeColor = (selectedLayer?.content as? VectorContent)?.color?.toColor()?.toArgb()
        val selectedShapeName = (selectedLayer?.content as? VectorContent)?.resourceId
        // Hard cast: if the layer helper's target is any other type, this throws
        // ClassCastException.
        val shapes = (viewModel.speedRepository.layerHelper.target as ShapeRepositoryImpl).getAllShapes()
        // Keys outside this table map to 0, which Android treats as no resource.
        val shapeList = shapes.map { shape ->
            val resId = when (shape.key) {
                "edit_shape_arrow_monitor" -> R.drawable.ic_shape_arrow_monitor
                "edit_shape_arrows_monitor" -> R.drawable.ic_shape_arrows_monitor
                "edit_shape_circle_monitor" -> R.drawable.ic_shape_circle_monitor
                "edit_shape_circle_hollow_monitor" -> R.drawable.ic_shape_circle_hollow_monitor
                "edit_shape_cloud_monitor" -> R.drawable.ic_shape_cloud_monitor
                "edit_shape_corner_square_monitor" -> R.drawable.ic_shape_corner_square_monitor
                "edit_shape_cylinder_monitor" -> R.drawable.ic_shape_cylinder_monitor
                "edit_shape_flower_monitor" -> R.drawable.ic_shape_flower_monitor
                "edit_shape_heart_monitor" -> R.drawable.ic_shape_heart_monitor
                "edit_shape_heart_hollow_monitor" -> R.drawable.ic_shape_heart_hollow_monitor
                "edit_shape_hexagon_monitor" -> R.drawable.ic_shape_hexagon_monitor
                "edit_shape_ladder_monitor" -> R.drawable.ic_shape_ladder_monitor
                "edit_shape_octangle_monitor" -> R.drawable.ic_shape_octangle_monitor
                "edit_shape_pane_monitor" -> R.drawable.ic_shape_pane_monitor
                "edit_shape_pentagon_monitor" -> R.drawable.ic_shape_pentagon_monitor
                "edit_shape_pentagon_hollow_monitor" -> R.drawable.ic_shape_pentagon_hollow_monitor
                "edit_shape_plus_monitor" -> R.drawable.ic_shape_plus_monitor
                "edit_shape_quadrangle_monitor" -> R.drawable.ic_shape_quadrangle_monitor
                "edit_shape_rhombus_monitor" -> R.drawable.ic_shape_rhombus_monitor
                "edit_shape_sector_monitor" -> R.drawable.ic_shape_sector_monitor
                "edit_shape_small_octangle_monitor" -> R.drawable.ic_shape_small_octangle_monitor
                "edit_shape_square_monitor" -> R.drawable.ic_shape_square_monitor
                "edit_shape_square_hollow_monitor" -> R.drawable.ic_shape_square_hollow_monitor
                "edit_shape_star_monitor" -> R.drawable.ic_shape_star_monitor
                "edit_shape_star_hollow_monitor" -> R.drawable.ic_shape_star_hollow_monitor
                "edit_shape_thirty_dodecagon_monitor" -> R.drawable.ic_shape_thirty_dodecagon_monitor
                "edit_shape_triangle_monitor" -> R.drawable.ic_shape_triangle_monitor
                "edit_shape_triangle_hollow_monitor" -> R.drawable.ic_shape_triangle_hollow_monitor
                "edit_shape_wave_monitor" -> R.drawable.ic_shape_wave_monitor
                "edit_shape_water_monitor" -> R.drawable.ic_shape_water_monitor
                else -> 0
            }
            // An item is selected when its key equals the layer's resource id. For example, a
            // layer with resourceId edit_shape_star_monitor marks only the star item.
            ShapeItem(shape.key, resId, shape.key == selectedShapeName)
        }
        // Copies the mapped list into an ArrayList and passes showRecolor through as the color
        // absorb flag.
        return ShapePanelShown(
            selectedLayer = layerUi,
            shapeList = ArrayList(shapeList),
            shapeColor = selectedShapeColor,
            colorAbsorbSelected = showRecolor
        )
    }
}
