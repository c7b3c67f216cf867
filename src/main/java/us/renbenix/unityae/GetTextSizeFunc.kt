/*
 * Asks the engine for an entity's text size inside stateManager.running.
 */
package us.renbenix.unityae

internal suspend fun UnityAeEngine.getTextSizeFunc(entity: AeEngineEntity) {
    stateManager.running("GetTextSizeFunc") {
        UnityAeMessageSender.GetTextSizeFunc(entity)
    }
}
