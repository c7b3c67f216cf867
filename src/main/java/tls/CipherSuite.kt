package tls

/** A TLS cipher suite known by its Java name; VideoHelper keeps the cache of known suites. */
class CipherSuite(val javaName: String) {
    companion object {
        @JvmField val INSTANCES: MutableMap<String, CipherSuite> = LinkedHashMap()
    }
}
