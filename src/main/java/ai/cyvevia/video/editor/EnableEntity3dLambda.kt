/*
 * Toggles 3D for the current layer and does nothing when no layer is selected. The renderer's
 * toggle result drives the rest: a throttled toast shows only when 3D becomes enabled, the entity
 * controller gets the new flag, and a SetLayerFlagRecord is pushed with lambdas for visibility and
 * entity updates.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import app.editor.history2.SetLayerFlagRecord
import app.cyvevia.util.CommonUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope

@Suppress("SpellCheckingInspection", "DEPRECATION", "unused")
class EnableEntity3dLambda(
    private val viewModel: EditorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val project = viewModel.currentLayer ?: return
        val isEnable = viewModel.trackRenderer.layerEdit.toggle3D(project.guid)
        if (isEnable) {
            ToastUtils.showToastThrottled(
                CommonUtils.getAppInstance(),
                CommonUtils.getAppInstance().getString(R.string.str_enable_3d)
            )
        }
        viewModel.entityController.updateEntity3d(project.guid, isEnable)
        viewModel.effectService.pushRecordWithLambdas(
            SetLayerFlagRecord(project.guid, isEnable),
            EntityVisibilityLambda(viewModel, project),
            { EntityUpdateJob(viewModel, project, it) },
        )
    }
}
