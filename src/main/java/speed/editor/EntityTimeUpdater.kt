/*
 * Finds a layer by composition and layer id and, only if it starts before frame 0, sets its engine
 * entity time from 0 to its length in seconds. It then waits for the engine and returns whether
 * the update happened.
 */
package speed.editor

import app.cyvevia.util.ClampUtils
import app.player2.UnityEffectBridge
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class EntityTimeUpdater(
    private val editingProjectRepository: ProjectEditingRepository,
    private val unityAeController: UnityEffectBridge,
) {
    /**
     * Holds the last layer id that was updated and is left unchanged by calls that return false.
     */
    var currentEntityId: String? = null

    suspend fun updateEntityTime(compositionId: String, layerId: String, time: Float): Boolean {
        // A missing composition or layer returns false without touching the engine.
        val composition = editingProjectRepository.findComposition(compositionId) ?: return false
        val layer = composition.findLayer(layerId) ?: return false

        // Only layers starting before frame 0 are updated; [time] is the frame rate the length is converted at
        if (layer.startFrame >= 0) return false

        currentEntityId = layerId
        unityAeController.unityAeEngine.entityController.updateEntityTime(
            layer.guid,
            0.0,
            ClampUtils.framesToSeconds(layer.frameCount, time).toDouble()
        )
        unityAeController.awaitMethodCompleted("UpdateEntity", 100)
        return true
    }
}
