package app.backup.url

import us.renbenix.pgnetwork.interceptor.baseurl.BackupUrlsStrategy

/** The url strategy of the analytics api, registered under its host: its requests go there. */
class BackupUrlProvider : BackupUrlsStrategy {
    override fun baseUrl(): String = "https://analytics.example/"
}
