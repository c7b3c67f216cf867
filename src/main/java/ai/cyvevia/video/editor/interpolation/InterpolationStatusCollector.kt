/*
 * Routes values from several interpolation-screen flows into the fragment's UI, reading each value
 * according to the type number given at construction. Loading statuses drive a progress dialog
 * kept on the fragment. Output statuses and progress drive the output loading view. A non-empty
 * list of result paths is handed back to the calling screen, which then closes. Each value is cast
 * to the type expected for its flow, so each collector must be attached only to its matching flow.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.editor.InProgressStatus
import ai.cyvevia.video.editor.LoadingStatus
import ai.cyvevia.video.editor.LoadingStatusFailed
import ai.cyvevia.video.editor.LoadingStatusIdle
import ai.cyvevia.video.editor.LoadingStatusLoading
import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import app.util.CommonHelpers
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: the dialog, view models and bindings are all read from and written to
 * the fragment.
 */
class InterpolationStatusCollector(
    private val fragment: InterpolationFragment,
    private val type: Int
) : FlowCollector<Any> {

    // type: 0 loading status, 1 output status, 2 output progress, otherwise result paths
    override suspend fun emit(value: Any) {
        // The casts are unchecked, so a value from the wrong flow throws ClassCastException here.
        when (type) {
            0 -> {
                when (val status = value as LoadingStatus) {
                    is LoadingStatusIdle -> {
                        // Idle closes any open dialog and leaves the screen entirely.
                        fragment.loadingDialog?.dismiss()
                        fragment.exitFragment()
                    }

                    is LoadingStatusFailed -> {
                        // A failure only closes the dialog and keeps the screen open. The dialog
                        // reference is not cleared, so a later progress update reuses that same
                        // dialog instead of creating a new one.
                        fragment.loadingDialog?.dismiss()
                    }

                    is LoadingStatusLoading -> {
                    }

                    is InProgressStatus -> {
                        // The dialog is created on the first progress update and reused for later
                        // ones. Its cancel action cancels the running frame analysis.
                        if (fragment.loadingDialog == null) {
                            fragment.loadingDialog = DialogRenderLoading(
                                fragment.requireContext(),
                                fragment.viewLifecycleOwner,
                                { fragment.interpolationViewModel.interpolationJob?.cancel() },
                                true
                            ).apply {
                                binding.titleText.text =
                                    R.string.mark_repeat_frame_title.getStringRes(fragment.requireContext())
                                show()
                            }
                        }
                        // This runs on every progress update, including the one that has just
                        // created the dialog.
                        fragment.loadingDialog?.updateProgress(status.progress)
                    }
                }
            }

            2 -> {
                val progress = value as Int
                // The raw Int is passed on as it is, with no range check here.
                fragment.binding.outputLoadingView.setProgress(progress)
            }

            1 -> {
                val status = value as OutputStatus
                when (status) {
                    is OutputStatusIdle -> {
                        fragment.binding.outputLoadingView.visibility = View.GONE
                        // Idle hides the output view, renders the current media and restarts
                        // playback setup. The setup runs in the view lifecycle scope, so it stops
                        // when the view goes away.
                        InterpolationFragment.startRender(fragment, fragment.mediaInfo)
                        fragment.viewLifecycleScope.launch {
                            fragment.InitPlaybackLambda()
                        }
                    }

                    is OutputStatusStarted -> {
                        fragment.binding.outputLoadingView.visibility = View.VISIBLE
                    }

                    is OutputStatusSaved -> {
                        fragment.binding.outputLoadingView.visibility = View.GONE
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.export_failed_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is SuccessStatus -> {
                        // A null result or one that is not a String is ignored: nothing is shown,
                        // sent or closed.
                        val path = status.result as? String
                        if (path != null) {
                            // In export mode the path is saved and the screen closes 800 ms later.
                            // The delay is posted through the output loading view.
                            if (fragment.viewModel.isExportResult) {
                                fragment.saveResult(path)
                                ViewLifecycleUtils.launchDelayedOnMain(
                                    fragment.binding.outputLoadingView,
                                    800L,
                                    fragment::exitFragment
                                )
                            } else {
                                // Otherwise the result path becomes the selected media, bad-frame
                                // mode is switched on and the panels animate.
                                fragment.binding.outputLoadingView.visibility = View.GONE
                                fragment.interpolationViewModel.selectedMediaId = path
                                fragment.interpolationViewModel.badFrameMode.value = true
                                InterpolationFragment.animatePanels(fragment)
                            }

                            // The rendering-success event is sent after either branch, but only
                            // when a path was delivered.
                            CommonHelpers.sendCustomAction(
                                "tool_use_action",
                                GenToolUseAction.SubElementId.INTERPOLATE.value,
                                GenToolUseAction.ContentId.NO_USE.value,
                                GenToolUseAction.Action.RENDERING_SUCCESS.value,
                                "custom_action"
                            )
                        }
                    }

                    is OutputStatusLoading -> {}
                }
            }

            else -> {
                val result = value as List<*>
                // An empty list does nothing, and the screen stays open.
                if (result.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putStringArray(
                        "interpolation_video_result",
                        (result as List<String>).toTypedArray()
                    )
                    fragment.setFragmentResult("interpolation_video_request_key", bundle)
                    // The surface callback is removed before exiting, so the player surface stops
                    // calling back into this fragment.
                    fragment.playerBinding.surfaceView.holder.removeCallback(fragment.surfaceCallback)
                    fragment.exitFragment()
                }
            }
        }
    }
}
