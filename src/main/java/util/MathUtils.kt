package util

import java.io.InputStream
import java.io.OutputStream
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Rounding to the nearest whole number, as the program's files call it under several names (pixel
 * positions, frame indices, alpha values, sample sizes). Ties round up (x.5 to x+1, -x.5 to -x),
 * and NaN cannot be rounded (IllegalArgumentException), as with kotlin.math.roundToInt.
 */
object MathUtils {
    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()
    @JvmStatic fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic fun round(value: Float): Int = value.roundToInt()
    @JvmStatic fun round(value: Double): Int = value.roundToInt()

    @JvmStatic fun toInt(value: Float): Int = value.roundToInt()
    @JvmStatic fun toInt(value: Double): Int = value.roundToInt()

    @JvmStatic fun floatToInt(value: Float): Int = value.roundToInt()

    /** A pixel length or position from a fractional one. */
    @JvmStatic fun toPixels(value: Float): Int = value.roundToInt()
    @JvmStatic fun toPixels(value: Double): Int = value.roundToInt()

    /** A paint alpha (0..255 expected) from a fractional one. */
    @JvmStatic fun toAlpha(value: Float): Int = value.roundToInt()

    /** A bitmap sample size from the ratio of the source size to the wanted size. */
    @JvmStatic fun toSampleSize(value: Float): Int = value.roundToInt()

    @JvmStatic fun roundToFrame(value: Double): Int = value.roundToInt()

    /** A speed ratio to two decimals, as the speed panels show it (ties up: 1.005 to 1.01). */
    @JvmStatic fun roundSpeed(value: Double): Double = Math.round(value * 100.0) / 100.0

    /** A coordinate that is no finite number (NaN, infinity) becomes 0; others pass unchanged. */
    @JvmStatic fun sanitize(value: Float): Float = if (value.isFinite()) value else 0f

    @JvmStatic fun toLong(value: Double): Long = value.roundToLong()
    @JvmStatic fun toLong(value: Float): Long = value.roundToLong()

    /** Copies [input] to its end into [output]; returns the number of bytes copied. */
    @JvmStatic fun copyStream(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}
