/*
 * Groups ReplaceMedia entries by key alongside a count that is supplied separately rather than
 * derived from the map.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.ReplaceTarget

// Media 替换元数据
data class MediaReplaceTarget(
    val items: Map<String, ReplaceMedia>,
    override val count: Int,
) : ReplaceTarget {
    /**
     * Hashes the same two fields the data-class equals compares, so equal targets always share a
     * hash.
     */
    override fun hashCode(): Int = count.hashCode() * 31 + items.hashCode()

    override fun toString(): String {
        return "Media(count=$count, items=$items)"
    }
}
