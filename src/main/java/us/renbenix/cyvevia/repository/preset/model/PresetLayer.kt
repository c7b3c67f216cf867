/*
 * Describes one layer of a preset as Moshi decodes it: start and duration default to 0 and type to
 * LayerType.UNKNOWN when absent, while the transform, blend and effect lists stay nullable, and
 * transform is read from the key "transfrom".
 */
package us.renbenix.cyvevia.repository.preset.model

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetLayer(
  val id: String,
  val start: Float = 0f,
  val duration: Float = 0f,
  val type: LayerType = LayerType.UNKNOWN,
  @Json(name = "transfrom") val transform: List<NamedAttributeValue>?,
  val blend: List<NamedAttributeValue>?,
  val effects: List<PresetEffect>?
) {

  override fun toString(): String {
    return "PresetLayer(id=$id" +
      ", start=$start" +
      ", duration=$duration" +
      ", type=$type" +
      ", transform=$transform" +
      ", blend=$blend" +
      ", effects=$effects)"
  }


}
