package ai.cyvevia.video.album

/**
 * Fills the album trim strip: [FrameThumbnailState.frameCount] frames spread evenly over the
 * video's [FrameThumbnailState.durationMs], the first at 0, published to framesState. Frames that
 * could not be decoded are left out.
 */
class FrameThumbnailLambda(private val state: FrameThumbnailState) {
    suspend operator fun invoke() {
        val uri = state.videoUri ?: return
        val count = state.frameCount
        // The retriever takes microseconds.
        val stepUs = state.durationMs * 1000 / count
        val times = List(count) { it * stepUs }
        val frames = state.frameRetrieverManager.extractFrameList(uri, times, state.thumbSize)
        state.framesState.flow.value = frames.filterNotNull()
    }
}
