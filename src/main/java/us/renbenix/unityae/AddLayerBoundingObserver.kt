/*
 * Registers a bounding-box observer for one layer guid in a labelled state-manager run, tagging
 * the message with that guid.
 */
package us.renbenix.unityae

/**
 * 监听图层的包围盒信息
 */
internal suspend fun UnityAeEngine.runAddLayerBoundingObserver(guid: String) =
    stateManager.running("AddLayerBoundingObserver") {
        val boundingObserver = BoundingObserver(guid)
        UnityAeMessageSender.AddLayerBoundingObserver(
            arrayOf(boundingObserver),
            "AddLayerBoundingObserver:${guid}"
        )
    }
