/*
 * Gathers cleanup actions from registered collectors and runs them later on the IO dispatcher.
 * collectResources asks every collector for suspend actions for a timing and queues them in the
 * list for that timing. runCleanup snapshots that list, empties it and launches one coroutine that
 * runs the snapshot. Actions queued after a run wait for the next runCleanup with the same timing.
 */
package ai.cyvevia.video.editor.utils

import ai.cyvevia.video.editor.utils.IntermediateResourceManager.ResourceCollector
import ai.cyvevia.video.editor.utils.IntermediateResourceManager.Timing
import app.timeline2.Layer2
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ResourceCleanupManager {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val exitResources = CopyOnWriteArrayList<suspend () -> Unit>()
    private val deletedResources = CopyOnWriteArrayList<suspend () -> Unit>()
    private val collectors = mutableListOf<ResourceCollector>()

    /**
     * Runs the actions one after another in list order, and each one finishes before the next
     * starts.
     */
    private suspend fun CopyOnWriteArrayList<suspend () -> Unit>.invokeAll() {
        forEach { action ->
            action()
        }
    }

    @Synchronized
    fun runCleanup(timing: Timing) {
        when (timing) {
            Timing.PROJECT_EXIT -> {
                // Copying and clearing under the lock means no queued action is handed to two
                // launches. For example, three queued exit actions become a three-item snapshot
                // and leave an empty queue.
                val actions = CopyOnWriteArrayList(exitResources)
                exitResources.clear()
                scope.launch {
                    actions.invokeAll()
                }
            }

            Timing.PROJECT_DELETED -> {
                val actions = CopyOnWriteArrayList(deletedResources)
                deletedResources.clear()
                scope.launch {
                    actions.invokeAll()
                }
            }
        }
    }

    @Synchronized
    fun collectResources(
        timing: Timing,
        projectId: String,
        compositionParams: ArrayList<Layer2>,
    ) {
        collectors.forEach { collector ->
            when (timing) {
                Timing.PROJECT_EXIT -> exitResources.addAll(
                    collector.collectResources(timing, projectId, compositionParams)
                )

                Timing.PROJECT_DELETED -> deletedResources.addAll(
                    collector.collectResources(timing, projectId, compositionParams)
                )
            }
        }
    }

    @Synchronized
    fun registerCollector(collector: ResourceCollector) {
        // Without this check, a collector registered twice would be asked twice per
        // collectResources call and would queue its actions twice.
        if (!collectors.contains(collector)) {
            collectors.add(collector)
        }
    }

    @Synchronized
    fun unregisterCollector(collector: ResourceCollector) {
        collectors.remove(collector)
    }
}
