package util

/** File names of the exports. */
object NameUtils {
    /** [prefix] followed by the time [millis], e.g. "Cyvevia_1700000000000" (the project export's form). */
    @JvmStatic
    fun timestampName(millis: Long, prefix: String): String = prefix + millis
}
