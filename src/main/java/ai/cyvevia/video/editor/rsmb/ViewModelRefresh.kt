/*
 * Suspends the caller while the motion view model processes all media.
 */
package ai.cyvevia.video.editor.rsmb

internal suspend fun ReelSmartMotionBlurFragment.refreshViewModel() {
    getRsmbViewModel().processAllMedia()
}
