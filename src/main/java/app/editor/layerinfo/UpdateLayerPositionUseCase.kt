/*
 * Sets a layer's translation at one frame of the current composition and saves the changed
 * transform, passing the optional zIndex through to withTranslate. With centered set, the given
 * coordinates are shifted by half the project resolution before use. It returns without writing
 * when no composition or matching layer exists.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.TransformUiType
import android.graphics.Point
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.ProjectConfig
import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

class UpdateLayerPositionUseCase @Inject constructor(
    private val layerIdentity: L,
    private val projectManageRepository: ProjectManageRepository,
    private val editingProjectRepository: ProjectEditingRepository,
) {
    suspend fun updatePosition(
        layerId: String,
        positionX: Int,
        positionY: Int,
        zIndex: Int?,
        anchorIndex: Int,
        centered: Boolean,
    ) {
        layerIdentity.T(layerId, TransformUiType.POSITION, anchorIndex)
        val project = editingProjectRepository.getCurrentComposition() ?: return
        val target = if (centered) {
            // The current project state is cast to ProjectConfig, so any other state type throws
            // here.
            val projectConfig =
                projectManageRepository.observeCurrentProject().state.value as ProjectConfig
            // Integer halves: on a 1920x1080 project, positionX 960 and positionY 540 become 0 and
            // 0.
            Point(
                positionX - projectConfig.resolutionWidth / 2,
                positionY - projectConfig.resolutionHeight / 2
            )
        } else Point(
            positionX,
            positionY
        )
        val layer = project.findLayer(layerId) ?: return
        val keyFrameIndex = anchorIndex - layer.startFrame
        editingProjectRepository.updateProjectTemplate(
            project.guid,
            layerId,
            layer.transform.withTranslate(
                target.x,
                target.y,
                zIndex,
                keyFrameIndex,
            )
        )
    }
}
