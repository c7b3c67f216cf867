/*
 * Loads every media item from preferences into the gallery view and switches the empty view on or
 * off to match. On API level 34 and above it also copies the selection counts from the view
 * model's layer flow into the gallery. It then rebuilds the saved project state so that any media
 * or particle entry whose uri the repository reports as unavailable loses that uri. The rebuilt
 * state is written back to projectState, and the selection flow is reset to (0, 0).
 */
package ai.cyvevia.video.album

import android.os.Build
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import replacedata.MediaReplaceGroup
import replacedata.MediaResource
import replacedata.ParticleResource
import selection.SelectionState
import us.renbenix.cyvevia.repository.model.ReplaceType

class GalleryLoadLambda(private val fragment: ResourceReplaceFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.apply {
            val list = viewModel.preferences.loadMedia(AlbumActivity.MediaType.ALL)
            val margin =50.dpToPx()
            if (list.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
                // An empty list is still pushed, so the gallery drops any items it showed before.
                binding.galleryView.setMediaList(emptyList())
            } else {
                binding.emptyView.visibility = View.GONE
                binding.galleryView.setMediaList(list)
            }
            if (Build.VERSION.SDK_INT >= 34 ){
                // Each layer entry maps its key to its selected count; for example, a layer
                // selected twice becomes SelectionState(2).
                val selected = viewModel.layerFlow.value.let {
                    it.associate { i -> i.key to SelectionState(i.selectedCount) }
                }
                binding.galleryView.setAllSelectionState(selected)
                // Clear uris that can no longer be read from the saved replace state
                viewModel.run {
                    // Nothing is rewritten when there is no project state or the state has no
                    // media group. The particle group is optional.
                    val state = projectState.value
                    if (state != null) {
                        val media = state.mediaGroup()
                        if (media != null) {
                            val particle = state.particleGroup()
                            // LinkedHashMap keeps the resources in their original key order.
                            val mediaMap = LinkedHashMap<String, MediaResource>()
                            for ((key, resource) in media.resources) {
                                val uri = resource.uri
                                // An entry without a uri is kept as it is, because only a set uri
                                // is checked.
                                if (uri == null) {
                                    mediaMap[key] = resource
                                    continue
                                }
                                if (!mediaRepository.isAvailable(uri)) {
                                    // A uri that cannot be read is cleared together with its
                                    // thumbnail, and the rest of the resource is kept.
                                    mediaMap[key] = resource.copy(uri = null, thumbnail = null)
                                    continue
                                }
                                mediaMap[key] = resource
                            }
                            val particleMap = LinkedHashMap<String, ParticleResource>()
                            if (particle != null) {
                                for ((key, resource) in particle.resources) {
                                    // Particle items are checked one by one. A resource whose
                                    // items list is null keeps null, and an item with a null uri
                                    // is copied unchanged.
                                    val items = resource.items?.map { item ->
                                        val uri = item.uri
                                        if (uri == null || !mediaRepository.isAvailable(uri)) {
                                            item.copy(uri = null)
                                        } else {
                                            item
                                        }
                                    }
                                    particleMap[key] = resource.copy(items = items)
                                }
                            }
                            val replaceMap = state.replaceMap.toMutableMap()
                            // The media group is rebuilt with its original count, so only its
                            // resource map changes.
                            replaceMap[ReplaceType.MEDIA] = MediaReplaceGroup(mediaMap, media.count)
                            if (particle != null) {
                                replaceMap[ReplaceType.PARTICLE] = particle.copy(resources = particleMap)
                            }
                            // Both the replace map and the state are new copies, so the previous
                            // state object is left untouched when the new one is published.
                            val newState = state.copy(replaceMap = replaceMap)
                            projectState.update { newState }
                            // The selection returns to (0, 0) whenever the state is rewritten.
                            selectionFlow.update { 0 to 0 }
                        }
                    }
                }
            }
        }
    }
}
