package ai.cyvevia.video.editor

/**
 * As a data class, equal sets with different timestamps compare unequal.
 */
data class SelectionState(
    val list: Set<String>,
    val timestamp: Long
)
