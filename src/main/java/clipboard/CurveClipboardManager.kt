package clipboard

import android.graphics.PointF
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The editor's curve clipboard: one copied curve segment at a time, shared (one instance per
 * activity graph) by the transform, effect and blend copy and paste use cases. A new copy replaces
 * the previous one; the copy's points are its own, so later edits of the key frames don't change it.
 */
class CurveClipboardManager {

    private val _clipboard = MutableStateFlow<CacheEntry?>(null)

    /** The copied curve, or null while nothing has been copied. */
    val clipboard: StateFlow<CacheEntry?> = _clipboard.asStateFlow()

    /** The same flow under the name the curve panels read. */
    val copiedCurve: StateFlow<CacheEntry?> get() = clipboard

    fun copy(entry: CacheEntry) {
        _clipboard.value = CacheEntry(entry.type, PointF(entry.startControl.x, entry.startControl.y), PointF(entry.endControl.x, entry.endControl.y))
    }

    fun put(entry: CacheEntry) = copy(entry)

}
