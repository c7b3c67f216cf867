package app.audio.mixer

import java.math.BigDecimal
import java.math.RoundingMode

/** Speed keys of the generated audio files. */
object Preconditions {
    /** The speed to two decimals (1.0049 and 1.0 are the same speed), so equal speeds collapse. */
    fun normalize(weight: Double): Double = BigDecimal.valueOf(weight).setScale(2, RoundingMode.HALF_UP).toDouble()
}
