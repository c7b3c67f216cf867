package numbers

import kotlin.math.roundToInt

/** This number rounded to the nearest Int. */
fun Number.toRoundedInt(): Int = toFloat().roundToInt()
