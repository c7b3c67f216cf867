/*
 * Builds a one-second layer at the given start frame, sizes it as a square from the thumbnail base
 * size, the row and column counts and the project resolution, names it, and asks the editing
 * actions to place it in the current composition. The layer is returned only when placement
 * reports true; otherwise the result is null.
 */
package app.project

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import app.editor.support2.EditingActions
import app.project.compose.LayerNameProvider
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.Layer2
import app.timeline2.Transform
import app.transform3.SizeProperty
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.LayerType
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import kotlin.math.ceil
import kotlin.math.min

class TextLayerCreator(
    private val projectManageRepository: ProjectManageRepository,
    private val textUseCase: ComponentDelegate,
    private val layerStore: EditingActions,
    private val generator: LayerNameProvider,
    private val compositionEditingRepository: ProjectEditingRepository
) {
    /**
     * The row and column divide a Float, so a zero gives infinity: with positive resolution, one
     * zero lets the other term win, and two zeros make the size Int.MAX_VALUE.
     */
    suspend fun createLayer(startFrame: Int, row: Int, column: Int): Layer2? {
        val project = projectManageRepository.observeCurrentProject().state.value
        val newLayer = Layer2(id = ActivityUtils.generateUuid("toString(...)"),
            type = LayerType.EMPTY,
            startFrame = startFrame,
            durationFrames = (1f * project.fps.value).toInt(),
            isEnabled = true,
            name = null,
            effects = null,
            transform = Transform(size = run {
                // Needs textUseCase.target to be a ProjectRepositoryHolder, or the cast throws
                // ClassCastException.
                val editorThumbSize = (textUseCase.target as ProjectRepositoryHolder).projectManageRepository.observeCurrentProject().state.value
                val baseSize = ProjectRepositoryHolder.thumbnailSize
                // Square size: the smaller of the base size scaled by resolution width per row and height per column
                val text = ceil(min(
                    baseSize / row * editorThumbSize.resolutionWidth,
                    baseSize / column * editorThumbSize.resolutionHeight
                )).toInt()
                // Example: base 300, row 2, column 3, width 1 and height 0.5 give min(150, 50) =
                // 50, so the size is 50 by 50.
                SizeProperty(text, text)
            }),
            blends = BlendProperties(),
            blursActive = BlurProperties(),
            opticalFlow = null)
        // buildName runs before the composition check, so it runs even when the method returns
        // null.
        val named = newLayer.copy(name = generator.buildName())
        val projectEntity = compositionEditingRepository.getCurrentComposition()?:return null
        val compositionId = projectEntity.id
        val layer = named
        // Comparing with true counts a null or false result as not placed.
        val placedLayer = layerStore.placeLayerOnTrack(projectId = compositionId,
            layer = layer,
            atTrackGuid = null,
            atTrackIndex = null) == true
        return layer.takeIf { placedLayer }
    }

    /** createLayer under the name ApplyEffectLambda calls it by. */
    suspend fun create(startFrame: Int, row: Int, column: Int): Layer2? = createLayer(startFrame, row, column)
}
