/*
 * Registers an observer for one named parameter of a layer guid, sent as a one-element array.
 */
package us.renbenix.unityae

/**
 * 监听图层的参数
 */
internal suspend fun UnityAeEngine.runAddParameterObserver(guid: String, parameterName: String) =
    stateManager.running("AddParameterObserver") {
        val parameterObserver = ParameterObserver(guid, parameterName)
        UnityAeMessageSender.AddParameterObserver(arrayOf(parameterObserver))
    }
