/*
 * Groups frames, an editable flag, and optional curve and clip data.
 */
package keyframe

import clipboard.CacheEntry
import curve.CurveUiState

data class KeyframeUiState(
    val frames: ArrayList<Any?>,
    val editable: Boolean,
    val curveInfo: CurveUiState?,
    val curveClip: CacheEntry?
)
