package us.renbenix.unityae

import com.squareup.moshi.JsonClass

/**
 * One point of a parameter curve sent to the engine: its time, the value at that time and the
 * in/out control points of the curve around it. Read and written by AeEngineCurvePointJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class AeEngineCurvePoint(
  val time: Double,
  val value: FloatArray,
  val inControlPoint: Array<Vector2F>,
  val outControlPoint: Array<Vector2F>
)
