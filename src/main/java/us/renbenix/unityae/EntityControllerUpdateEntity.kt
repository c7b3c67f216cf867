/*
 * Wraps a caller-built entity in UpdateEntity with code 5 and sends it to Unity as a one-element
 * array, either recursively or not. The suspend entry point runs this work inside
 * stateManager.running.
 */
package us.renbenix.unityae

import java.util.UUID

suspend fun UnityAeEngine.updateEntity(aeEngineEntity: AeEngineEntity, isRecursive: Boolean) {
    stateManager.running {
        runUpdateEntity(aeEngineEntity, isRecursive, this@updateEntity)
    }
}

internal fun runUpdateEntity(
    aeEngineEntity: AeEngineEntity,
    isRecursive: Boolean,
    engine: UnityAeEngine
) {
    val entity = UpdateEntity(aeEngineEntity, 5)
    // Each branch first reports its Unity method name to the optional callback. It then sends with
    // an id made of that name plus a fresh random UUID.
    if (isRecursive) {
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntityRecursively")
        UnityAeMessageSender.UpdateEntityRecursively(
            arrayOf(entity),
            "UpdateEntityRecursively:${UUID.randomUUID()}"
        )
    } else {
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntity")
        UnityAeMessageSender.UpdateEntity(arrayOf(entity), "UpdateEntity:${UUID.randomUUID()}")
    }
}
