/*
 * Gates the fragment's processing behind up to two suspending dialogs. Each dialog's callback
 * resumes a suspendCoroutine, so invoke pauses until the user answers. A video longer than one
 * minute first asks whether to continue, while shorter videos skip that question. If the user goes
 * on, a confirm-only sensitivity dialog follows, and launchWork is called only after it is
 * dismissed.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import androidx.core.os.bundleOf
import appcontext.AppContextHolder
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.uiwidgetModule.dialog.DoubleHorizontalOperationDialogFragment
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DurationAndSensitivityDialogLambda(private val fragment: ReelSmartMotionBlurFragment) {

    suspend operator fun invoke() = with(fragment) {
        val duration = suspendCoroutine<Boolean> { cont ->
            val presenter = DialogFragmentPresenter(requireActivity()).also { lifecycle.addObserver(it) }

            // Duration is in microseconds, so the limit is 60,000,000, and a clip of exactly 60 s
            // takes the else branch and never sees this dialog.
            if (videoInfo.durationUs > 60 * 1_000_000) { //one minute
                presenter.showDialog(
                    DoubleHorizontalOperationDialogFragment().apply {
                        arguments = bundleOf("p_dialog_info" to DialogInfo2(
                            title = getStringRes(R.string.rsmb_dialog_video_duration_is_too_long_title, AppContextHolder.getContext()),
                            content = getStringRes(R.string.rsmb_dialog_video_duration_is_too_long_content, AppContextHolder.getContext()),
                            cancelable = false,
                            leftText = getStringRes(R.string.str_continue, AppContextHolder.getContext()),
                            rightText = getStringRes(R.string.cancel, AppContextHolder.getContext())
                        ))
                        // The continuation must be resumed only once; the boolean passed by the
                        // dialog becomes duration, and a second resume would throw
                        // IllegalStateException.
                        callback = { isContinue -> cont.resume(isContinue) }
                    },
                    "videoDurationTooLongDialog"
                )
            } else {
                cont.resume(true)
            }
        }

        // Set whether or not the user chose to continue
        rsmbViewModel.isProcessing = true
        // Declining returns from invoke here, so neither the sensitivity dialog nor launchWork
        // runs.
        if (!duration)
            return@with

        // The Unit result is ignored; this block only holds the coroutine until the user taps
        // confirm.
        suspendCoroutine<Unit> { cont ->
            val presenter = DialogFragmentPresenter(requireActivity()).also { lifecycle.addObserver(it) }
            presenter.showDialog(
                SingleOperationDialogFragment().apply {
                    arguments = bundleOf("p_dialog_info" to DialogInfo2(
                        title = getStringRes(R.string.rsmb_dialog_sensitivity_title, AppContextHolder.getContext()),
                        content = getStringRes(R.string.rsmb_dialog_sensitivity_conternt, AppContextHolder.getContext()),
                        cancelable = false,
                        leftText = getStringRes(R.string.str_confirm, AppContextHolder.getContext())
                    ))
                    callback = { cont.resume(Unit) }
                },
                "sensitivityDialog"
            )
        }

        launchWork()

    }

}
