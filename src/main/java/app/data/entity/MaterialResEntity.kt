/*
 * Value record for a downloadable material resource, carrying its identifiers, display text, type
 * code, VIP flag, download URL and a nested MaterialInfoEntity. equals and hashCode cover all ten
 * fields, and categoryId and iconPath may be null.
 */
package app.data.entity

import us.renbenix.cyvevia.database.model.MaterialInfoEntity

data class MaterialResEntity(
  val id: String,
  val version: String,
  val categoryId: String?,
  val defaultName: String,
  val displayName: String,
  val iconPath: String?,
  val resType: Int,
  val isVip: Boolean,
  val resUrl: String,
  val resInfo: MaterialInfoEntity
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MaterialResEntity) return false

    if (id != other.id) return false
    if (version != other.version) return false
    if (categoryId != other.categoryId) return false
    if (defaultName != other.defaultName) return false
    if (displayName != other.displayName) return false
    if (iconPath != other.iconPath) return false
    if (resType != other.resType) return false
    if (isVip != other.isVip) return false
    if (resUrl != other.resUrl) return false
    // Delegates to MaterialInfoEntity's own equals, so that class decides what counts as the same
    // resInfo.
    if (resInfo != other.resInfo) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + version.hashCode()
    // A null categoryId, and further down a null iconPath, contributes 0, so null mixes in the
    // same way as any string whose hash is 0.
    result = 31 * result + (categoryId?.hashCode() ?: 0)
    result = 31 * result + defaultName.hashCode()
    result = 31 * result + displayName.hashCode()
    result = 31 * result + (iconPath?.hashCode() ?: 0)
    result = 31 * result + resType
    result = 31 * result + isVip.hashCode()
    result = 31 * result + resUrl.hashCode()
    result = 31 * result + resInfo.hashCode()
    return result
  }

  override fun toString(): String {
    return "DBMaterialResEntity(id=$id, version=$version, categoryId=$categoryId, defaultName=$defaultName, displayName=$displayName, iconPath=$iconPath, resType=$resType, isVip=$isVip, resUrl=$resUrl, resInfo=$resInfo)"
  }
}
