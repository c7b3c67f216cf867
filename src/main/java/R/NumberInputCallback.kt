/*
 * Checks typed text as an integer in the inclusive range minValue..maxValue. A valid number
 * resumes the waiting continuation and returns true. Any other input shows an out-of-range toast,
 * returns false and leaves the continuation unresumed. Mode 0 treats context as an
 * ObserverCameraTransformPanel and takes the toast's Context from it, while every other mode casts
 * context to Context directly.
 */
package R

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel
import android.content.Context
import kotlin.coroutines.Continuation as BooleanResultWaiter
import com.renbenix.cyvevia.util.extensions.ToastUtils

class NumberInputCallback(
        val minValue: Int,
        val maxValue: Int,
        val continuation: BooleanResultWaiter<Int>,
        val context: Any,
        val mode: Int
) : Function1<String, Boolean> {

    // Resumes the continuation with the typed number when it lies in range, else shows a toast.
    override fun invoke(number: String): Boolean {
        return when (mode) {
            0 -> {
                val panel = context as ObserverCameraTransformPanel
                // toIntOrNull gives null for blank, non-numeric or too-large text, so "12a" shows
                // the toast.
                val input = number.toIntOrNull()
                // For a 1..100 range, "100" is accepted and "101" shows the toast.
                if (input != null && input in minValue..maxValue) {
                    continuation.resumeWith(Result.success(input))
                    true
                } else {
                    ToastUtils.showToast(
                            panel.context,
                            panel.context.getString(
                                    R.string.str_number_beyond_limits
                            )
                    )
                    false
                }
            }
            else -> {
                val input = number.toIntOrNull()
                if (input != null && input in minValue..maxValue) {
                    continuation.resumeWith(Result.success(input))
                    true
                } else {
                    val appContext = context as Context
                    ToastUtils.showToast(appContext, appContext.getString(R.string.str_number_beyond_limits))
                    false
                }
            }
        }
    }
}
