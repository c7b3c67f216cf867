package ai.cyvevia.video.editor

/**
 * Equality still includes playerState, even though the text form omits it.
 */
data class VideoPlayerUiState(
        val frame: Int,
        val entityHashCode:String,
        val active: Boolean,
        val playerState: EvnoLiaViewStateGroup?
) {
    // playerState is left out of the text form
    override fun toString(): String =
            "VideoPlayerUiState(frame=$frame, entityHashCode='$entityHashCode', active=$active"
}
