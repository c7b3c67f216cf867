/*
 * Applies an effect package to the active asset of the current composition. When the repository's
 * removeEffect call returns false, the package is fetched through getEffectPath, and the start,
 * failure or success of that fetch is reported to the view model. The effect is then imported,
 * applied through the track renderer's editing actions, placed and recorded in the view model, and
 * the layer is selected again. The view model's presetKeyFlow is a shared busy marker: it holds
 * the package key while the fetch runs, so a call that starts meanwhile returns at once.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.util.CommonUtils
import kotlinx.coroutines.flow.update

class ApplyEffectPackageCoroutine(
    val viewModel: EditorViewModel,
    val effectPackage: EffectPackageUI
) {
    suspend operator fun invoke() {
        val repository = viewModel.effectRepository
        val loadedEffectFlow = viewModel.presetKeyFlow

        val packageId = effectPackage.effectKey
        val packageType = effectPackage.type
        // Without a current composition or an active asset id, the call does nothing and reports
        // nothing.
        val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val currentLayer = viewModel.activeAssetIdFlow.value ?: return

        // Any non-null key drops this call; the key is set during a fetch and cleared here when it
        // ends.
        if (loadedEffectFlow.value != null) return

        if (!repository.removeEffect(packageId)) {
            // The key is set before the suspending fetch, so overlapping calls see it and return
            // at the check above.
            loadedEffectFlow.value = packageId

            viewModel.reportEffectPanelAction(
                effectPackage.packageType,
                effectPackage.categoryId,
                effectPackage.id, GenFxPanelAction.Action.DOWNLOADBEGIN
            )

            val fetched = repository.getEffectPath(packageId)
            // The key is cleared before the success check, so a failed fetch leaves later calls
            // free to run.
            loadedEffectFlow.value = null
            if (!fetched) {
                viewModel.reportEffectPanelAction(
                    effectPackage.packageType,
                    effectPackage.categoryId,
                    effectPackage.id, GenFxPanelAction.Action.DOWNLOADFAILED
                )

                // Failure drops the package from the selected keys and shows an error before
                // returning.
                viewModel.selectedKeysFlow.update { it - packageId }
                viewModel.showError(
                    ContextUtils.getStringRes(
                        R.string.str_download_failed,
                        CommonUtils.getContext()
                    ), ErrorLevel.MEDIUM
                )
                return
            }

            viewModel.reportEffectPanelAction(
                effectPackage.packageType,
                effectPackage.categoryId,
                effectPackage.id, GenFxPanelAction.Action.DOWNLOADED
            )
        }

        // A null import ends the call silently, even after a successful fetch, with no error
        // shown.
        val importedEffect =
            viewModel.trackRenderer.effectImporter.importEffect(packageId, packageType) ?: return

        val track = viewModel.trackRenderer.editingActions
        // Anything but true, including a null result, ends the call before placeEffect and
        // applyEffectChange run.
        if (track.applyEffects(null, composition.guid, currentLayer, listOf(importedEffect)) != true) {
            return
        }

        // placeEffect gets the package key and the imported effect's guid. applyEffectChange then
        // gets the same one-element list that was applied to the track.
        viewModel.placeEffect(composition.guid, packageId, importedEffect.guid, currentLayer)
        viewModel.applyEffectChange(composition.guid, listOf(importedEffect), currentLayer)
        // The selected layer is read again, so the effect panel and the edits see the new effect.
        viewModel.selectLayer(currentLayer)
    }
}
