/*
 * Collects upload results and reflects them in HomeViewModel. An error clears shareResultEvents
 * and goes to handleUploadError with true. A completed upload is stored, then either published or
 * announced with a success message, then cleared. Any other state is only stored in
 * shareResultEvents.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import app.cloud.project.UploadCompleteState
import app.cloud.project.UploadErrorState
import app.cloud.project.UploadResult
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import kotlinx.coroutines.flow.FlowCollector
import appcontext.AppContext as CommonUtils

class UploadResultCollector(val viewModel: HomeViewModel) :
    FlowCollector<UploadResult> {
    override suspend fun emit(value: UploadResult) {
        handleResult(value)
    }

    suspend fun handleResult(result: UploadResult) {
        result.toString()
        val context = CommonUtils.getAppInstance()
        when (result) {
            is UploadErrorState -> {
                viewModel.shareResultEvents.value = null
                viewModel.handleUploadError(result.throwable, true)
            }

            is UploadCompleteState -> {
                viewModel.shareResultEvents.value = result
                //有项目信息时直接发布分享结果,否则提示上传成功
                result.project?.let {
                    viewModel.publishShare(it)
                } ?: run{
                    viewModel.messageEvents.emit(R.string.str_upload_success.getStringRes(context))
                }

                // The value is reset to null once the completed state has been handled, so the
                // stored value does not stay on the finished upload.
                viewModel.shareResultEvents.value = null
            }

            else -> {
                viewModel.shareResultEvents.value = result
            }
        }
    }
}
