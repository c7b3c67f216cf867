/*
 * Describes a material by its identity, version, hash, VIP flag, validity period and field code,
 * with an optional list of child materials that can be replaced after construction. Its text form
 * leaves out subMaterial.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class OpsMaterial(val id: String, val version: String, val hash: String, val name: String,
                       val isVip: Boolean, val period: OpsMaterialPeriod, val fieldCode: String,
                       var subMaterial: List<OpsMaterial>? = null) : Comparable<OpsMaterial> {

    override fun compareTo(other: OpsMaterial): Int {
        return 0
    }

    override fun toString(): String {
        return "OpsMaterial(id='" + id + "', version='" + version + "', hash='" + hash + "', name='" + name + "', isVip=" + isVip + ", period=" + period + ", fieldCode='" + fieldCode + "')"
    }
}
