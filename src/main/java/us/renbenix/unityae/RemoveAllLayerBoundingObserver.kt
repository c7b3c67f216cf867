/*
 * Removes all layer bounding observers and tags each request with a new random UUID.
 */
package us.renbenix.unityae

import java.util.UUID

internal suspend fun UnityAeEngine.runRemoveAllLayerBoundingObserver() {
    stateManager.running("RemoveAllLayerBoundingObserver") {
        UnityAeMessageSender.RemoveAllLayerBoundingObserver("RemoveAllLayerBoundingObserver:${UUID.randomUUID().toString()}")
    }
}
