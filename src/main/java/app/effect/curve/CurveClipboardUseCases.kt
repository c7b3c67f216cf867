/*
 * Keeps a project editing repository and a curve clipboard manager as private properties; the
 * helper parameter is not stored, and no members are declared.
 */
package app.effect.curve

import clipboard.CurveClipboardManager
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class CurveClipboardUseCases(
    private val editingProjectRepository: ProjectEditingRepository,
    timelineServerHelper: CompositeHelper,
    private val curveClipboardManager: CurveClipboardManager
) {

}
