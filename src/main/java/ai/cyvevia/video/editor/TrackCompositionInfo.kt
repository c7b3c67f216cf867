/*
 * Holds a nullable composition id and shell length, with hashing and text built from both fields.
 */
package ai.cyvevia.video.editor

data class TrackCompositionInfo(
    val compositionShellLength: Int?,
    val compositionId: String?,
) {
    /**
     * Null fields count as 0, so a null id with length 5 hashes to 5.
     */
    override fun hashCode(): Int =
        (compositionId?.hashCode() ?: 0) * 31 + (compositionShellLength?.hashCode() ?: 0)

    override fun toString(): String =
        "TrackCompositionInfo(compositionId=$compositionId, compositionShellLength=$compositionShellLength)"
}
