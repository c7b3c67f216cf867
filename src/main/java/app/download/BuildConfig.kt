package app.download

import baseurl.BaseUrlConfig

/** Build values of the download module. */
object BuildConfig {
    /** Base url of downloadResource's "VideoBeats/{id}" files: the configured server, else the api host. */
    val SOCKET_BASE_URL: String
        get() = BaseUrlConfig.serverUrl ?: BaseUrlConfig.defaultBaseUrl
}
