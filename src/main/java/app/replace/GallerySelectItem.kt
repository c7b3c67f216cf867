/*
 * Immutable gallery entry with a numeric id, an optional Uri and a selection count.
 */
package app.replace

import android.net.Uri

data class GallerySelectItem(val id: Long, val uri: Uri?, val selectedCount: Int)
