/*
 * Holds a user's vip, stage, grade and creatorBadge strings and an expire Long, with custom
 * hashCode and toString.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVipStatusResponse(
    val vip: String,
    val stage: String,
    val grade: String,
    val creatorBadge: String,
    val expire: Long,
) {
    // Hash and text follow the JSON field order, not the constructor order
    override fun hashCode(): Int {
        // Equality is still the data class one over all five properties, so equal values keep
        // equal hashes.
        var result = vip.hashCode()
        result = result * 31 + expire.hashCode()
        result = result * 31 + stage.hashCode()
        result = result * 31 + grade.hashCode()
        result = result * 31 + creatorBadge.hashCode()
        return result
    }

    override fun toString(): String =
        "UserVipStatusResponse(vip=$vip, expire=$expire, stage=$stage, grade=$grade, creatorBadge=$creatorBadge)"
}
