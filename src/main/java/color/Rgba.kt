package color

/** A colour with float channels in 0..1, as the LUT cover code in A.j reads it. */
data class Rgba(val red: Float, val green: Float, val blue: Float, val alpha: Float)
