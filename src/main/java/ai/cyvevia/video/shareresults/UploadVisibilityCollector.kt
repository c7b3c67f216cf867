/*
 * For each ShareContent, passes on to the wrapped Boolean collector whether an upload button
 * should show.
 */
package ai.cyvevia.video.shareresults

import kotlinx.coroutines.flow.FlowCollector
import app.share.result.PresetInfo
import app.share.result.ShareContent

class UploadVisibilityCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<ShareContent> {

    override suspend fun emit(value: ShareContent) {
        // Only a PresetInfo whose canUpload is set yields true.
        val showUploadBtn = value is PresetInfo && value.canUpload
        collector.emit(showUploadBtn)
    }
}
