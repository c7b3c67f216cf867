/*
 * Loads a paged media list for one album and media type and caches it in the fragment's ViewModel
 * scope. It then merges that stream with the current selection map, so every item carries its
 * selection state before GalleryPagingCollector receives it.
 */
package ai.cyvevia.video.album.ui

import ai.cyvevia.video.album.data.AlbumMediaType
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import album2.GalleryImageItem
import app.evnolia.EditorHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import media.SelectionState

/**
 * 分页数据加载器，用于加载相册媒体数据
 */
class GalleryPagingLoader(
    private val fragment: GalleryFragment,
    private val albumId: String?,
    private val mediaType: AlbumMediaType
) {
    suspend fun load() {
        val viewModel = fragment.viewModel
        val context = fragment.requireContext()
        @Suppress("UNCHECKED_CAST")
        val pagingFlow = (EditorHelper.createMediaPagingFlow(context.applicationContext, albumId, mediaType)
            as Flow<PagingData<GalleryImageItem>>)
            .cachedIn(viewModel.viewModelScope)
        // 将分页数据与选中状态合并后交给收集器处理
        combine(pagingFlow, fragment.galleryInterface!!.selectedState) { pagingData, selectedState ->
            pagingData.map(ItemSelectionMapper(selectedState as Map<Long, SelectionState>)::map)
        }
            .collectLatest { GalleryPagingCollector(fragment).collect(it) }
    }
}
