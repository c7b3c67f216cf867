package app.content.util

/** Checks of the dependency wiring and formatting used with project content. */
object ProjectContentUtils {
    /**
     * [value] itself; a @Provides method that returned null throws NullPointerException, as Dagger's
     * generated factories do.
     */
    @JvmStatic
    fun <T> checkProvidesNonNull(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    /** The RGB of [color] as six upper-case hex digits, alpha dropped: 0xFF1A2B3C gives "1A2B3C". */
    @JvmStatic
    fun toHexColorString(color: Int): String = String.format("%06X", color and 0xFFFFFF)
}
