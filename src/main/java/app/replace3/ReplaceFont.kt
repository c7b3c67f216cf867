/*
 * Holds font ids, optional installed id, path and etag, plus two flags.
 */
package app.replace3

data class ReplaceFont(
    val fontId: String,
    val categoryId: String,
    val installedFontId: String?,
    val fontPath: String?,
    val isCustomFont: Boolean,
    val etag: String?,
    val hasAnimation: Boolean,
)
