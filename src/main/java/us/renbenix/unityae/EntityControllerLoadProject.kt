/*
 * Converts a composition layer to an engine entity at the given fps inside the running block and
 * sends it as a LoadEntity message. It reports and labels the call just as an entity load does.
 */
package us.renbenix.unityae

import java.util.UUID

import app.timeline2.CompositionLayer

internal suspend fun runLoadProject(engine: UnityAeEngine, composition: CompositionLayer, fps: Int, preloadAllLayer: Boolean) {
    engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("LoadEntity")
    engine.stateManager.running("LoadEntity") {
        // The conversion runs inside the block, so it happens only when running executes its body.
        val entity = composition.asAeEngineEntity(fps)
        val currentCallId = UUID.randomUUID().toString()
        UnityAeMessageSender.LoadEntity(entity, preloadAllLayer, "LoadEntity:$currentCallId")
    }
}
