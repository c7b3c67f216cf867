package vip

import ai.cyvevia.video.editor.viprecord.VipRecordType
import reward.RewardFeatureRecord

data class VipRecord(
    val vipRecordType: VipRecordType,
    val layerId: String? = null,
    val childId: String? = null,
    val bindId: String? = null,
    val subKey: String? = null,
    val name: String? = null,
    val resourceId: String? = null,
) {

    /**
     * The when has no else branch, so every new VipRecordType must get a mapping here. Missing
     * subKey, name or resourceId become empty strings. The tool features (interpolation, camera,
     * time remap, matting) carry only their type.
     */
    fun toResourceInfo(): RewardFeatureRecord = when (vipRecordType) {
        VipRecordType.INTERPOLATION, VipRecordType.CAMERA, VipRecordType.TIME_REMAP, VipRecordType.MATTING -> RewardFeatureRecord(featureType = vipRecordType)
        VipRecordType.EFFECT, VipRecordType.FILTER, VipRecordType.CURVE -> {
            RewardFeatureRecord(vipRecordType, subKey ?: "", name ?: "")
        }

        VipRecordType.FONT -> {
            RewardFeatureRecord(featureType = vipRecordType, id = resourceId ?: "")
        }
    }

    // bindId and name are not part of equality or hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipRecord) return false
        if (vipRecordType != other.vipRecordType) return false
        if (layerId != other.layerId) return false
        if (childId != other.childId) return false
        if (subKey != other.subKey) return false
        if (resourceId != other.resourceId) return false
        return true
    }

    /**
     * Uses exactly the fields that equals compares, so equal records hash alike. Add or drop a
     * field in both places together. The generated copy and toString still include bindId and
     * name.
     */
    override fun hashCode(): Int {
        var result = vipRecordType.hashCode()
        result = 31 * result + (layerId?.hashCode() ?: 0)
        result = 31 * result + (childId?.hashCode() ?: 0)
        result = 31 * result + (subKey?.hashCode() ?: 0)
        result = 31 * result + (resourceId?.hashCode() ?: 0)
        return result
    }
}
