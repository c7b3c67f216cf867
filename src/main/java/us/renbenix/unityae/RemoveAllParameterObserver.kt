/*
 * Removes all parameter observers inside stateManager.running.
 */
package us.renbenix.unityae

internal suspend fun UnityAeEngine.runRemoveAllParameterObserver() {
    stateManager.running("RemoveAllParameterObserver") {
        UnityAeMessageSender.RemoveAllParameterObserver()
    }
}
