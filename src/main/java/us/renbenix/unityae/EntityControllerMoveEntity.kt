/*
 * Sends one move request that places the source entity under the target at the given index, always
 * with the second MoveEntity argument set to false, tagged with a fresh call id.
 */
package us.renbenix.unityae

import java.util.UUID

internal suspend fun runMoveEntity(engine: UnityAeEngine, sourceEntityGuid: String, targetEntityGuid: String, targetInsertIndex: Int, isChildEffect: Boolean) {
    engine.stateManager.running{
        engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("MoveEntity")
        val currentCallId = UUID.randomUUID().toString()
        UnityAeMessageSender.MoveEntity(arrayOf(MoveEntity(sourceEntityGuid, false, targetEntityGuid, targetInsertIndex, isChildEffect)), "MoveEntity:$currentCallId")
    }
}
