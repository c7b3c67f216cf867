package app.content.util

object FloatUtils {
    /** NaN and the infinities have no JSON form; they are stored as 0. */
    fun finiteOrZero(value: Float): Float = if (value.isNaN() || value.isInfinite()) 0f else value
}
