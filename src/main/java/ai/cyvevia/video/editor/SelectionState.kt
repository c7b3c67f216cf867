package ai.cyvevia.video.editor

/**
 * As a data class, equal sets with different timestamps compare unequal.
 */
data class SelectionState(
    val list: Set<String>,
    val timestamp: Long
) {
    /** A selection of [assetIds] made at [timestampMs] (resetTrackStateLambda's form). */
    constructor(assetIds: List<String>, timestampMs: Long) : this(assetIds.toSet(), timestampMs)
}
