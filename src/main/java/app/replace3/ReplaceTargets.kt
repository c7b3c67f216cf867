/*
 * Describes one template's replacement plan. It holds template identifiers and fps, flags, group
 * sizes, the layers to replace, optional extra info, and a map of targets per ReplaceType. The
 * typed getters safe-cast entries from that map and return null when an entry is absent or of
 * another class. withReplaceTargets swaps the whole map through copy. hasReplaceTarget decides,
 * per type, whether anything actually needs replacing.
 */
package app.replace3

import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean
import us.renbenix.cyvevia.repository.model.ReplaceTarget
import us.renbenix.cyvevia.repository.model.ReplaceType

data class ReplaceTargets(
    val templateId: String,
    val cloudTemplateId: String,
    val templateFps: Int,
    val warningPreRender: Boolean,
    val hasComposition: Boolean,
    val groups: Map<String, Int>,
    val replaceTargets: Map<ReplaceType, ReplaceTarget>,
    val replaceLayerList: List<ReplaceLayer>,
    val extraInfo: ExtraInfoBean?,
) {

    /**
     * Returns null both when no MEDIA entry exists and when the entry is not a MediaReplaceTarget.
     */
    fun getMediaTarget(): MediaReplaceTarget? {
        return replaceTargets[ReplaceType.MEDIA] as? MediaReplaceTarget
    }

    fun getParticleTarget(): ParticleReplaceTarget? {
        return replaceTargets[ReplaceType.PARTICLE] as? ParticleReplaceTarget
    }

    fun getPrerenderTarget(): PrerenderReplaceTarget? {
        return replaceTargets[ReplaceType.PRERENDER] as? PrerenderReplaceTarget
    }

    /**
     * Replaces the entire target map rather than merging into it, so types missing from the
     * argument are dropped.
     */
    fun withReplaceTargets(replaceTargets: Map<ReplaceType, ReplaceTarget>): ReplaceTargets {
        return copy(
            replaceTargets = replaceTargets
        )
    }

    // 当目标对应的待替换元素列表为空时，返回 false
    fun hasReplaceTarget(type: ReplaceType): Boolean {
        // Every type except MEDIA trusts the declared count; a missing entry counts as 0, so a
        // count of 0 or below gives false.
        return when (type) {
            ReplaceType.PROJECT -> (replaceTargets[type]?.count ?: 0) > 0
            ReplaceType.MEDIA -> {
                // A MEDIA entry of any other class is treated as having nothing to replace.
                val target = replaceTargets[type] as? MediaReplaceTarget ?: return false
                // Ignores the declared count and looks only at items with a resource URI. For
                // example, count 3 with every resourceUri null gives false.
                target.items.values.count { it.resourceUri != null } > 0
            }

            ReplaceType.FONT -> (replaceTargets[type]?.count ?: 0) > 0
            ReplaceType.PARTICLE -> (replaceTargets[type]?.count ?: 0) > 0
            ReplaceType.PRERENDER -> (replaceTargets[type]?.count ?: 0) > 0
            ReplaceType.DYNAMIC_MATERIAL -> (replaceTargets[type]?.count ?: 0) > 0
            else -> (replaceTargets[type]?.count ?: 0) > 0
        }
    }
}
