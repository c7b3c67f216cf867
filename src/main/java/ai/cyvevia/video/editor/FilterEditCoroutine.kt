/*
 * Prepares a property edit on the selected effect while holding the view model's processing lock.
 * It resolves the composition, asset, effect and property in turn. If the effect is enabled, it
 * switches off the renderer repository's copy. It then stores a ReplaceEffectRecord in the edit
 * state. Each lookup that yields null ends the call before any state changes. The record's undo
 * and redo callbacks are identical, and both refresh the affected layer's parameters.
 */
package ai.cyvevia.video.editor

import app.editor.history.util.withHistoryCallbacks
import app.effects.EffectPropertyUI
import app.editor.history2.ReplaceEffectRecord
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

    class FilterEditCoroutine constructor(private val viewModel: EditorViewModel,
                                                  private val target: EffectPropertyUI?,
                                                  private val selected: Boolean,
    ){
        suspend operator fun invoke() {
            // Holding processingQueue keeps this sequence from interleaving with other work that
            // takes the same lock.
            viewModel.processingQueue.withLock {
                val projectRepo = viewModel.projectEditingRepository
                val composition = projectRepo.currentComposition ?: return
                val assetId = viewModel.activeAssetIdFlow.value ?: return
                val effect = viewModel.effectSelection.state.value ?: return

                // Without a target the property at the current track position is used
                val property = (if (target == null) {
                    effect.properties?.get(viewModel.trackScrollFlow.value)
                } else {
                    effect.findProperty(target.key, target.packageGuid)
                }) ?: return

                val data = viewModel.propertyEditState.value
                // The second slot of the edit state must already hold the previous value; without
                // it nothing is disabled or recorded.
                val oldValue = data.second ?: return
                if (effect.isEnable) {
                    val project = viewModel.trackRenderer
                    val repo = project.effectEditor.repository
                    val comp = repo.findComposition(composition.id)
                    val findEffect = comp?.findEffect(effect.guid)
                    // Only the renderer's copy is disabled, and only while it is still enabled
                    // there; the selected effect object keeps its own isEnable.
                    if (comp != null && findEffect != null && findEffect.isEnable) {
                        repo.updateProjectState(comp.id, findEffect.copy(isEnable = false))
                    }
                    viewModel.updateEntityParameter(assetId, property.effectGuid, true)
                }
                // The new value is built from the snapshot read above rather than from the
                // lambda's argument, with first set to true.
                viewModel.propertyEditState.update {
                    data.copy(
                        first = true,
                        third = withHistoryCallbacks(
                            ReplaceEffectRecord(composition.id,
                                assetId,
                                effect.guid,
                                oldValue,
                                property,
                                selected
                            ),
                            { viewModel.updateEntityParameter(it.compositionId, it.layerGuid, true) },
                            { viewModel.updateEntityParameter(it.compositionId, it.layerGuid, true) }
                        ),
                    )
                }
            }
        }
    }
