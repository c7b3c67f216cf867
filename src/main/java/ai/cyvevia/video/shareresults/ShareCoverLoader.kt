/*
 * Fetches a project's share cover and hands it to the UI. load() draws a QR code from the short
 * URL and fetches the cover with Glide's blocking get(), so it must run off the main thread. It
 * then invokes BuildProjectInfoJob on the main dispatcher with the cover and a blurred copy.
 */
package ai.cyvevia.video.shareresults

import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.share.result.ShareContent

class ShareCoverLoader(
    private val viewModel: ShareProjectResultViewModel,
    private val projectInfo: ShareProjectInfo,
    private val state: ShareContent
) {

    suspend fun load() {
        val qrCodeContent = projectInfo.shortUrl
        val qrCodeSize = ContextUtils.dpToPx(130)
        val qrCodeBmp = viewModel.repository.qrCodeTools.generateFromText(
            qrCodeContent, qrCodeSize, qrCodeSize
        )
        val originCoverUrl = projectInfo.projectCoverPath
        // Blocks this background coroutine until Glide has the cover; a failed load leaves it null.
        val bitmap = runCatching { Glide.with(viewModel.context).asBitmap().load(originCoverUrl).submit().get() }.getOrNull()
        withContext(Dispatchers.Main) {
            BuildProjectInfoJob(
                viewModel = viewModel,
                projectInfo = state,
                thumbnail = bitmap,
                blurThumbnail = bitmap?.let { blurredCopy(it) }
            )()
        }
    }
}
