package ruler

import ai.cyvevia.video.editor.TaggedHandler
import app.editor.support2.EditingActions
import app.effect.curve.EffectImporter as EffectLookup
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * One of the effect use cases (SwitchingProvider builds it inside EffectUseCases, id 66; the
 * editor's view model takes its own through ActivityCImpl.rulerHelperOf). It keeps the
 * repositories and editors it is built with; no caller calls a member of it yet.
 */
class RulerHelper(
    private val projectEditingRepository: ProjectEditingRepository,
    private val projectManageRepository: ProjectManageRepository,
    private val layerEditingActions: EditingActions,
    private val taggedHandler: TaggedHandler,
    private val effectLookup: EffectLookup,
    private val editingActions: EditingActions,
)
