package app.cloud.project

import ai.cyvevia.video.shareresults.model.ShareProjectInfo

/**
 * Progress defaults to 100, so a completed upload reads as full.
 */
internal data class UploadCompleteState(
    val project: ShareProjectInfo.Project?,
    override val progress: Int = 100
) : UploadResult() {
    // Text form uses the short state name
    override fun toString(): String = "Complete(shareInfo=$project, progress=$progress)"
}
