/*
 * Syncs the frame-step buttons and the fix status with the current frame.
 */
package ai.cyvevia.video.editor.rsmb

private fun FixRollingShutterEffectFragment.FrameRangeUpdateLambda(currentFrame: Int) {
    binding.toPreFrameBt.isEnabled = currentFrame > 0
    // Next stays enabled up to frameCount - 1.
    binding.toNextFrameBt.isEnabled = currentFrame < fixInfo.frameCount
    fixViewModel.updateFixStatus(
        currentFrame, fixInfo.frameCount
    )
}
