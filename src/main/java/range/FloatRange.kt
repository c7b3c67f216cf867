package range

/** A span of time or frames from [start] to [end], as the speed curves read and scale it. */
data class FloatRange(
    val start: Float,
    val end: Float,
)
