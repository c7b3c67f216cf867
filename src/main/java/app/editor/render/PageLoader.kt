/*
 * Turns a named shape into a vector layer and adds it to the current composition. loadPage reads
 * the project's frame rate, resolves the shape, has the renderer build a layer from the shape's
 * resource file and key, then asks the editing actions to place it on a track. A missing shape, a
 * missing composition or a failed placement each yield null.
 */
package app.editor.render

import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.LayerType
import vector.ColorValue
import vector.FilePathSource
import app.editor.support2.EditingActions
import Y0.MultiTypeHandler
import app.timeline2.Layer2
import app.timeline2.VectorContent
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.shape.ShapeRepository

class PageLoader(
    private val shapeRepository: ShapeRepository,
    private val projectManageRepository: ProjectManageRepository,
    private val renderer: MultiTypeHandler,
    private val editorRepository: EditingActions,
    private val compositionEditingRepository: ProjectEditingRepository,
) {

    suspend fun loadPage(
        index: Int,
        name: String
    ): Layer2? {
        val project = projectManageRepository.observeCurrentProject().state.value
        val shape = shapeRepository.findShapeByName(name) ?: return null
        // The layer starts fps frames in, so one second: at 30 fps startFrame is 30, and 23.976
        // truncates to 23.
        val layer = renderer.createLayerState(
            layerId = ActivityUtils.generateUuid("toString(...)"),
            layerType = LayerType.VECTORS,
            position = index,
            startFrame = (project.fps.value * 1f).toInt(),
            content = VectorContent(
                color = ColorValue(),
                path = FilePathSource(shape.resources),
                resourceId = shape.key
            ),
            enabled = true
        )
        // The layer is already built by now, so with no open composition it is dropped unplaced.
        val composition = compositionEditingRepository.getCurrentComposition() ?: return null
        val layers = editorRepository.placeLayerOnTrack(
            composition.guid,
            layer,
            null,
            null
        )
        // Only a result equal to true returns the layer; anything else gives the caller null.
        return if (layers == true) layer else null
    }
}
