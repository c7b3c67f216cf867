/*
 * Reacts to output status: Idle and Saved close the progress dialog, Started calls onIdle, and
 * Loading does nothing.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus

private fun FixRollingShutterEffectFragment.OutputStatusCollector(it: OutputStatus) {
    when (it) {
        is OutputStatusLoading -> {

        }
        is OutputStatusIdle -> {
            progressDialog.dismiss()
        }
        is OutputStatusSaved -> {
            progressDialog.dismiss()
        }
        is OutputStatusStarted -> {
            FixRollingShutterEffectFragment@this.onIdle()
        }
        is SuccessStatus -> {
            val filePath = it.result
            // Only a String result closes the dialog, and any other result leaves it showing.
            if (filePath is String) {
                progressDialog.dismiss()
                // onSuccess runs only while the view model reports a surface.
                if (viewModel.hasSurface) {
                    this.onSuccess(filePath)
                }
            }

        }
    }
}
