package common

import us.renbenix.pgops.api.OpsDomains

/**
 * The server environment this build talks to. Builds are made for one environment, the default
 * (release) one, as everywhere else in the app that picks a URL.
 */
object EnvConfig {
    fun getUrlEnv(): OpsDomains.UrlEnv = OpsDomains.UrlEnv.DEFAULT
}
