package app.display

/** The canvas's depth unit under the name the preset JSON export (PresetJsonExporter) reads it by. */
object PixelScaleUtil {
    /** Pixels of depth per normalised unit for a canvas [height] pixels high (app.util.PixelScaleUtil.depthScale). */
    fun scaleForHeight(height: Int): Float = app.util.PixelScaleUtil.depthScale(height)
}
