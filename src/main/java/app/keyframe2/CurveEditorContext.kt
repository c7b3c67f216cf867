/*
 * Groups the project repository and the curve clipboard manager that the curve editor shares.
 */
package app.keyframe2

import clipboard.CurveClipboardManager
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class CurveEditorContext(
    val editingProjectRepository: ProjectEditingRepository,
    compositeUtil: CompositeHelper,
    val curveClipboardManager: CurveClipboardManager,
)
