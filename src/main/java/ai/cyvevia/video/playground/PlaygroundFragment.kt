/*
 * Playground screen that loads the UGC page URL and, on every stop, reports how long the page was
 * shown.
 */
package ai.cyvevia.video.playground

import app.util.CommonHelpers
import app.ugc.web.UgcH5UrlBuilder

class PlaygroundFragment : BasePlaygroundFragment() {
    /**
     * Both values are whole seconds; integer division drops the remainder, so 4999 ms elapsed
     * reports 4.
     */
    override fun onStop() {
        super.onStop()
        // 页面耗时上报
        CommonHelpers.sendPageCost(
            "page_ugc",
            null,
            (getStatStartTimeInPage() / 1000).toString(),
            ((System.currentTimeMillis() - getStatStartTimeInPage()) / 1000).toString(),
            "page_cost"
        )
    }

    override val playgroundUrl: String get() {
        return UgcH5UrlBuilder.buildUrl(false, arrayOf("project", "preinstall"))
    }

}
