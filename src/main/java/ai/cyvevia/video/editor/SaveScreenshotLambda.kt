/*
 * Saves the bitmap to the gallery and shows a toast confirming the save. A null bitmap skips
 * saving and shows a failure message instead. The message string is resolved from the fragment's
 * context, which requireContext demands is attached.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import android.graphics.Bitmap
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope
import app.cyvevia.convert.CommonUtils.Companion.saveBitmapToGallery

class SaveScreenshotLambda(
    private val fragment: EditorFragment,
    private val bit: Bitmap?
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        // The success text is shown once saveBitmapToGallery returns, without checking any result
        // from it.
        val msg = if (bit != null) {
            saveBitmapToGallery(context, bit)
            getStringRes(R.string.save_to_album, context)
        } else {
            getStringRes(R.string.str_screenshot_failed, context)
        }
        ToastUtils.showToast(context, msg)
    }
    
}
