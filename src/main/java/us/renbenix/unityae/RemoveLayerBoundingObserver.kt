/*
 * Removes one layer bounding observer by sending it as a one-element array tagged with its guid.
 */
package us.renbenix.unityae

internal suspend fun UnityAeEngine.runRemoveLayerBoundingObserver(guid: String) {
    stateManager.running("RemoveLayerBoundingObserver") {
        val observers = arrayOf(BoundingObserver(guid))
        UnityAeMessageSender.RemoveLayerBoundingObserver(observers,"RemoveLayerBoundingObserver:${guid}")
    }
}
