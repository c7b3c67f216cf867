/*
 * JSON record of a file's url, extension, size and expiry, all required.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpsFileInfo(val expire: Int, val ext: String, val size: Int, val url: String)
