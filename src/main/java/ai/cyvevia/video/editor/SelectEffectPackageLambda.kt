/*
 * After refreshing the effect panel, selects the effect on the selected layer that matches the
 * clicked package's key, taking the last matching entry in the layer's effects list.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SelectEffectPackageLambda(
    val viewModel: EditorViewModel,
    val effectPackage: EffectPackageUI,
) {
    suspend operator fun invoke() {
        viewModel.refreshEffectPanel()
        val effect = viewModel.selectedLayer.value ?: return
        val rootComposition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val currentLayer = rootComposition.findLayer(effect.guid) ?: return
        val effects = currentLayer.effects ?: return
        // 从后往前找第一个属于所点击 package 的条目
        val selectedTabs = effects.asReversed()
        // Index 0 of the reversed view is the last effect: with effects [A:k, B:j, C:k] and
        // package key k, C is selected rather than A, and no match selects nothing.
        for (index in selectedTabs.indices) {
            val tab = selectedTabs[index]
            if (tab.effectKey == effectPackage.effectKey) {
                viewModel.selectEffect(tab.guid)
                // The search stops at the first package match.
                break
            }
        }
    }
}
