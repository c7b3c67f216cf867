/*
 * Selects a transform control. It logs the choice, maps the UI transform type to the domain
 * TransformType in pendingSelectionFlow, then has the view model update the entity parameter for
 * the active asset in the current composition.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.TransformType
import kotlinx.coroutines.flow.update
import log.AppLogger

class SelectTransformAction(
    val type: TransformUiType,
    val editorViewModel: EditorViewModel,
) {
    suspend fun run() {
        val crashlytics = AppLogger.crashlytics()
        val str = "selectTransform " + type
        crashlytics.log(str)
        val editorViewModel = this.editorViewModel
        editorViewModel.pendingSelectionFlow.update {
            // POSITION is the one case whose domain name differs, becoming TRANSLATE.
            when (type) {
                TransformUiType.POSITION -> TransformType.TRANSLATE
                TransformUiType.SCALE -> TransformType.SCALE
                TransformUiType.ROTATION -> TransformType.ROTATION
                TransformUiType.SKEW -> TransformType.SKEW
                TransformUiType.ANCHOR -> TransformType.ANCHOR
            }
        }
        // Without an active asset or a current composition, only the pending selection changes.
        val tid = editorViewModel.activeAssetIdFlow.value ?: return
        val composition = editorViewModel.projectEditingRepository.getCurrentComposition() ?: return
        editorViewModel.updateEntityParameter(composition.guid, tid, false)
    }
}
