/*
 * Reports UpdateRootEntityForWork to the optional callback, then sends the root entity ID in an
 * unlabelled run.
 */
package us.renbenix.unityae

/**
 * 更新根节点
 */
internal suspend fun UnityAeEngine.runUpdateRootEntity(rootEntityID: String) =
    stateManager.running {
        onUnityMethodInvokedCallback?.onUnityEntityMethodInvoked("UpdateRootEntityForWork")
        UnityAeMessageSender.UpdateRootEntityForWork(rootEntityID)
    }
