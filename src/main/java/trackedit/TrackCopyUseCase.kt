package trackedit

import clipboard.CurveClipboardManager
import org.apache.tika.fork.CompositeHelper
import app.curve.transform.LayerEditUseCase
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * Copies a transform keyframe's curve to the curve clipboard (SwitchingProvider id 63), the
 * transform counterpart of EffectCopyUseCase, BlendCopyUseCase and EditingDependencies (time
 * remap). No caller in the tree reads a member of it yet, so it only holds its collaborators.
 */
class TrackCopyUseCase(
    val editingProjectRepository: ProjectEditingRepository,
    val layerEditHelper: LayerEditUseCase,
    val keyFrameHelper: CompositeHelper,
    val curveClipboardManager: CurveClipboardManager,
)
