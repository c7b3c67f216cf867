/*
 * Holds optional sound timer, remark and blend id strings plus a required file extension, with
 * value-based equals, hashCode and toString written by hand over those four fields.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MaterialInfoEntity(
  val soundTimer: String?,
  val remark: String?,
  val blendId: String?,
  val resFileExtension: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MaterialInfoEntity) return false

    if (soundTimer != other.soundTimer) return false
    if (remark != other.remark) return false
    if (blendId != other.blendId) return false
    if (resFileExtension != other.resFileExtension) return false

    return true
  }

  /**
   * Nulls contribute 0 and each step multiplies by 31; with the three optional fields null the
   * result is just resFileExtension.hashCode(), since 31 times 0 stays 0.
   */
  override fun hashCode(): Int {
    var result = soundTimer?.hashCode() ?: 0
    result = 31 * result + (remark?.hashCode() ?: 0)
    result = 31 * result + (blendId?.hashCode() ?: 0)
    result = 31 * result + resFileExtension.hashCode()
    return result
  }

  override fun toString(): String {
    return "MaterialInfoEntity(" +
        "soundTimer=$soundTimer, " +
        "remark=$remark, " +
        "blendId=$blendId, " +
        "resFileExtension=$resFileExtension" +
        ")"
  }
}
