package ai.cyvevia.video.editor.speed.view

/**
 * Maps between on-screen x and value-space x and reports the item's range, centre and width.
 */
internal interface DraggableItem {
    fun getStartValue(): Float
    fun getEndValue(): Float
    fun toTimeX(x: Float): Float
    fun setPosition(value: Float, offset: Float)
    fun getMinX(): Float
    fun getMaxX(): Float
    fun toValueX(x: Float): Float
    fun getWidthValue(): Float
    fun getCenterX(): Float
}
