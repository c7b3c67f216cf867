/*
 * Sends a render-frame request outside stateManager and tags it with the frame time.
 */
package us.renbenix.unityae

internal fun runRenderFrame(time: Double, isExport: Boolean, isBufferMode: Boolean) {
    UnityAeMessageSender.RenderFrame(time, isExport, isBufferMode, "renderFrame:${time}")
}
