package app.evnolia

import clipboard.CurveClipboardManager
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * Dependencies for editing operations
 * Contains repositories and managers needed for editing operations
 */
class EditingDependencies(
    val editingProjectRepository: ProjectEditingRepository,
    assetsImportManager: CompositeHelper,
    val curveClipboardManager: CurveClipboardManager
)
