/*
 * Holds an icon's optional width and height, plus its required url, expire and ext.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpsIcon(val width: Int?, val height: Int?, val url: String, val expire: Int, val ext: String)
