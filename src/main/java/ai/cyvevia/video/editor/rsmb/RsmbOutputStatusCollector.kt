/*
 * One collector class serves three flows, and the action code given at construction picks the
 * behaviour. Code 0 shows a loading dialog on start and dismisses it on saved or success. Code 1
 * forwards integer progress to the output loading view. Any other code shows that view on start,
 * hides it and restarts playback on idle or saved, and on success records the media id and current
 * slider values before opening the next screen. Values are cast without checks, so each instance
 * must collect a flow of the matching type.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus
import android.view.View
import app.cyvevia.action.LoadingDialog
import kotlinx.coroutines.flow.FlowCollector

class RsmbOutputStatusCollector(
    private val fragment: ReelSmartMotionBlurFragment,
    private val action: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                // A null value or one of another type makes this cast throw ClassCastException.
                val state = value as OutputStatus
                when (state) {
                    is OutputStatusLoading -> {
                        // ignore
                    }
                    is OutputStatusIdle -> {
                        // ignore
                    }
                    is OutputStatusSaved -> {
                        // Safe-call, so a saved status with no dialog shown does nothing.
                        fragment.loadingDialog?.dismiss()
                    }
                    is OutputStatusStarted -> {
                        // Each OutputStatusStarted creates and shows a new dialog and replaces the
                        // stored reference. Saved or Success dismisses the dialog.
                        fragment.loadingDialog = LoadingDialog(fragment.requireContext()).also {
                            it.show()
                        }
                    }
                    is SuccessStatus -> {
                        fragment.loadingDialog?.dismiss()
                    }
                }
            }
            1 -> {
                // The cast to Int fails on null or on a non-integer emission.
                val progress = value as Int
                fragment.getRsmbBinding().outputLoadingView.setProgress(progress)
            }
            else -> {
                val status = value as OutputStatus
                when (status) {
                    is OutputStatusLoading -> {
                        // ignore
                    }
                    is OutputStatusIdle -> {
                        fragment.getRsmbBinding().outputLoadingView.setVisibility(View.GONE)
                        // Idle and saved take the same path: the loading view is hidden and
                        // playback restarts from the fragment's media info.
                        fragment.startPlayback(fragment.getMediaInfo())
                    }
                    is OutputStatusSaved -> {
                        fragment.getRsmbBinding().outputLoadingView.setVisibility(View.GONE)
                        fragment.startPlayback(fragment.getMediaInfo())
                    }
                    is OutputStatusStarted -> {
                        fragment.getRsmbBinding().outputLoadingView.setVisibility(View.VISIBLE)
                    }
                    is SuccessStatus -> {
                        // Data that is not a String yields null, and then nothing at all happens
                        // for this success.
                        val mediaId = status.data as? String
                        if (mediaId != null) {
                            fragment.getRsmbViewModel().setCurrentMediaId(mediaId)
                            // The stored frame data is cleared only for a non-empty id; an empty
                            // id is still stored and its slider values recorded.
                            if (mediaId.isNotEmpty()) {
                                fragment.getRsmbViewModel().setLastFrameData(-1 to ByteArray(0))
                            }
                            // These two recorded slider values are what RsmbClickListener compares
                            // against to decide whether the stored media id can be reused.
                            fragment.getRsmbViewModel().setLastFrameCount(
                                fragment.getRsmbViewModel()
                                    .getMinStrengthFlow().value
                            )
                            fragment.getRsmbViewModel().setLastRequestId(
                                fragment.getRsmbViewModel()
                                    .getMaxStrengthFlow().value
                            )

                            // The surface callback is removed before the next screen opens, so
                            // this fragment's callback no longer receives surface events.
                            fragment.getPlayerBinding().surfaceView.holder.removeCallback(
                                fragment.getSurfaceCallback()
                            )
                            fragment.openFixRollingShutter(mediaId)
                        }
                    }
                }
            }
        }
    }
}
