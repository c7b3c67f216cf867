package files

import ai.cyvevia.video.uploader.UploadUtils

/** Storage keys of uploaded files: a file goes under its content's Qiniu etag, as the project upload names its files. */
object FileKeys {
    fun keyOf(filePath: String): String = UploadUtils.computeEtag(filePath)
}
