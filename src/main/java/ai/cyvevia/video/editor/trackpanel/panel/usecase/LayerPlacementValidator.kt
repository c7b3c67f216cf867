/*
 * Decides whether a layer can be extended left or right to a target frame without running into
 * another layer on the same track. It finds the track holding the layer, reads the layer's start
 * and length, and checks only the neighbors on the side being extended.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.trackpanel.timeline.LayerExtendOrientation
import app.timeline2.CompositionLayer
import editing.trackIndexOf as findLayerIndexByLayerGuid

/**
 * 用于校验拓展Layer时的排除策略
 */
object LayerPlacementValidator {

    fun canExtendLayer(
        targetLayerGuid: String,
        layerFrame: Int,
        orientation: LayerExtendOrientation,
        canvasContent: CompositionLayer?,
    ): Boolean {
        canvasContent ?: return false
        // A missing canvas or an unknown guid returns false. Once an index is found, a missing
        // track or layer throws instead.
        val layerIndex = canvasContent.findLayerIndexByLayerGuid(targetLayerGuid).also {
            if (it == -1) return false
        }
        val currentLayer = canvasContent.layers?.get(layerIndex)
            ?: throw IllegalStateException("当前轨道不可能为空")
        val layerContent = currentLayer.getLayer(targetLayerGuid)
            ?: throw IllegalStateException("当前layer不可能为空")
        val layerDuration = layerContent.frameCount
        val startFrame = layerContent.startFrame
        val neighbors = currentLayer.getSortedLayers()
        if (neighbors.isEmpty()) return false
        return when (orientation) {
            LayerExtendOrientation.Left -> {
                // Example: a layer at 100 lasting 50 is extended left to 60. A neighbor spanning
                // 40 to 80 ends inside 61..149 and blocks it. One spanning 0 to 50 does not.
                neighbors
                    .filter { (it.startFrame + it.frameCount) <= startFrame }
                    .none {
                        (layerFrame + 1) <= it.startFrame && it.startFrame < (startFrame + layerDuration)
                                || ((layerFrame + 1) <= it.startFrame + it.frameCount && it.startFrame + it.frameCount < (startFrame + layerDuration))
                    }
            }

            LayerExtendOrientation.Right -> {
                // Only a neighbor's start is tested here. With the same layer extended right to
                // 200, a neighbor starting at 180 blocks it, but one starting at 200 does not.
                neighbors
                    .filter { it.startFrame >= (startFrame + layerDuration) }
                    .none {
                        (startFrame + 1) <= it.startFrame && it.startFrame < layerFrame
                    }
            }
        }
    }
}
