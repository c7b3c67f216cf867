/*
 * Plain row for one font: its category, file path, download source and VIP flag.
 */
package app.data.entity

data class FontEntity(
    val id: String,
    val categoryId: String,
    val fontName: String,
    val fontPath: String,
    val fontType: Int,
    val downloadUrl: String?,
    val fontIcon: String?,
    val isVip: Boolean,
)
