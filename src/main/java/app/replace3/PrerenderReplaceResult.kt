/*
 * Carries prerendered composition contents keyed by string, a success flag, and an optional map of
 * the exceptions raised per failed key.
 */
package app.replace3

import app.timeline2.CompositionContent
import us.renbenix.cyvevia.repository.model.ReplaceResult

data class PrerenderReplaceResult(
    val items: Map<String, CompositionContent>,
    val isSuccess: Boolean,
    val failItems: Map<String, Exception>?,
) : ReplaceResult {
    /**
     * A null failItems map yields zero failures; otherwise there is one failure per listed
     * exception.
     */
    override val failCount: Int get() = failItems?.size ?: 0

    override fun toString(): String {
        return "Prerender(items=$items, isSuccess=$isSuccess, failItems=$failItems)"
    }
}
