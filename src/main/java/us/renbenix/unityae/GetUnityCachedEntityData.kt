/*
 * Requests the engine's cached entity data inside stateManager.running.
 */
package us.renbenix.unityae

internal suspend fun UnityAeEngine.runGetUnityCachedEntityData() {
    stateManager.running("GetUnityCachedEntityData") {
        UnityAeMessageSender.GetUnityCachedEntityData()
    }
}
