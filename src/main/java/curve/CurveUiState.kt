/*
 * Immutable snapshot of curve-editing state; the ranges, points and curve index are untyped pairs,
 * so callers must already know their element types.
 */
package curve

data class CurveUiState(
    @get:JvmName("getEditingRange") val editingRange: Pair<*,*>,
    @get:JvmName("getEditingFrameIndexRange") val editingFrameIndexRange: Pair<*,*>,
    @get:JvmName("getCurvePoints") val curvePoints: Pair<*,*>,
    @get:JvmName("getLength") val length: Int,
    @get:JvmName("getProgress") val progress: Int,
    @get:JvmName("getCurveIndex") val curveIndex: Pair<*,*>,
    @get:JvmName("getEditable") val editable: Boolean,
    @get:JvmName("getCurveType") val curveType: Int
)
