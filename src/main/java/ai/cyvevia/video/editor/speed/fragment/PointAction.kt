package ai.cyvevia.video.editor.speed.fragment

/**
 * What the point button does for the selected curve point: ADD inserts one at the indicator line,
 * REMOVE deletes the selected one, DISABLE (first or last point) does nothing. CurveSpeedClickHandler
 * reads the ordinal in this order.
 */
enum class PointAction { ADD, REMOVE, DISABLE }
