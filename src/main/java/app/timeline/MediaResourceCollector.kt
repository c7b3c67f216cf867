/*
 * Builds one clearing task for each composition layer, whatever the timing. Each task reads the
 * cached values stored under the layer's guid. It calls getThumbnail on each value except the path
 * that the composition's resource id resolves to.
 */
package app.timeline

import ai.cyvevia.video.editor.utils.IntermediateResourceManager.ResourceCollector
import ai.cyvevia.video.editor.utils.IntermediateResourceManager.Timing
import app.editor.support2.ProjectStore
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import coroutine.CoroutineLauncher
import media.cache.MediaTagCache
import us.cyvevia.video.mediaexplorer.MediaExplorer

class MediaResourceCollector(
	private val mediaExplorer: MediaExplorer,
	private val projectStore: ProjectStore
) : ResourceCollector {
	override fun collectResources(
		clearTiming: Timing,
		projectId: String,
		projectContent: ArrayList<Layer2>
	): List<suspend () -> Unit> {
		val clearList = mutableListOf<suspend () -> Unit>()
		projectContent.forEach {
			// Layers that are not CompositionLayer add no task, so a project without them yields
			// an empty list.
			if (it is CompositionLayer) clearList.add {
				val dstPath =
					(it.content as? CompositionContent)?.resourceId?.let { composition ->
						mediaExplorer.resolveMediaKey(composition)?.first
					}
				// When the cache holds nothing for the guid, this task ends without further calls.
				val list = (projectStore.cameraHolder.mediaTagCache as MediaTagCache).findValues(it.guid) ?: return@add
				list.forEach { path ->
					if (dstPath != path) {
						run {
							mediaExplorer.getThumbnail(
								fileId = path,
								opts = null
							)
						}
					}
				}
			}
		}
		return clearList
	}
}
