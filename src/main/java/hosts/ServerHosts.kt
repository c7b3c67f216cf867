package hosts

/**
 * The hosts of the program's servers, each with the secret that signs its requests (the start code
 * hands the map to PgNetwork; HeaderInterceptor signs a request with its host's secret). The secrets
 * are the servers' own and are not in the program's sources: the setting `cyvevia.server.secret`
 * gives the one shared by the servers in use (the server replacement sets it); without it no host
 * has a secret and a request fails as one to an unknown host does.
 */
object ServerHosts {

    const val SECRET_PROPERTY = "cyvevia.server.secret"

    /** The hosts that the api interfaces name in their base urls. */
    private val hosts = listOf(
        "api.example",
        "backend.example",
        "collect.example",
        "ops-api.example",
        "video-beats-api.dormelia.com",
    )

    val defaults: Map<String, String>
        get() {
            val secret = System.getProperty(SECRET_PROPERTY)?.takeIf { it.isNotEmpty() } ?: return emptyMap()
            return hosts.associateWith { secret }
        }

    /** Hosts whose secret differs from the default one; the program names none. */
    val overrides: Map<String, String> = emptyMap()
}
