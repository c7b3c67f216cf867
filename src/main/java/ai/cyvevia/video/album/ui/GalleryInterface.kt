/*
 * Implemented by an ancestor view to receive gallery item selections.
 */
package ai.cyvevia.video.album.ui

import kotlinx.coroutines.flow.Flow
import album2.GalleryImageItem

interface GalleryInterface {
    val selectedState: Flow<*>
    fun updateSelection(position: Int, item: GalleryImageItem)
}
