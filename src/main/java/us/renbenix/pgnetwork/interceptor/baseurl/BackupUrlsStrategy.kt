package us.renbenix.pgnetwork.interceptor.baseurl

/**
 * Decides the base url that the requests of one [BaseUrl] key go to: its own url, or a backup url
 * when the strategy asks for one.
 */
interface BackupUrlsStrategy {

    /** The url used while no backup is asked for; null leaves the request on the client's base url. */
    fun baseUrl(): String? = null

    fun isEnabled(): Boolean = true

    fun shouldUseBackup(): Boolean = false

    fun buildBackupUrl(): String? = null

    /** Whether the url, once resolved for an api method, is kept for that method. */
    fun shouldCache(): Boolean = true

    /** The url to send to now. */
    fun currentUrl(): String? =
        if (isEnabled() && shouldUseBackup()) buildBackupUrl() ?: baseUrl() else baseUrl()
}
