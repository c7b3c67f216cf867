/*
 * Font kinds, each with a stored integer code; from() looks a code up in a map built from the
 * entries and returns null for an unknown code.
 */
package us.renbenix.cyvevia.repository.font

enum class FileFontType(val value: Int) {
    BUILT_IN(0),
    REMOTE(1),
    CUSTOM(2);

    companion object {
        private val map = entries.associateBy { it.value }

        fun from(value: Int): FileFontType? = map[value]
    }
}
