/*
 * Pairs a keyframe with a movable offset and an attached layer range; position is the keyframe's
 * frame shifted by that offset.
 */
package app.editor.layout

import keyframe.KeyframeUi

data class TrackKeyFrame(
    val keyframeUi: KeyframeUi,
    var movingDistance: Int,
    val attachedLayerRange: Pair<Int, Int>
) {
    constructor(keyframeUi: KeyframeUi, attachedLayerRange: Pair<Int, Int>) :
        this(keyframeUi, 0, attachedLayerRange)

    val position: Int
        get() = keyframeUi.frameIndex + movingDistance
}
