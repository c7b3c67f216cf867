/*
 * Follows the same flow as updateEntity but tags the caller's entity with code 4 instead of 5. The
 * suspend wrapper enters stateManager.running. The internal function reports the method name to
 * the optional callback, then sends a one-element array under a UUID-suffixed id.
 */
package us.renbenix.unityae

import java.util.UUID

suspend fun UnityAeEngine.updateEntityParameter(aeEngineEntity: AeEngineEntity, isRecursive: Boolean) {
    stateManager.running {
        runUpdateEntityParameter(aeEngineEntity, isRecursive, this@updateEntityParameter)
    }
}

internal fun runUpdateEntityParameter(
    aeEngineEntity: AeEngineEntity,
    isRecursive: Boolean,
    engine: UnityAeEngine
) {
    val entity = UpdateEntity(aeEngineEntity, 4)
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
