/*
 * Reports LoadEntity to the callback before entering the running block labelled "LoadEntity", then
 * sends the entity with its preload flag and a fresh call id.
 */
package us.renbenix.unityae

import java.util.UUID

internal suspend fun runLoadEntity(engine: UnityAeEngine, entity: AeEngineEntity, preloadAllLayer: Boolean) {
    engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("LoadEntity")
    engine.stateManager.running("LoadEntity") {
        val currentCallId = UUID.randomUUID().toString()
        UnityAeMessageSender.LoadEntity(entity, preloadAllLayer, "LoadEntity:$currentCallId")

    }
}
