/*
 * Sends Unity an enable or disable update for one entity, found by guid. It builds an entity from
 * the guid and the enable flag, tags it with code 2, and dispatches it recursively or flat inside
 * stateManager.running.
 */
package us.renbenix.unityae

import java.util.UUID

suspend fun UnityAeEngine.updateEntityEnable(guid: String, enable: Boolean, isRecursive: Boolean) {
    stateManager.running {
        runUpdateEntityEnable(guid, enable, isRecursive, this@updateEntityEnable)
    }
}


internal fun runUpdateEntityEnable(
    guid: String,
    enable: Boolean,
    isRecursive: Boolean,
    engine: UnityAeEngine
) {
    // Here the caller's flag fills the fifth position and the sixth is fixed to false. The 3D
    // variant does the reverse.
    val aeEngineEntity = AeEngineEntity(guid, -1, -1.0, -1.0, enable, false, null, null, null,null)
    val entity = UpdateEntity(aeEngineEntity, 2)
    if (isRecursive){
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntityRecursively")
        UnityAeMessageSender.UpdateEntityRecursively(arrayOf(entity), "UpdateEntityRecursively:${UUID.randomUUID()}")
    }else{
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntity")
        UnityAeMessageSender.UpdateEntity(arrayOf(entity), "UpdateEntity:${UUID.randomUUID()}")
    }

}
