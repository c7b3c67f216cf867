package ai.cyvevia.video.gifencoder

/**
 * Told the progress of a project load; the backticks keep the dollar sign inside the type name.
 */
interface `GifGenerator2$StateCallback` {
    fun onProjectLoadProgress(progress: Int)
}
