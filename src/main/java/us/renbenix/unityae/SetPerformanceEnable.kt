/*
 * Passes the performance-enable flag straight to the message sender, outside stateManager.
 */
package us.renbenix.unityae

internal fun runSetPerformanceEnable(enable: Boolean) {
    UnityAeMessageSender.SetPerformanceEnable(enable)
}
