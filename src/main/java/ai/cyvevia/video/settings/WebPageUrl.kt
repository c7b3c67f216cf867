package ai.cyvevia.video.settings

import android.net.Uri
import baseurl.BaseUrlConfig

/**
 * The address a web page loads from: the program's own pages (its hosts under videoapp.example,
 * LinkJumpType's) come from the server that the setting `cyvevia.server.url` names
 * (BaseUrlConfig.route), as its api requests do; other sites' pages keep their address.
 */
internal fun webPageUrl(url: String): String {
    val host = Uri.parse(url).host ?: return url
    return if (host == "videoapp.example" || host.endsWith(".videoapp.example")) BaseUrlConfig.route(url) else url
}
