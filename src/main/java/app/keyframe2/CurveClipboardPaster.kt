package app.keyframe2

import com.google.common.reflect.L as CurveMoveListener
import clipboard.CurveClipboardManager

/**
 * Holds the curve clipboard manager and a CurveMoveListener.
 */
class CurveClipboardPaster(
    private val curveClipboardManager: CurveClipboardManager,
    private val resourceLoader: CurveMoveListener,
)
