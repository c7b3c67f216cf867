package app.render2

/**
 * Helpers that take a builder append to it, so the caller's builder keeps the added text.
 */
object StringBuilderUtils {
    /** Builds [string] in a builder created with the given capacity. */
    fun buildWithCapacity(capacity: Int, string: String, variable: String): String =
        StringBuilder(capacity).append(string).toString()

    /** Concatenates four strings. */
    inline fun concat4(a: String, b: String, c: String, d: String?): String =
        StringBuilder(a).append(b).append(c).append(d).toString()

    /** Appends a long and a string to [sb] and returns the result. */
    inline fun appendLongAndString(sb: StringBuilder, v1: Long, s1: String): String =
        sb.append(v1).append(s1).toString()

    /** Appends four strings to [sb] and returns the result. */
    inline fun appendAll4(sb: StringBuilder,
                          v1: String, s1: String, s2: String, s3: String): String =
        sb.append(v1).append(s1).append(s2).append(s3).toString()

    /** Starts a builder with three strings, followed by an int and a string. */
    inline fun startBuilder(first: Int, v0: String, v1: String, v2: String, v3: String): StringBuilder =
        StringBuilder(v0).append(v1).append(v2).append(first).append(v3)

}
