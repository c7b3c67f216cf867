/*
 * Builds share info for a preset contract and emits it on sharePresetFlow, or shows a medium error
 * when building fails.
 */
package ai.cyvevia.video.editor

import ai.video.cyvevia.api.preset.data.SharePresetContract
import app.templateimport.TemplateImportUtils

class SharePresetCoroutine constructor(private val viewModel: EditorViewModel,
                                               private val contract: SharePresetContract
){
        suspend operator fun invoke() {
            runCatching {
                // Sharing is enabled only when some effect guid starts with import_filter_; a null
                // effect source makes hasImportFilter null, which counts as false.
                val hasImportFilter =this@SharePresetCoroutine.viewModel.effectSource?.collectAllItems()
                    ?.any { effect -> effect.guid.startsWith("import_filter_") }
                val preset = this@SharePresetCoroutine.viewModel.speedSettings.shareInfoBuilder.buildShareInfo(
                    this@SharePresetCoroutine.contract,
                    enable = hasImportFilter == true
                )
                preset
            }.onSuccess { preset ->
                this@SharePresetCoroutine.viewModel.sharePresetFlow.emit(preset)
            }.onFailure { e ->
                e.localizedMessage
                // runCatching catches any Throwable from the build, and the message falls back to
                // an empty string when errorMessage returns null.
                val message = TemplateImportUtils.errorMessage(e)
                EditorViewModel.showMediumError(this@SharePresetCoroutine.viewModel, message.orEmpty())
            }
        }
    }
