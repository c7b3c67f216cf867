package ai.cyvevia.video.gifencoder

/**
 * Declares no members; the backticks keep the dollar sign inside the type name. Public, since
 * ComponentDelegate (public) implements it.
 */
interface `GifGenerator2$StateCallback`
