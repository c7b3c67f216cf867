package bridge

import android.webkit.WebView
import java.util.WeakHashMap

/**
 * Which WebView each registered JavaScript bridge object serves; a bridge call looks its page up
 * here. Entries are removed when the page's owner is destroyed.
 */
object WebViewRegistry {
    @JvmField
    val webViews: MutableMap<Any, WebView> = WeakHashMap()
}
