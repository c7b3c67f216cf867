package mathutil

import kotlin.math.roundToInt

/** A pixel size as the whole pixels that integer-sized drawing takes (stroke widths): the nearest one. */
fun Float.px(): Int = roundToInt()
