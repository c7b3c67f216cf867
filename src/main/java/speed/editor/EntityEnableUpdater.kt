/*
 * Collects entity ids and, on request, enables all of them in the engine in one call. It waits for
 * the update to finish and then empties the list.
 */
package speed.editor

import app.player2.UnityEffectBridge

class EntityEnableUpdater(
    private val unityAeController: UnityEffectBridge,
) {
    val pendingEntityIds = ArrayList<String>()

    suspend fun applyPendingEnables() {
        if (pendingEntityIds.isEmpty()) return

        unityAeController.unityAeEngine.entityController.updateEntitiesEnable(
            pendingEntityIds.map { it to true }
        )
        unityAeController.awaitMethodCompleted("UpdateEntity", 100)
        // The list is cleared only after the wait, so if the update throws, the ids stay queued.
        pendingEntityIds.clear()
    }
}
