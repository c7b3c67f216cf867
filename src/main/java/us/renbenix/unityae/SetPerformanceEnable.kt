package us.renbenix.unityae

/**
 * Not suspend and skips stateManager, so the flag goes straight to the sender.
 */
internal fun setPerformanceEnable(enable: Boolean) {
    UnityAeMessageSender.SetPerformanceEnable(enable)
}
