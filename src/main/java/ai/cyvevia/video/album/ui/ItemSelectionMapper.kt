/*
 * Rebuilds gallery items with their selection state looked up by id in a map fixed at
 * construction; every other field is copied unchanged.
 */
package ai.cyvevia.video.album.ui

import album2.GalleryImageItem
import media.SelectionState

class ItemSelectionMapper(
    private val selectionMap: Map<Long, SelectionState>
) {
    fun map(item: GalleryImageItem): GalleryImageItem {
        val id = item.id
        // Ids missing from the map get selection number 0.
        val selectionState = selectionMap[id] ?: SelectionState(0)
        return GalleryImageItem(
            id = id,
            mimeType = item.mimeType,
            uri = item.uri,
            path = item.path,
            name = item.name,
            size = item.size,
            type = item.type,
            duration = item.duration,
            selectionState = selectionState
        )
    }
}
