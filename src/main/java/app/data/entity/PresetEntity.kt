/*
 * A plain data record for a preset, holding its category, display text, cover, pay flag, three
 * durations, version, author and JSON URL.
 */
package app.data.entity

data class PresetEntity(
    val id: String,
    val categoryId: String,
    val name: String,
    val title: String,
    val type: String,
    val cover: String,
    val isPay: Boolean,
    val duration: Float,
    val bestDuration: Float,
    val shortestDuration: Float,
    val version: String,
    val author: String,
    val jsonUrl: String
)
