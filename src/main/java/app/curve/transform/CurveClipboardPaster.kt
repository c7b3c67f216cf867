/*
 * Reads the cached curve entry from the clipboard manager and passes its value, in point and out
 * point to transformService.S once per transform type of the UI type, stopping at the first
 * failure.
 */
package app.curve.transform

import ai.cyvevia.video.editor.TransformUiType
import com.google.common.reflect.L
import clipboard.CurveClipboardManager
import transform.AudioPathResolver

class CurveClipboardPaster(
    val curveClipboardManager: CurveClipboardManager,
    val transformService: L,
) {
    /**
     * Pastes the cached keyframe curve onto the layer once for each transform type of [uiType].
     */
    suspend fun pasteCurveToLayer(
        layerId: String,
        uiType: TransformUiType,
        frameIndex: Int,
    ): Boolean {
        // An empty clipboard returns false without touching any layer.
        val cacheEntry = curveClipboardManager.clipboard.value ?: return false

        val types = AudioPathResolver.transformTypes(uiType)
        for (type in types) {
            val success = transformService.S(
                layerId,
                uiType,
                frameIndex,
                cacheEntry.value,
                cacheEntry.inPoint,
                cacheEntry.outPoint
            )
            if (!success) return false
        }
        // Reached only when every call succeeded, or when there are no types.
        return true
    }
}
