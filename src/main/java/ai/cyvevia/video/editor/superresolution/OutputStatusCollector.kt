/*
 * Turns output status updates into UI changes, choosing by the tag given at construction. Tag 0
 * follows a full video render: it shows and hides the loading view, and on success it logs timing
 * analytics, stores the output path, redraws from the new file and reports events. Tag 1 follows a
 * single-frame render through a loading dialog held in the fragment's extraState, and on success
 * shows the bitmap in the mask. Tag 2 passes numeric progress to the loading view. Any other tag
 * switches the view model back to video mode.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import app.analytics.FirebaseAnalyticsHolder
import android.graphics.Bitmap
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.collect.EventReporter
import app.cyvevia.action.LoadingDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The tag decides how each emitted value is cast. A value of the wrong type for the tag throws
 * ClassCastException inside emit.
 */
private class OutputStatusCollector(
    private val tag: Int,
    private val f: SuperVideoResolutionFragment
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (tag) {
            0 -> {
                val outputState = value as OutputStatus
                when (outputState) {
                    is OutputStatusLoading -> {

                    }
                    is OutputStatusSaved -> {
                        // Hides the loading view, redraws the frame at the current video offset
                        // and shows the export_failed_toast string.
                        f.binding.outputLoadingView.isVisible = false
                        f.drawFrame(f.mediaInfo, f.videoInfo.videoOffset)
                        Toast.makeText(f.requireContext(), R.string.export_failed_toast, Toast.LENGTH_SHORT).show()
                    }
                    is OutputStatusIdle -> {
                        f.binding.outputLoadingView.isVisible = false
                        f.drawFrame(f.mediaInfo, f.videoInfo.videoOffset)
                    }
                    is OutputStatusStarted -> {
                        f.binding.outputLoadingView.isVisible = true
                    }
                    is SuccessStatus -> {
                        // A result that is not a String skips the whole success branch, so the
                        // loading view stays visible and no events are reported.
                        val videoPath = outputState.result as? String
                        videoPath?.let {
                            val mediaInfo = f.mediaInfo
                            val model = f.superResolutionViewModel
                            val width = mediaInfo.videoWidth
                            val height = mediaInfo.videoHeight
                            val frameCount = mediaInfo.frameCount
                            // Skips analytics when no start time was recorded or the frame count
                            // is zero, which also keeps the division below from dividing by zero.
                            // For example, 12000 ms over 300 frames gives 40 ms per frame, using
                            // integer division.
                            if (model.renderStartTime != 0L && frameCount != 0) {
                                val totalCost = System.currentTimeMillis() - model.renderStartTime
                                val averagePerFrame = totalCost / frameCount
                                // Anything other than ResolutionX2 is logged as a 4x render.
                                val times =
                                    if (model.typeFlow.value == SuperResolutionType.ResolutionX2) 2 else 4
                                val analytics = FirebaseAnalyticsHolder.getInstance()
                                val bundle = bundleOf(
                                    "times" to times,
                                    "width" to width,
                                    "height" to height,
                                    "totalCost" to totalCost,
                                    "averagePerFrame" to averagePerFrame,
                                    "frameCount" to frameCount
                                )
                                analytics.logEvent("export_super_resolution_video", bundle)
                            }
                            f.superResolutionViewModel.videoPath = videoPath
                            f.binding.outputLoadingView.isVisible = false
                            f.superResolutionViewModel.renderFinished.update { true }
                            // ResolutionX4 uses a frame interval of 4 and every other type uses
                            // 10.
                            when (f.superResolutionViewModel.typeFlow.value) {
                                SuperResolutionType.ResolutionX4 -> {
                                    f.viewModel.frameInterval = 4
                                }

                                else -> {
                                    f.viewModel.frameInterval = 10
                                }
                            }
                            // Redraws from the rendered file at the target size, starting at frame
                            // 0. If no target size is set, this redraw is skipped but the seek
                            // below still runs.
                            f.viewModel.targetSize.value?.let { targetSize ->
                                f.drawFrame(
                                    f.mediaInfo.copy(
                                        videoPath = videoPath,
                                        videoWidth = targetSize.width,
                                        videoHeight = targetSize.height,
                                        fps = 0f
                                    ), 0
                                )
                            }
                            f.viewModel.seekToFrame(0)
                            f.superResolutionViewModel.typeFlow.value
                            EventReporter.report(
                                "super_action",
                                f.subElementId.value,
                                null,
                                GenSuperAction.Action.RENDER_SUC.value,
                                "custom_action"
                            )
                            EventReporter.report(
                                "tool_use_action",
                                GenToolUseAction.SubElementId.SUPER.value,
                                GenToolUseAction.ContentId.NO_USE.value,
                                GenToolUseAction.Action.RENDERING_SUCCESS.value,
                                "custom_action"
                            )
                        }
                    }
                }
            }
            // Single-frame preview path. The dialog is created on start and dismissed on either a
            // saved or a success status.
            1 -> {
                val outputState = value as OutputStatus
                when (outputState) {
                    is OutputStatusLoading -> {

                    }
                    is OutputStatusIdle -> {

                    }
                    is OutputStatusStarted -> {
                        // Each start creates a fresh dialog and overwrites the reference to the
                        // previous one.
                        f.extraState = LoadingDialog(f.requireContext())
                        f.extraState?.show()
                    }
                    is OutputStatusSaved -> {
                        f.extraState?.dismiss()
                    }
                    is SuccessStatus -> {
                        f.extraState?.dismiss()
                        // If the result is not a Bitmap, the dialog still closes but the mask
                        // image and video mode stay unchanged.
                        val bitmap = outputState.result as? Bitmap
                        bitmap?.let {
                            f.previewBinding.imageMask.setImageBitmap(it)
                            // Setting video mode to false is what makes the mask collector hide
                            // the mask.
                            f.superResolutionViewModel.isVideoMode.update { false }
                        }
                    }
                }
            }
            2 -> {
                // toInt truncates toward zero, so 42.9 shows as 42.
                val progress = (value as Number).toInt()
                f.binding.outputLoadingView.setProgress(progress)
            }
            else -> {
                (value as Number).toInt()
                // Every tag other than 0, 1 and 2 lands here, and the value must still be a
                // Number.
                f.superResolutionViewModel.isVideoMode.update { true }
            }
        }
    }
}
