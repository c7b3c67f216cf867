package ai.cyvevia.video.editor.superresolution.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.Serializable

/**
 * Serializable; every field is a String or Int, so none needs custom handling.
 */
data class PicInfo(
    val path: String,
    val width: Int,
    val height: Int,
    val originWidth: Int,
    val originHeight: Int
) : Serializable {
    /** The picture at [path], decoded whole; null when it can't be decoded. */
    val previewBitmap: Bitmap?
        get() = BitmapFactory.decodeFile(path)
}
