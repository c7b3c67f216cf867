package track

import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import keyframe.KeyframeUi

/** A tap on a keyframe marker of the single-track panel; its type is the keyframe's frame. */
data class FrameHitResult(val keyframe: KeyframeUi) : HitTestResult {
    override fun getType(): Int = keyframe.frameIndex
}
