package app.replace3

import us.renbenix.cyvevia.repository.model.ReplaceResult

data class PrerenderReplaceResult(
    val items: Map<String, ClipInfo>,
    val isSuccess: Boolean,
    val failItems: Map<String, ClipInfo>?,
) : ReplaceResult {
    /**
     * Null failItems means no failures; otherwise the count is the map's size.
     */
    override val failCount: Int get() = failItems?.size ?: 0

    override fun toString(): String {
        return "Prerender(items=$items, isSuccess=$isSuccess, failItems=$failItems)"
    }
}
