package ai.cyvevia.video.editor

import app.editor.history.util.withHistoryCallbacks
import app.effects.EffectPropertyUI
import app.editor.history2.ReplaceEffectRecord
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

    class FilterEditCoroutine constructor(private val viewModel2: EditorViewModel,
                                                  private val target: EffectPropertyUI?,
                                                  private val selected: Boolean,
    ){
        suspend operator fun invoke() {
            // Runs under the processing lock so this edit cannot interleave with other queued
            // work. Each early return below leaves the lock and changes nothing.
            this@FilterEditCoroutine.viewModel2.processingQueue.withLock {
                val projectRepo = this@FilterEditCoroutine.viewModel2.projectEditingRepository
                val composition = projectRepo.currentComposition ?: return
                val assetId = this@FilterEditCoroutine.viewModel2.activeAssetIdFlow.value ?: return
                val effect = this@FilterEditCoroutine.viewModel2.effectSelection.state.value ?: return

                // Without a target the property at the current track position is used
                val property = (if (target == null) {
                    effect.properties?.get(this@FilterEditCoroutine.viewModel2.trackScrollFlow.value)
                } else {
                    effect.findProperty(target.key, target.packageGuid)
                }) ?: return

                val data = this@FilterEditCoroutine.viewModel2.propertyEditState.value
                // With no recorded old value no history record can be built, so the edit is
                // dropped.
                val oldValue = data.second ?: return
                // For an enabled effect, the renderer's copy is written as disabled. That write is
                // skipped if the copy is missing or already disabled.
                if (effect.isEnable) {
                    val project = this@FilterEditCoroutine.viewModel2.trackRenderer
                    val repo = project.effectEditor.repository
                    val comp = repo.findComposition(composition.id)
                    val findEffect = comp?.findEffect(effect.guid)
                    if (comp != null && findEffect != null && findEffect.isEnable) {
                        repo.updateProjectState(comp.id, findEffect.copy(isEnable = false))
                    }
                    this@FilterEditCoroutine.viewModel2.updateEntityParameter(assetId, property.effectGuid, true)
                }
                // first becomes true, and third holds the history record built from the old value
                // and the current property, together with both action lambdas.
                this@FilterEditCoroutine.viewModel2.propertyEditState.update {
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
                            { this@FilterEditCoroutine.viewModel2.updateEntityParameter(it.compositionId, it.layerGuid, true) },
                            { this@FilterEditCoroutine.viewModel2.updateEntityParameter(it.compositionId, it.layerGuid, true) }
                        ),
                    )
                }
            }
        }
    }
