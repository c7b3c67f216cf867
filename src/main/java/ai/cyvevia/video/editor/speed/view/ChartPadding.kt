package ai.cyvevia.video.editor.speed.view

/** The curve chart's inset on each side (px); [x] is the horizontal inset that positions are measured from, the left one. */
class ChartPadding(
    @JvmField val left: Float,
    @JvmField val right: Float,
    @JvmField val top: Float,
    @JvmField val bottom: Float
) {
    val x: Float get() = left
}
