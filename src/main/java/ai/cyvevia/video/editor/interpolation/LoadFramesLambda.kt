/*
 * Renders the interpolated frames at the video's size, reporting progress through a dialog-backed
 * handler. It then dismisses the dialog on the main thread, sets the export size and starts the
 * export with startEncoding as its callback.
 */
package ai.cyvevia.video.editor.interpolation

import android.util.Size
import app.ui.dispatch.ActionHandler
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun InterpolationFragment.LoadFramesLambda(dialog: DialogRenderLoading) {
    interpolationViewModel.renderInterpolatedFrames(
        videoInfo.totalFrameCount,
        videoInfo.videoWidth,
        videoInfo.videoHeight,
        viewModel::getRecordingTime,
        ActionHandler(dialog, 16)
    )
    // Dismiss the loading dialog on the main thread
    viewLifecycleScope.launch(Dispatchers.Main) {
        dialog.dismiss()
    }
    viewModel.setExportSize(Size(videoInfo.videoWidth, videoInfo.videoHeight))
    viewModel.exportVideoWithCallback(this@LoadFramesLambda::startEncoding)
}
