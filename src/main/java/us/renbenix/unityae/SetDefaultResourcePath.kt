/*
 * Sets the default effect resources path under the label setDefaultResourcePath.
 */
package us.renbenix.unityae

internal suspend fun UnityAeEngine.runSetDefaultResourcePath(path: String) {
    stateManager.running("setDefaultResourcePath") {
        UnityAeMessageSender.SetDefaultEffectResourcesPath(path)
    }
}
