package ai.cyvevia.video.editor.trackpanel.callback

import keyframe.KeyframeUI

/**
 * Adds keyframe selection, frame moves, value changes and segment edits on top of the base track
 * events.
 */
interface KeyframeTrackOperationCallback : BaseTrackOperationCallback {
    fun onKeyframeSelected(keyframe: KeyframeUI)
    fun onKeyframeMoved(keyframe: KeyframeUI, newStartFrame: Int)
    fun onKeyframeValueChanged(keyframe: KeyframeUI, newIndex: Int)
    fun onSegmentChanged(segmentIndex: Int, startFrame: Int, endFrame: Int)
}
