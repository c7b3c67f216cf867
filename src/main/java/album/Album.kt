/*
 * Holds one media bucket's id and optional display name, with a compact string form.
 */
package album

// Album entity

data class Album(
    val albumId: String,
    val albumName: String?
) {
    override fun toString(): String {
        return "Album(id=$albumId, name=$albumName)"
    }
}
