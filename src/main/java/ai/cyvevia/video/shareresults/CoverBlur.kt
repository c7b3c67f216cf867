package ai.cyvevia.video.shareresults

import android.graphics.Bitmap

/**
 * A blurred copy of the cover for the share card's background: shrunk to 1/16 with filtering,
 * then scaled back to the original size with filtering again.
 */
internal fun blurredCopy(source: Bitmap): Bitmap {
    val small = Bitmap.createScaledBitmap(source, maxOf(1, source.width / 16), maxOf(1, source.height / 16), true)
    return Bitmap.createScaledBitmap(small, source.width, source.height, true)
}
