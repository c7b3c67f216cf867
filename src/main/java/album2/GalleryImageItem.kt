package album2

import ai.cyvevia.video.album.ui.model.GalleryItemType
import android.net.Uri
import android.util.Size
import media.SelectionState

/**
 * Equality compares every field, so a changed selectionState yields an unequal item.
 */
data class GalleryImageItem(
    val id: Long,
    val mimeType: String,
    val uri: Uri,
    val path: String,
    val name: String,
    val size: Size,
    val type: GalleryItemType,
    val duration: Long?,
    val selectionState: SelectionState,
) {
    /** The id the gallery's selection map is keyed by. */
    val itemId: Long get() = id
}
