/*
 * Supplies a fixed base URL to the backup URL strategy and always reports itself enabled.
 */
package app.backup.url

import us.renbenix.pgnetwork.interceptor.baseurl.BackupUrlsStrategy

class DefaultBackupUrlStrategy(val defaultUrl: String) : BackupUrlsStrategy {
    override fun baseUrl(): String = defaultUrl
    override fun isEnabled(): Boolean = true
}
