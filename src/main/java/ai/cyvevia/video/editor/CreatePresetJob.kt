package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import Y0.ModifyPresetLambda

/**
 * The edit of one of the user's presets (the preset sheet confirmed in edit mode): its name,
 * description and price go to the server, the sheet closes, and when "share" was tapped the share
 * card goes to the share sheet. A failure shows as an error. [continuation] is unused.
 */
class CreatePresetJob(
    private val viewModel: EditorViewModel,
    private val presetInfo: CreatePresetInfo,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadingState.update { Loading }
        try {
            val shareInfo = ModifyPresetLambda(presetInfo, viewModel.presetUseCases.modifyPreset, presetInfo.isShared)()
            viewModel.presetPanelVisible.update { false }
            if (shareInfo is ShareProjectInfo.Preset) viewModel.sharePresetEvent.emit(shareInfo)
        } catch (e: Exception) {
            viewModel.showError(e.message ?: "", ErrorLevel.HIGH)
        } finally {
            viewModel.loadingState.update { null }
        }
    }
}
