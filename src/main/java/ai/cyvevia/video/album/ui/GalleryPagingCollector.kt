/*
 * Hands each PagingData of gallery items to the adapter of the fragment's GalleryRecyclerView,
 * suspending inside submitData while that data is presented.
 */
package ai.cyvevia.video.album.ui

import androidx.paging.PagingData
import album2.GalleryImageItem

class GalleryPagingCollector(val fragment: GalleryFragment) {
    suspend fun collect(pagingData: PagingData<GalleryImageItem>) {
        fragment.galleryRecyclerView.let {
            val adapter = it.galleryAdapter
            adapter.submitData(
                pagingData
            )
        }
    }
}
