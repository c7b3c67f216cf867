/*
 * Pairs a success flag with a bitmap that may be null.
 */
package ai.cyvevia.video.editor

import android.graphics.Bitmap

data class ScreenshotResult(
        val result: Boolean,
        val bitmap: Bitmap?
)
