/*
 * Turns a Resolution's minRes into an even-sided Size. The shorter side gets minRes, and the
 * longer side is scaled by the shape's ratio and rounded up.
 */
package app.cyvevia.convert

import android.util.Size
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.Resolution
import kotlin.math.ceil

// Moved out of ConversionKt.kt unchanged, so that they compile while the rest of that file waits.

fun roundDownToEven(value: Int): Int {
  // Only positive odd values drop by one. For a negative odd value % gives -1, so that value
  // passes through unchanged.
  return if (value % 2 == 1) value - 1 else value
}

fun Resolution.fitResolutionToSize(size: Size): Size {
  return if (size.width > size.height) {
    Size(roundDownToEven(ceil((this.minRes.toFloat() / size.height * size.width).toDouble()).toFloat().toInt()), roundDownToEven(this.minRes.toInt()))
  } else {
    Size(roundDownToEven(this.minRes.toInt()), roundDownToEven(ceil((this.minRes.toFloat() / size.width * size.height).toDouble()).toFloat().toInt()))
  }
}

fun Resolution.resolutionSizeForAspect(aspectRatio: AspectRatio): Size {
  return if (aspectRatio.width > aspectRatio.height) {
    // With minRes 480 at 16:9, 480 / 9 × 16 ≈ 853.33 rounds up to 854, giving 854×480. A square
    // shape takes the else branch, so both sides are minRes.
    Size(roundDownToEven(ceil((minRes.toFloat() / aspectRatio.height * aspectRatio.width).toDouble()).toFloat().toInt()), roundDownToEven(minRes.toInt()))
  } else {
    Size(roundDownToEven(minRes.toInt()), roundDownToEven(ceil((minRes.toFloat() / aspectRatio.width * aspectRatio.height).toDouble()).toFloat().toInt()))
  }
}
