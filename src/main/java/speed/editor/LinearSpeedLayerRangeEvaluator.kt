/*
 * Finds the frame range a layer may occupy, bounded by its list neighbours in the track.
 */
package speed.editor

import app.timeline2.Layer2
import javax.inject.Inject

class LinearSpeedLayerRangeEvaluator @Inject constructor() {
    /**
     * @param layerId 需要被更改速度的图层
     * @param trackLayers 与[layerId]所在同一轨道内的所有图层
     *
     * @return layerId能够被调整至的帧范围。
     */
    fun evaluateRange(layerId: String, trackLayers: List<Layer2>): IntRange {
        // Throws IllegalArgumentException when the id is absent. With duplicate ids, the first
        // match is used.
        require(layerId in trackLayers.map { it.guid }) { "$layerId 必须存在于trackLayers列表中" }

        val index = trackLayers.indexOfFirst { it.guid == layerId }
        // End of the previous layer: one starting at 10 with 30 frames gives 40. With no previous
        // layer the bound is 0.
        val previous = trackLayers.getOrNull(index - 1)?.let { it.startFrame + it.frameCount } ?: 0
        // With no next layer the range is open up to Int.MAX_VALUE.
        val next = trackLayers.getOrNull(index + 1)?.startFrame ?: Int.MAX_VALUE

        return previous..next
    }
}
