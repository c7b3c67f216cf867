/*
 * Runs the SolnoTiaSR cartoon super-resolution effect on an image and offers a resize helper; both
 * keep only results that report isValid. The shared IO scope serves only the timeout reporter
 * started in runCartoonSr.
 */
package solnotia

import android.content.Context
import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.AppLogger
import us.renbenix.aiclient.AIClient
import us.renbenix.daltetra.SolnoTiaSR
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.tools.AIToolMat

class CartoonSrProcessor(val context: Context) {

    val scope = CoroutineScope(Dispatchers.IO)

    init {
        AIClient().run {
            configureKey(context)
            expireOnValue
            expireOnValue
        }
    }

    /**
     * Configures the effect with a net size of 256, the requested alpha handling and RGBA output,
     * then calls getAIEffect on the caller's thread.
     */
    fun runCartoonSr(srcImage: AIImage, isFast: Boolean, keepAlpha: Boolean): AIImage? {
        return SolnoTiaSR(context, srcImage, isFast).run {
            netSize = 256
            this.keepAlpha = keepAlpha
            expectResultFormat = DALTETRADefine.AIColorFormat.COL_RGBA
            // Reports a timeout if the effect takes longer than 30 seconds
            val job = scope.launch {
                delay(30000)
                AppLogger.reporter().recordException(Exception("cartoonSR timeout"))
            }
            val aiEffect = getAIEffect(true)
            job.cancel()
            aiEffect
        }?.takeIf { it.isValid }
    }

    companion object {
        fun scaleImage(image: AIImage, size: Size): AIImage? {
            // A non-positive dimension, such as Size(0, 480), returns null before any resizing.
            if (size.width <= 0 || size.height <= 0) return null
            return AIToolMat().resizeImage(image, size.width, size.height)?.takeIf { it.isValid }
        }
    }
}
