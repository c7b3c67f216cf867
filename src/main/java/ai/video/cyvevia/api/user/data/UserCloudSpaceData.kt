/*
 * Models a user's cloud storage figures as six required Long sizes and an id, plus a nested
 * UsedDetail whose capitalised JSON keys Other and Project map to lowercase properties. Every
 * field is non-null, so each key must be present.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCloudSpaceData(
    @Json(name = "archiveSize")
    val archiveSize: Long,
    @Json(name = "gracePeriodSize")
    val gracePeriodSize: Long,
    @Json(name = "id")
    val id: String,
    @Json(name = "totalSize")
    val totalSize: Long,
    @Json(name = "usedDetail")
    val usedDetail: UsedDetail,
    @Json(name = "usedSize")
    val usedSize: Long,
    @Json(name = "validatedSize")
    val validatedSize: Long,
) {
    @JsonClass(generateAdapter = true)
    data class UsedDetail(
        @Json(name = "Other")
        val other: Long,
        @Json(name = "Project")
        val project: Long,
    )
}
