/*
 * Holds a resource file's URL and file extension for JSON storage.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResFileInfoEntity(
    val url: String,
    val fileExtension: String
)
