package timing

/** A span of source time from [start] to [end], as the speed curve remapping takes it. */
fun TimeRange(start: Float, end: Float): ClosedFloatingPointRange<Float> = start..end
