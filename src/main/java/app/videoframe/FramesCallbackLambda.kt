/*
 * Delivers a finished frame list to its callback.
 */
package app.videoframe

import android.graphics.Bitmap

class FramesCallbackLambda(
    private val target: (ArrayList<Bitmap?>?) -> Unit,
    private val frames: ArrayList<Bitmap?>
) {
    fun invoke() = target.invoke(frames)
}
