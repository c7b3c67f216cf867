/*
 * Fetches an image as a bitmap through Glide, waiting until it is ready. A non-null bitmap is
 * published to the view model's stateFlow as Success; any exception is logged and published as
 * FailResult.
 */
package ai.cyvevia.video.vip.dialog

import android.graphics.Bitmap
import component.ComponentContextWrapper
import com.bumptech.glide.Glide
import app.cyvevia.action.FailResult
import app.cyvevia.action.Success
import log.AppLogger

/**
 * 预加载图片
 * @param context 上下文
 * @param imageUrl 图片地址
 */
suspend fun preloadImage(
    context: ComponentContextWrapper,
    imageUrl: String,
    model: PurchaseDetainmentViewModel
) {
    try {
        // submit().get() blocks the calling thread until the load finishes or fails;
        // DetainmentFlowCollector calls this on Dispatchers.IO.
        val bitmap: Bitmap? = Glide.with(context).asBitmap().load(imageUrl).submit().get()
        if (bitmap != null) {
            model.stateFlow.value = Success(bitmap)
        }
    } catch (e: Exception) {
        AppLogger.getInstance()
            .recordException(Exception("PurchaseDetainment preload image exception", e))
        model.stateFlow.value = FailResult(e)
    }
}
