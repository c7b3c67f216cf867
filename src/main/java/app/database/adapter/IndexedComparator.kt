package app.database.adapter

/**
 * Orders items by their own natural order (Layer2 by start frame, names alphabetically). kind
 * tells the call sites apart: 3 sorts a track's layers, 9 the default particle textures.
 */
class IndexedComparator(private val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when {
        a == null -> if (b == null) 0 else -1
        b == null -> 1
        else -> (a as Comparable<Any>).compareTo(b)
    }
}
