package bundle

import ai.cyvevia.video.editor.TaggedHandler
import app.curve.transform.LayerEditUseCase
import camera.CameraHolder
import migration.HslEffectMigration
import migration.ProjectMigration
import migration.ProjectMigrationScript
import migration.ProjectMigrationScript2
import migration.ProjectVersionMigration
import migration.ProjectVersionMigration2
import us.cyvevia.video.devicelanguage.DefaultFontProvider
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * The project migrations that Home runs before it opens a project (LoadProjectCoroutine). The
 * component builds it empty and sets each script before PanelHelper (kind 13) receives it.
 * The text tool's bundle (TextUseCases.textDependencies, SwitchingProvider id 71) is built with
 * its collaborators instead and leaves the migrations unset.
 */
class DependencyBundle {
    lateinit var effectMigration: HslEffectMigration
    lateinit var migrationScript: ProjectMigrationScript
    lateinit var migrationScript2: ProjectMigrationScript2
    lateinit var materialUpdater: ProjectMigration
    lateinit var versionMigration: ProjectVersionMigration
    lateinit var versionMigration2: ProjectVersionMigration2

    var editingProjectRepository: ProjectEditingRepository? = null
    var layerHandler: TaggedHandler? = null
    var contentLayerEditUseCase: LayerEditUseCase? = null
    var cameraHolder: CameraHolder? = null
    var projectManageRepository: ProjectManageRepository? = null
    var defaultFontProvider: DefaultFontProvider? = null

    constructor()

    constructor(
        editingProjectRepository: ProjectEditingRepository,
        layerHandler: TaggedHandler,
        contentLayerEditUseCase: LayerEditUseCase,
        cameraHolder: CameraHolder,
        projectManageRepository: ProjectManageRepository,
        defaultFontProvider: DefaultFontProvider,
    ) {
        this.editingProjectRepository = editingProjectRepository
        this.layerHandler = layerHandler
        this.contentLayerEditUseCase = contentLayerEditUseCase
        this.cameraHolder = cameraHolder
        this.projectManageRepository = projectManageRepository
        this.defaultFontProvider = defaultFontProvider
    }
}
