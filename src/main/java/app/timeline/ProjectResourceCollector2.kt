/*
 * Builds clean-up work for a project as lists of suspend tasks, chosen by the clearing timing that
 * the caller passes in. The reversed-video collector returns one task, and only at
 * PROJECT_DELETED. That task walks the timeline's layers and, for each VideoContent with a
 * reversed resource id, resolves the id through mediaExplorer and calls getThumbnail with the
 * resolved pair. The pending-media collector returns one task, and only at PROJECT_EXIT, which
 * calls loadPendingMedia. Any other timing yields an empty list. The tasks run only when the
 * caller invokes them.
 */
package app.timeline

import ai.cyvevia.video.editor.utils.IntermediateResourceManager
import app.timeline2.Layer2
import app.timeline2.VideoContent
import app.evnolia.PendingMediaLoader
import us.cyvevia.video.mediaexplorer.MediaExplorer

object ProjectResourceCollector2 {

    /**
     * Cleans up the reversed video resources of the timeline when the project is deleted
     */
    class ReversedVideoResourceCollector(private val mediaExplorer: MediaExplorer): IntermediateResourceManager.ResourceCollector {
        override fun collectResources(
            clearTiming: IntermediateResourceManager.Timing,
            projectId: String,
            timeline: ArrayList<Layer2>
        ): List<suspend () -> Unit> {
            // Any timing other than PROJECT_DELETED returns an empty list, so nothing runs for it.
            return if (clearTiming == IntermediateResourceManager.Timing.PROJECT_DELETED) {
                // The layers are read when the caller invokes this lambda, not when
                // collectResources returns.
                listOf<suspend () -> Unit>({
                    for (layer in timeline) {
                        val content = layer.content

                        if (content is VideoContent) {
                            val resourceId = content.reversedResourceId
                            // isNullOrBlank skips null, empty and whitespace-only ids.
                            if (!resourceId.isNullOrBlank()) {
                                // A null result from resolveMediaKey skips getThumbnail.
                                mediaExplorer.resolveMediaKey(resourceId)?.let {
                                    mediaExplorer.getThumbnail(it.first, it.second)
                                }
                            }
                        }
                    }
                })
            } else {
                listOf()
            }
        }
    }

    class LoadPendingMediaResourceCollector(private val mediaExplorer: PendingMediaLoader): IntermediateResourceManager.ResourceCollector {
        override fun collectResources(
            clearTiming: IntermediateResourceManager.Timing,
            projectId: String,
            timeline: ArrayList<Layer2>
        ): List<suspend () -> Unit> {
            // Any timing other than PROJECT_EXIT returns an empty list.
            return if (clearTiming == IntermediateResourceManager.Timing.PROJECT_EXIT) {
                listOf<suspend () -> Unit>({
                    mediaExplorer.loadPendingMedia()
                })
            } else {
                listOf()
            }
        }
    }

}
