/*
 * Changes one entity's start and duration by sending a single UpdateEntity record, choosing the
 * recursive or plain message by isRecursive, in an unlabelled state-manager run.
 */
package us.renbenix.unityae

import java.util.UUID

/**
 * 更改 [AeEngineEntity] 的播放进度
 * 若 [isRecursive] 则使用递归接口 "UpdateEntityRecursively:${uuid}" 否则使用非递归接口 "UpdateEntity:${uuid}"
 */
internal suspend fun UnityAeEngine.runUpdateEntityTime(
    guid: String,
    start: Double,
    duration: Double,
    isRecursive: Boolean
) = stateManager.running {
    // Only guid, start and duration come from the caller; every other constructor argument is
    // fixed here.
    val entity =
        AeEngineEntity(guid, -1, start, duration, true, false, null, null, null, null)
    val updateEntity = UpdateEntity(entity, 1)

    // Each branch reports its method name to the optional callback before sending, and tags the
    // message with a fresh random UUID, not the guid.
    if (isRecursive) {
        onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntityRecursively")
        UnityAeMessageSender.UpdateEntityRecursively(
            arrayOf(updateEntity),
            "UpdateEntityRecursively:${UUID.randomUUID()}"
        )
    } else {
        onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateEntity")
        UnityAeMessageSender.UpdateEntity(arrayOf(updateEntity), "UpdateEntity:${UUID.randomUUID()}")
    }
}
