/*
 * Holds the attached_pic disposition flag, which is null when the key is absent.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaDisposition(
	@Json(name = "attached_pic") val attachedPic: Int?,
)
