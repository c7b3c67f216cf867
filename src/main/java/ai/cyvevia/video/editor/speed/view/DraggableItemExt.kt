package ai.cyvevia.video.editor.speed.view

/** The x the item may move to for [x] ([DraggableItem.toValueX]). */
fun DraggableItem.coerceX(x: Float): Float = toValueX(x)

/** The y the item may move to for [y] ([DraggableItem.toTimeX]). */
fun DraggableItem.coerceY(y: Float): Float = toTimeX(y)

/** Moves the item to the content fractions [x], [y] ([DraggableItem.setPosition]). */
fun DraggableItem.updatePosition(x: Float, y: Float) = setPosition(x, y)
