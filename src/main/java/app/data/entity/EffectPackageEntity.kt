/*
 * Value record describing one downloadable effect package, from its keys and version to URLs, JSON
 * text and search text. Equality and hashing take all seventeen fields into account, so two
 * records match only when every field agrees, including the nullable ones. toString prints every
 * field under a DBEffectPackageEntity label.
 */
package app.data.entity

data class EffectPackageEntity(
  val effectKey: String,
  val id: String,
  val versionId: String,
  val version: String,
  val defaultName: String,
  val categoryId: String,
  val iconPath: String,
  val effectType: Int,
  val isVip: Boolean,
  val clientVersion: String?,
  val unityEffectType: Int,
  val renderDataUrl: String,
  val metaUrl: String,
  val extraResourceJson: String?,
  val reserveFieldJson: String,
  val frameRatio: String,
  val searchKey: String?
) {

  /**
   * Returns false at the first field that differs. Nullable fields count as equal when both are
   * null, because Kotlin's != on String? treats two nulls as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EffectPackageEntity) return false

    if (effectKey != other.effectKey) return false
    if (id != other.id) return false
    if (versionId != other.versionId) return false
    if (version != other.version) return false
    if (defaultName != other.defaultName) return false
    if (categoryId != other.categoryId) return false
    if (iconPath != other.iconPath) return false
    if (effectType != other.effectType) return false
    if (isVip != other.isVip) return false
    if (clientVersion != other.clientVersion) return false
    if (unityEffectType != other.unityEffectType) return false
    if (renderDataUrl != other.renderDataUrl) return false
    if (metaUrl != other.metaUrl) return false
    if (extraResourceJson != other.extraResourceJson) return false
    if (reserveFieldJson != other.reserveFieldJson) return false
    if (frameRatio != other.frameRatio) return false
    if (searchKey != other.searchKey) return false

    return true
  }

  /**
   * Folds each field in declaration order as result = 31 * result + fieldHash; for example, an
   * effectKey hash of 2 followed by an id hash of 5 gives 67. Int fields add their value directly,
   * and a null clientVersion, extraResourceJson or searchKey adds 0.
   */
  override fun hashCode(): Int {
    var result = effectKey.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + versionId.hashCode()
    result = 31 * result + version.hashCode()
    result = 31 * result + defaultName.hashCode()
    result = 31 * result + categoryId.hashCode()
    result = 31 * result + iconPath.hashCode()
    result = 31 * result + effectType
    result = 31 * result + isVip.hashCode()
    result = 31 * result + (clientVersion?.hashCode() ?: 0)
    result = 31 * result + unityEffectType
    result = 31 * result + renderDataUrl.hashCode()
    result = 31 * result + metaUrl.hashCode()
    result = 31 * result + (extraResourceJson?.hashCode() ?: 0)
    result = 31 * result + reserveFieldJson.hashCode()
    result = 31 * result + frameRatio.hashCode()
    result = 31 * result + (searchKey?.hashCode() ?: 0)
    return result
  }


  /**
   * Nullable fields print as the text null, so a missing clientVersion shows as
   * clientVersion=null.
   */
  override fun toString(): String {
    return "DBEffectPackageEntity(effectKey=$effectKey, id=$id, versionId=$versionId, version=$version, defaultName=$defaultName, categoryId=$categoryId, iconPath=$iconPath, effectType=$effectType, isVip=$isVip, clientVersion=$clientVersion, unityEffectType=$unityEffectType, renderDataUrl=$renderDataUrl, metaUrl=$metaUrl, extraResourceJson=$extraResourceJson, reserveFieldJson=$reserveFieldJson, frameRatio=$frameRatio, searchKey=$searchKey)"
  }
}
