/*
 * Plain row for one imported preset: its JSON content, its owner by user or device, display and
 * purchase details, expiry and creation times, frame format, and whether it has been used.
 */
package app.data.entity

data class ImportPresetEntity(
    val id: String,
    val userId: String?,
    val deviceId: String?,
    val jsonContent: String?,
    val name: String,
    val cover: String,
    val expire: Long,
    val createdTime: Long,
    val isPay: Boolean,
    val sourceId: String?,
    val price: Int,
    val duration: Int,
    val frameSize: String,
    val version: Int,
    val fps: Int,
    val comment: String,
    val author: String,
    val ugcLink: String?,
    val appLink: String?,
    val used: Boolean
)
