/*
 * Holds whether the upload button shows, plus an optional URL.
 */
package ai.cyvevia.video.shareresults

data class UploadBtnStatus(val showUploadBtn: Boolean = false, val url: String? = null)
