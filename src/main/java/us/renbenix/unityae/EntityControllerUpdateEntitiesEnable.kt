/*
 * Builds one partial entity per (guid, enabled) pair and sends them all in a single update
 * message. The flag picks the recursive or plain variant. Everything runs inside the running
 * block, and the callback hears only the chosen variant's name.
 */
package us.renbenix.unityae

import java.util.UUID

internal suspend fun runUpdateEntities(engine: UnityAeEngine, params:List<Pair<String, Boolean>>, isRecursive: Boolean) {
    engine.stateManager.running{
        // Sized to the pair count; an empty list still sends a message with an empty array.
        val array = ArrayList<UpdateEntity>(params.size)
        params.forEach {
            // Only guid and enable carry data; the -1 and null values fill the other
            // constructor parameters.
            val entity = AeEngineEntity(
                guid = it.first,
                type = -1,
                start = -1.0,
                duration = -1.0,
                enable = it.second,
                enable3D = false,
                bind = null,
                childEffects = null,
                childEntities = null,
                parameters = null,
            )
            // Each entry is wrapped with the fixed value 2 as its second UpdateEntity argument.
            array.add(UpdateEntity(entity, 2))
        }
        // For example, two pairs with isRecursive true give one UpdateEntityRecursively call
        // carrying two entries.
        if(isRecursive) {
            engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntityRecursively")
            val currentCallId = UUID.randomUUID().toString()
            UnityAeMessageSender.UpdateEntityRecursively(array.toTypedArray(), "UpdateEntityRecursively:$currentCallId")
        } else {
            engine.onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntity")
            val currentCallId = UUID.randomUUID().toString()
            UnityAeMessageSender.UpdateEntity(array.toTypedArray(), "UpdateEntity:$currentCallId")
        }

    }

}
