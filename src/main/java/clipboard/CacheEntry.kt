package clipboard

import android.graphics.PointF

/**
 * A copied key-frame curve: the segment between two key frames, given by the first key frame's
 * curve [type], its out control ([startControl]) and the second key frame's in control
 * ([endControl]).
 *
 * The paste paths read the same three fields under their own names: [value]/[curveType] is the
 * type, [inPoint]/[curveData] the start control, [outPoint]/[curveParams]/[options] the end control.
 */
data class CacheEntry(val type: Int, val startControl: PointF, val endControl: PointF) {
    val value: Int get() = type
    val curveType: Int get() = type
    val inPoint: PointF get() = startControl
    val curveData: PointF get() = startControl
    val outPoint: PointF get() = endControl
    val curveParams: PointF get() = endControl
    val options: PointF get() = endControl
}
