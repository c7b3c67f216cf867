package baseurl

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The server that the api client talks to. The setting `cyvevia.server.url` (a system property,
 * e.g. `http://127.0.0.1:8080/`) names it; the tests and the start set it to the server
 * replacement on loopback. When it is set, every request, once signed for the host that its api
 * names, is sent to that server, keeping its path; when it is not, the urls stay as the apis name
 * them.
 */
object BaseUrlConfig {

    const val SERVER_URL_PROPERTY = "cyvevia.server.url"

    private const val FALLBACK_URL = "https://api.example/"

    val serverUrl: String?
        get() = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }

    /** The client's base url, for the apis whose base url no strategy gives. */
    const val defaultBaseUrl: String = FALLBACK_URL

    /** Moves [url] onto the configured server (scheme, host and port), keeping its path. */
    fun route(url: String): String {
        val server = serverUrl?.toHttpUrl() ?: return url
        return url.toHttpUrl().newBuilder()
            .scheme(server.scheme).host(server.host).port(server.port)
            .build().toString()
    }
}
