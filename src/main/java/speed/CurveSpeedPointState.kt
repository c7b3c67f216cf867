/*
 * Immutable curve speed state. selectedPointIndex defaults to -1, which matches no index in
 * points.
 */
package speed

data class CurveSpeedPointState(
    val linePosition: Float = 0F,
    val points: List<com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint> = emptyList(),
    val selectedPointIndex: Int = -1
)
