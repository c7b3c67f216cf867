package app.backup.url

import java.util.concurrent.ConcurrentHashMap
import us.renbenix.pgnetwork.interceptor.baseurl.BackupUrlsStrategy

/** The base url strategies, keyed by the default url of an api's BaseUrl annotation. */
class BackupUrlRegistry {
    val strategies: MutableMap<String, BackupUrlsStrategy> = ConcurrentHashMap()

    val providers: MutableMap<String, BackupUrlsStrategy> get() = strategies
}
