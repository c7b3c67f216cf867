/*
 * Plain row for one LUT filter: its cube and LUT files, cover, import time and etag.
 */
package app.data.entity

data class LutFilterEntity(
    val filterKey: String,
    val categoryId: String,
    val name: String,
    val cubePath: String,
    val lutPath: String,
    val importTime: Long,
    val etag: String,
    val coverPicPath: String,
)
