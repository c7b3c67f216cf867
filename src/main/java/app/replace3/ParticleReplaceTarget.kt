/*
 * Groups ReplaceParticle entries by key with a separately supplied count, and can rebuild itself
 * with a new item map.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.ReplaceTarget

// Particle 替换元数据
data class ParticleReplaceTarget(
    val items: Map<String, ReplaceParticle>,
    override val count: Int,
) : ReplaceTarget {
    /**
     * Keeps the existing count even when newItems has a different size; the count is never
     * recomputed from the map.
     */
    fun withItems(newItems: Map<String, ReplaceParticle>): ParticleReplaceTarget {
        return ParticleReplaceTarget(
            items = newItems,
            count = count
        )
    }

    override fun hashCode(): Int = count.hashCode() * 31 + items.hashCode()

    override fun toString(): String {
        return "Particle(count=$count, items=$items)"
    }
}
