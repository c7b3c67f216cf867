/*
 * Describes text content with its font files, sizes, color and padding for JSON storage.
 */
package us.renbenix.cyvevia.database.model

import android.graphics.Color
import com.squareup.moshi.JsonClass

/**
 * Defaults fill only absent keys; isVip and name have none and read as null.
 */
@JsonClass(generateAdapter = true)
data class TextContentEntity(
    val content: String,
    val fontPath: String,
    val fallbackFontPath: String,
    val emojiFontPath: String,
    val loadFontSize: Int = 230,
    val renderFontSize: Int = 325,
    val characterColor: Int = Color.WHITE,
    val paddingWidth: Float = 10f,
    val paddingHeight: Float = 10f,
    val isVip: Boolean?,
    val name: String?
)
