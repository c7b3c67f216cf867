package trackedit

import ai.cyvevia.video.editor.TaggedHandler
import android.content.Context
import app.curve.transform.LayerEditUseCase
import app.editor.panel.PanelHelper
import camera.CameraHolder
import com.squareup.moshi.Moshi
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * A bag of collaborators that SwitchingProvider fills in three ways: the text content bundle
 * (repositories, content layer editing, the text camera holder and the fonts), the emoji bundle
 * (with the emoji TaggedHandler in place of the manage repository), and, for the resource-replace
 * screen, an empty bundle whose cloud repository, panel helper, effect repository, context and
 * moshi are assigned before it is handed on. Unset members stay null.
 */
class ResourceBundle() {
    var editingProjectRepository: ProjectEditingRepository? = null
    var projectManageRepository: ProjectManageRepository? = null
    var contentLayerEditUseCase: LayerEditUseCase? = null
    var cameraHolder: CameraHolder? = null
    var fontRepository: FontRepository? = null
    var layerHandler: TaggedHandler? = null
    var cloudProjectRepository: CloudProjectRepository? = null
    var panelHelper: PanelHelper? = null
    var effectRepository: EffectRepository? = null
    var context: Context? = null
    var moshi: Moshi? = null

    constructor(
        editingProjectRepository: ProjectEditingRepository,
        projectManageRepository: ProjectManageRepository,
        contentLayerEditUseCase: LayerEditUseCase,
        cameraHolder: CameraHolder,
        fontRepository: FontRepository,
    ) : this() {
        this.editingProjectRepository = editingProjectRepository
        this.projectManageRepository = projectManageRepository
        this.contentLayerEditUseCase = contentLayerEditUseCase
        this.cameraHolder = cameraHolder
        this.fontRepository = fontRepository
    }

    constructor(
        editingProjectRepository: ProjectEditingRepository,
        layerHandler: TaggedHandler,
        contentLayerEditUseCase: LayerEditUseCase,
        cameraHolder: CameraHolder,
        projectManageRepository: ProjectManageRepository,
    ) : this() {
        this.editingProjectRepository = editingProjectRepository
        this.layerHandler = layerHandler
        this.contentLayerEditUseCase = contentLayerEditUseCase
        this.cameraHolder = cameraHolder
        this.projectManageRepository = projectManageRepository
    }
}
