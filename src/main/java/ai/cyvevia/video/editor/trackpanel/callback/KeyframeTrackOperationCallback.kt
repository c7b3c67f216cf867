/*
 * Keyframe track events on top of the base ones; seeking to a frame defaults to reporting it as a
 * position change.
 */
package ai.cyvevia.video.editor.trackpanel.callback

import keyframe.KeyframeUi

interface KeyframeTrackOperationCallback : BaseTrackOperationCallback {
    fun onKeyframeSelected(keyframe: KeyframeUi)
    fun onKeyframeMoved(keyframe: KeyframeUi, newStartFrame: Int)
    fun onKeyframeValueChanged(keyframe: KeyframeUi, newIndex: Int)
    fun onSegmentChanged(segmentIndex: Int, startFrame: Int, endFrame: Int)

    /** Moves the playhead to [frame]. */
    fun onSeekToFrame(frame: Int) = onPositionChanged(frame)
}
