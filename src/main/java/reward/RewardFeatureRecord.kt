/*
 * Gives reward feature records value equality on type and id, ignoring subName; filter and effect
 * records form one group, so a filter and an effect with the same id are equal.
 */
package reward

import ai.cyvevia.video.editor.viprecord.VipRecordType

class RewardFeatureRecord(
    val featureType: VipRecordType,

    val id: String = "",

    val subName: String = "",
) {
    private val matchedById: Boolean
        get() = featureType == VipRecordType.FILTER || featureType == VipRecordType.EFFECT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardFeatureRecord) return false

        // Filter and effect records match each other by id alone
        if (matchedById) {
            return other.matchedById && id == other.id
        }

        if (featureType != other.featureType) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Both grouped types seed with FILTER's hash, so equal filter and effect records also hash
        // alike.
        var result = if (matchedById) VipRecordType.FILTER.hashCode() else featureType.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String =
        "RewardFeatureRecord(featureType=$featureType, id=$id, subName=$subName)"

}
