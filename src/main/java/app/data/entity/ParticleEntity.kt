/*
 * Value record for a particle effect with its category, names, numeric type, cover URL, VIP flag
 * and a nested ParticleInfoEntity. Every field is non-null, so equals and hashCode compare and mix
 * all eight fields without null checks. toString prints the fields under a DBParticleEntity label.
 */
package app.data.entity

import us.renbenix.cyvevia.database.model.ParticleInfoEntity

data class ParticleEntity(
  val id: String,
  val categoryId: String,
  val defaultName: String,
  val displayName: String,
  val type: Int,
  val coverUrl: String,
  val isVip: Boolean,
  val particleInfo: ParticleInfoEntity
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ParticleEntity) return false

    if (id != other.id) return false
    if (categoryId != other.categoryId) return false
    if (defaultName != other.defaultName) return false
    if (displayName != other.displayName) return false
    if (type != other.type) return false
    if (coverUrl != other.coverUrl) return false
    if (isVip != other.isVip) return false
    // Relies on ParticleInfoEntity's equals. The hash below likewise uses particleInfo.hashCode(),
    // so the two stay consistent only if that class keeps its own equals and hashCode consistent.
    if (particleInfo != other.particleInfo) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + categoryId.hashCode()
    result = 31 * result + defaultName.hashCode()
    result = 31 * result + displayName.hashCode()
    result = 31 * result + type
    result = 31 * result + coverUrl.hashCode()
    result = 31 * result + isVip.hashCode()
    result = 31 * result + particleInfo.hashCode()
    return result
  }

  override fun toString(): String {
    return "DBParticleEntity(id=$id, categoryId=$categoryId, defaultName=$defaultName, displayName=$displayName, type=$type, coverUrl=$coverUrl, isVip=$isVip, particleInfo=$particleInfo)"
  }
}
