/*
 * Decides a tapped item's new selection from its current selection number; a null result leaves
 * the selection unchanged.
 */
package ai.cyvevia.video.album.ui

import album2.GalleryImageItem

interface GallerySelectionStrategy {
    fun select(
        selectionCount: Int,
        item: GalleryImageItem
    ): EglErrorClearer?
}
