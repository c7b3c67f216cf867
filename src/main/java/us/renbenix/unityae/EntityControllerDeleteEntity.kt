/*
 * Sends a DeleteEntity message for the given guids inside the state manager's running block,
 * tagged with a fresh random call id.
 */
package us.renbenix.unityae

import java.util.UUID

internal suspend fun runDeleteEntity(engine: UnityAeEngine, entityGuids: Array<String>) {
    engine.stateManager.running {
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("DeleteEntity")
        val currentCallId = UUID.randomUUID().toString()
        UnityAeMessageSender.DeleteEntity(entityGuids, "DeleteEntity:$currentCallId")
    }
}
