/*
 * Outcome of a replacement: a nullable project id plus the items that failed.
 */
package app.replace

import ai.cyvevia.video.album.model.ReplaceResultFailedItem

data class ReplaceResultsUI(
    val projectId: String?,
    val failedItems: List<ReplaceResultFailedItem>
)
