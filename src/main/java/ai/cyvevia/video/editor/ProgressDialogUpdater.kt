/*
 * Passes render progress to the fragment's progress dialog when one exists.
 */
package ai.cyvevia.video.editor

class ProgressDialogUpdater(private val fragment: EditorFragment) {
    operator fun invoke(progress: Int) {
        val dialog = fragment.progressRenderDialog ?: return
        // An out-of-range value closes the dialog and resets it to 0. An in-range value updates it
        // only while it is shown.
        if (progress in 0..100) {
            if (dialog.isShowing) {
                dialog.updateProgress(progress)
            }
        } else {
            dialog.dismiss()
            dialog.updateProgress(0)
        }
    }
}
