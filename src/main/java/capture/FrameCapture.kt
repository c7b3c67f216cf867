package capture

import android.graphics.Bitmap

/**
 * One read-back of the engine's final texture into a bitmap (a preview screenshot): asked for with
 * [pending] set; the bridge reads [textureId] at [width] x [height] on the next final texture,
 * keeps the [bitmap] and hands it to [callback].
 */
class FrameCapture(
    val width: Int,
    val height: Int,
    var callback: ((Bitmap?) -> Unit)?,
) {
    @Volatile
    var pending = true

    @Volatile
    var textureId = 0

    var bitmap: Bitmap? = null
}
