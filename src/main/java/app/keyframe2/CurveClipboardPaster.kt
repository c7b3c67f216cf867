package app.keyframe2

import com.google.common.reflect.L as CurveMoveListener
import clipboard.CurveClipboardManager

/**
 * Holds the curve clipboard manager and a CurveMoveListener.
 */
class CurveClipboardPaster(
    private val curveClipboardManager: CurveClipboardManager,
    private val resourceLoader: CurveMoveListener,
) {
    /** The copied curve a paste writes: the manager's, unless the editor hands over its own clipboard. */
    var clipboard: kotlinx.coroutines.flow.StateFlow<clipboard.CacheEntry?> = curveClipboardManager.clipboard

    /** The writer of the pasted curve (its R). */
    val curveStore: CurveMoveListener get() = resourceLoader
}
