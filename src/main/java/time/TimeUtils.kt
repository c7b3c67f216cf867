package time

object TimeUtils {
    /** The seconds [frameCount] frames last at [frameRate] frames a second: 90 at 30 gives 3.0. */
    fun computeDuration(frameCount: Int, frameRate: Int): Double = frameCount.toDouble() / frameRate
}
