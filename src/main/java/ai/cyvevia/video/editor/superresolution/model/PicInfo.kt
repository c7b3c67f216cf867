package ai.cyvevia.video.editor.superresolution.model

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
) : Serializable
