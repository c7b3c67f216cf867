package app.share.result

import android.graphics.Bitmap

/**
 * What the share result page shows for a shared project or preset. The page builds it first
 * without bitmaps and rebuilds it once the cover ([thumbnail]) and its blurred copy are loaded.
 */
sealed class ShareContent {
    abstract val projectName: String
    abstract val thumbnail: Bitmap?
    abstract val blurThumbnail: Bitmap?
    abstract val author: String
    abstract val description: String
    abstract val simpleCode: String
    abstract val avatar: String
    abstract val duration: Int
}

/** A shared project, with its video's size. */
data class ProjectDetailInfo(
    override val thumbnail: Bitmap?,
    override val projectName: String,
    override val author: String,
    override val description: String,
    override val simpleCode: String,
    override val avatar: String,
    override val duration: Int,
    val width: Int,
    val height: Int,
    val fileSize: Long,
    override val blurThumbnail: Bitmap?,
) : ShareContent()

/** A shared preset; [canUpload] shows the upload button (off unless a caller grants it). */
data class PresetInfo(
    override val projectName: String,
    override val thumbnail: Bitmap?,
    override val author: String,
    override val description: String,
    override val simpleCode: String,
    override val avatar: String,
    override val blurThumbnail: Bitmap?,
    val customLutApplied: Boolean,
    override val duration: Int,
    val canUpload: Boolean = false,
) : ShareContent()
