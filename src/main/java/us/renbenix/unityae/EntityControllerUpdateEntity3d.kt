/*
 * Builds an entity from only a guid and a 3D flag, tags it with code 16, and sends it to Unity
 * through the recursive or the flat update. The work runs inside stateManager.running.
 */
package us.renbenix.unityae

import java.util.UUID

suspend fun UnityAeEngine.updateEntity3d(guid: String, enable3D: Boolean, isRecursive: Boolean) {
    stateManager.running {
        runUpdateEntity3d(guid, enable3D, isRecursive, this@updateEntity3d)
    }
}

internal fun runUpdateEntity3d(
    guid: String,
    enable3D: Boolean,
    isRecursive: Boolean,
    engine: UnityAeEngine
) {
    // Only guid and enable3D come from the caller. The other positional fields are filled with -1,
    // -1.0, true and nulls.
    val aeEngineEntity = AeEngineEntity(guid, -1, -1.0, -1.0, true, enable3D, null, null, null,null)
    val entity = UpdateEntity(aeEngineEntity, 16)
    if (isRecursive){
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntityRecursively")
        UnityAeMessageSender.UpdateEntityRecursively(arrayOf(entity), "UpdateEntityRecursively:${UUID.randomUUID()}")
    }else{
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntity")
        UnityAeMessageSender.UpdateEntity(arrayOf(entity), "UpdateEntity:${UUID.randomUUID()}")
    }

}
