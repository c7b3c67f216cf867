/*
 * Sets whether the fragment's reset button accepts taps, from the given flag.
 */
package ai.cyvevia.video.editor.rsmb

internal suspend fun ReelSmartMotionBlurFragment.updateButtonEnabled(isEnable: Boolean) {
    getRsmbBinding().resetButton.isEnabled = isEnable
}
