/*
 * Updates the engine target frame rate and passes fps on unchanged as an Int.
 */
package us.renbenix.unityae

internal suspend fun UnityAeEngine.runUpdateEngineTargetFrameRate(fps: Int) {
    stateManager.running("UpdateEngineTargetFrameRate") {
        UnityAeMessageSender.UpdateEngineTargetFrameRate(fps)
    }
}
