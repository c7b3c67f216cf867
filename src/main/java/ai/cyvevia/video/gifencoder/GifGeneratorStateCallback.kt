package ai.cyvevia.video.gifencoder

/**
 * Declares no members; the backticks keep the dollar sign inside the type name.
 */
internal interface `GifGenerator$StateCallback`
