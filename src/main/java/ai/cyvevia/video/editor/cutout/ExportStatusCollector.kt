/*
 * Routes one export-related flow into the cutout screen, with the constructor's id choosing how
 * each emitted value is read. Id 0 reads values as OutputStatus and drives the export life cycle.
 * A start shows a cancellable progress dialog, a saved or idle status rebuilds the preview
 * rendering, and a success publishes the result and leaves the screen. Id 1 feeds the dialog's
 * progress, and any other id feeds the in-screen progress view.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import kotlinx.coroutines.flow.FlowCollector

/**
 * The id must match the flow's value type: 0 expects OutputStatus and every other id expects a
 * Number, so a mismatch makes the cast in emit throw.
 */
class ExportStatusCollector(val fragment: CutoutFragment,private val id: Int) : FlowCollector<Any?> {

     override suspend fun emit(value: Any?) {
         when (id) {
             0 -> {
                 handleStatus(value as OutputStatus)
             }
             1 -> {
                 // Progress is truncated to an Int, e.g. 42.9 becomes 42. When no dialog exists,
                 // the safe call makes the update do nothing.
                 val progress = (value as Number).toInt()
                 fragment.renderLoadingDialog?.updateProgress(progress)
             }
             else -> {
                 val progress = (value as Number).toInt()
                 fragment.binding.cutoutProgressView.setProgress(progress)
             }
         }
    }

    /**
     * Loading does nothing, so any dialog created on Started stays as it is until a later status
     * dismisses it.
     */
    suspend fun handleStatus(status: OutputStatus) {
        when (status) {
            is OutputStatusLoading -> {

            }

            is OutputStatusSaved, is OutputStatusIdle -> {
                // The current render is released before a new one starts on the preview surface.
                // Saved and Idle both render on the preview surface again.
                kotlin.run {
                    fragment.viewModel.release()
                    // The surfaceView's width and height are read at the moment the status
                    // arrives, so the new render uses the view's size at that point.
                    fragment.viewModel.configureSurface(
                        fragment.mediaInfo,
                        fragment.playerBinding.surfaceView.holder.surface,
                        fragment.playerBinding.surfaceView.width,
                        fragment.playerBinding.surfaceView.height,
                        fragment.duration,
                        fragment.mediaInfo.fps
                    )
                }
                fragment.renderLoadingDialog?.dismiss()
            }

            is OutputStatusStarted -> {
                // Any dialog from an earlier start is dismissed before being replaced, so the
                // field never drops a dialog that is still showing.
                fragment.renderLoadingDialog?.dismiss()
                kotlin.run {
                    val loading = DialogRenderLoading(
                        fragment.requireContext(),
                        fragment,
                        { fragment.viewModel.cancelExport() },
                        true
                    )
                    fragment.renderLoadingDialog = loading
                    val title = getStringRes(R.string.cutout_export_title, fragment.requireContext())
                    loading.binding.titleText.text = title
                    fragment.renderLoadingDialog?.show()
                }
            }

            is SuccessStatus -> {
                fragment.renderLoadingDialog?.dismiss()
                // A result that is not a String ends the method here: the dialog is already
                // dismissed, but no result is sent and the screen stays open.
                val path: String = status.result as? String ?: return
                fragment.viewModel.applyResult(path)
                val bundle = Bundle()
                // The record goes under the key cutout_result_params and is sent with the request
                // key cutout_result, so a listener must use both names to read it.
                bundle.putSerializable("cutout_result_params", fragment.viewModel.lastRecord)
                fragment.setFragmentResult("cutout_result", bundle)
                fragment.exitFragment()
            }
        }
    }

}
