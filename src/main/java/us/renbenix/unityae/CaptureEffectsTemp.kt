/*
 * Asks the engine to capture effects into pathDir within a labelled state-manager run.
 */
package us.renbenix.unityae

/**
 * 请求截帧
 */
internal suspend fun UnityAeEngine.runCaptureEffectsTemp(pathDir: String) =
    stateManager.running("CaptureEffectsTemp") {
        UnityAeMessageSender.CaptureEffectsTemp(pathDir)
    }
