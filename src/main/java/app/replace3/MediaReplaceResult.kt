/*
 * Carries the replaced media contents keyed by string, a success flag, and an optional map of the
 * ReplaceMedia entries that failed.
 */
package app.replace3

import com.renbenix.cyvevia.model.domain.MediaContent
import us.renbenix.cyvevia.repository.model.ReplaceResult

data class MediaReplaceResult(
    val items: Map<String, MediaContent>,
    val isSuccess: Boolean,
    val failItems: Map<String, ReplaceMedia>?,
) : ReplaceResult {
    /**
     * A null failItems map counts as zero failures, so the count reflects only entries actually
     * listed.
     */
    override val failCount: Int get() = failItems?.size ?: 0

    override fun toString(): String {
        return "Media(items=$items, isSuccess=$isSuccess, failItems=$failItems)"
    }
}
