/*
 * Undoes the replacement of one resource in the project's replace targets and publishes the new
 * state. The type of the resource at the given index in the progress state picks the branch. For
 * media, it resets media offsets and clears matching particle sprite replacements. For particle,
 * it clears matching resource replacements inside one particle. A missing state, target or item
 * makes it return without changes.
 */
package ai.cyvevia.video.album

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.replace.ReplaceResourceUI
import app.replace3.MediaReplaceTarget
import us.renbenix.cyvevia.repository.model.ReplaceType

class ReplaceTargetUpdater constructor(
    private val viewModel: ResourceReplaceViewModel,
    private val index: Int,
    private val target: ReplaceResourceUI,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns when the progress state or its resource list is null.
        val replaceResourceUI = viewModel.progressFlow.state.value?.resources?.get(index) ?: return
        val mutableState = viewModel.projectState
        val mediaTarget: MediaReplaceTarget?
        when (replaceResourceUI.type) {
            ReplaceType.MEDIA -> {
                val state = mutableState.value ?: return
                mediaTarget = state.mediaTarget ?: return
                val particleTarget = state.particleTarget
                // Media items are matched by group id against the target's source id, and their
                // replace offset goes back to 0.
                val map1 = mediaTarget.items.mapValues {
                    if (it.value.groupId == target.sourceId) it.value.copy(replaceOffsetFrame = 0) else it.value
                }
                // Particle items whose sprite uses the same source id lose that sprite's
                // replacement; other items are kept as they are.
                val map2 = particleTarget?.items?.mapValues {
                    it.value.takeIf { it.sprite?.spriteResourceId == target.sourceId }?.copy(sprite = it.value.sprite?.copy(replacement = null)) ?: it.value
                }
                val replaceTargets = state.replaceTargets.toMutableMap().apply {
                    set(ReplaceType.MEDIA, MediaReplaceTarget(map1, mediaTarget.count))
                    if (particleTarget != null && map2 != null) {
                        set(ReplaceType.PARTICLE, particleTarget.withItems(map2))
                    }
                }
                // The new state is built from the snapshot read above. It replaces the MEDIA entry
                // and, when particles exist, the PARTICLE entry.
                mutableState.update { state.withReplaceTargets(replaceTargets) }
            }
            ReplaceType.PARTICLE -> {
                val state = mutableState.value ?: return
                val particleTarget = state.particleTarget ?: return
                val particle = particleTarget.items[target.id] ?: return
                val list = particle.resources
                // The source guid is turned into a resource id, and each resource of this particle
                // with that id has its replacement cleared.
                val id = list?.find { it.guid == target.sourceId }?.resourceId
                val particle2 = particle.copy(resources = list?.map { if (it.resourceId == id) it.copy(replacement = null) else it })
                val map = particleTarget.items.toMutableMap()
                map[target.id] = particle2
                val replaceTargets = state.replaceTargets.toMutableMap().apply {
                    set(ReplaceType.PARTICLE, particleTarget.withItems(map)) }
                mutableState.update { state.withReplaceTargets(replaceTargets) }
            }
            else -> {}
        }
    }
}
