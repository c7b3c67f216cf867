/*
 * Updates the project frame rate after converting fps to Float, so 30 becomes 30.0.
 */
package us.renbenix.unityae

internal suspend fun UnityAeEngine.runUpdateProjectFrameRate(fps: Int) {
    stateManager.running("UpdateProjectFrameRate") {
        UnityAeMessageSender.UpdateProjectFrameRate(fps.toFloat())
    }
}
