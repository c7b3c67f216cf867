/*
 * Contract for a draggable element: value range, x bounds, position setter and conversions between
 * x and value.
 */
package ai.cyvevia.video.editor.speed.view

interface DraggableItem {
    val startValue: Float
    val endValue: Float
    fun toTimeX(x: Float): Float
    fun setPosition(value: Float, offset: Float)
    val minX: Float
    val maxX: Float
    fun toValueX(x: Float): Float
    val widthValue: Float
    val centerX: Float
}
