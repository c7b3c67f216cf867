/*
 * Wraps one insert request in a single-element array and sends it as an InsertEntity message
 * inside the running block, tagged with a fresh call id.
 */
package us.renbenix.unityae

import java.util.UUID

internal suspend fun runInsertEntity(
    engine: UnityAeEngine,
    parentGuid: String,
    index: Int,
    entity: AeEngineEntity,
    isChildEffect: Boolean
) {
    engine.stateManager.running {
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("InsertEntity")
        // The random UUID suffix gives each message its own call tag.
        val currentCallId = UUID.randomUUID().toString()
        UnityAeMessageSender.InsertEntity(arrayOf(InsertEntity(parentGuid, index, entity, isChildEffect)), "InsertEntity:$currentCallId")
    }
}
