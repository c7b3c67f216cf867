package ai.cyvevia.video.playground

/**
 * The address a playground page loads for [url]: the page's preloaded local copy when the H5
 * preload cached one (PreloadManager), else [url] itself (LoadUrlLambda runs it on IO).
 */
internal class PlaygroundCacheLambda(
    private val viewModel: PlaygroundViewModel,
    private val url: String,
) {
    suspend operator fun invoke(): String = viewModel.preload(url)
}
