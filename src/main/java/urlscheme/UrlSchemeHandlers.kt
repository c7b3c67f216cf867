package urlscheme

/**
 * The URL schemes that the playground's web view hands to another app rather than loading
 * (PlaygroundWebViewClient): the Alipay ones.
 */
object UrlSchemeHandlers {
    val handlers: List<String> = listOf("alipays:", "alipay")
}
