/*
 * Decodes and encodes PresetLayer for Moshi. fromJson reads each known key through a matching
 * child adapter and records in a bit mask which defaulted fields (start, duration, type) were
 * present. If all three were present it calls the constructor directly; otherwise it calls
 * Kotlin's defaults constructor, found by reflection and cached in constructorRef. toJson writes
 * the fields back in declaration order with the same "transfrom" spelling, so its output can be
 * read again by fromJson.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue
import app.render2.StringBuilderUtils
import app.util.CommonHelpers
import json.JsonUtil
import com.renbenix.cyvevia.model.domain.LayerType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class PresetLayerJsonAdapter(moshi: Moshi) : JsonAdapter<PresetLayer>() {

  /**
   * Key order fixes the indexes selectName returns in fromJson: 0 is id through 6 is effects, and
   * -1 means an unknown key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "start", "duration", "type", "transfrom", "blend", "effects")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * One primitive float adapter serves both start and duration; the last argument only names the
   * field in Moshi's error messages.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(
    Float::class.javaPrimitiveType, emptySet(),
    "start"
  )

  private val layerTypeAdapter: JsonAdapter<LayerType> =
      moshi.adapter<LayerType>(LayerType::class.java, emptySet(), "type")

  /**
   * Also used for blend, which has the same element type.
   */
  private val transformListAdapter: JsonAdapter<List<NamedAttributeValue>> = moshi.adapter(
    Types.newParameterizedType(
      List::class.java,
      NamedAttributeValue::class.java
    ), emptySet(), "transform"
  )

  private val effectListAdapter = moshi.adapter<List<PresetEffect>>(
    Types.newParameterizedType(
      List::class.java,
      PresetEffect::class.java
    ), emptySet(), "effects"
  )


  override fun fromJson(reader: JsonReader): PresetLayer {
    var id: String? = null
    var start: Float? = 0.0f
    var duration: Float? = 0.0f
    var type: LayerType? = null
    var transform: List<NamedAttributeValue>? = null
    var blend: List<NamedAttributeValue>? = null
    var effects: List<PresetEffect>? = null
    // All bits start set, and each defaulted field that is found clears the bit at its parameter
    // position: start 0x2, duration 0x4, type 0x8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their values, so extra JSON fields do not fail
      // decoding.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for id, start, duration or type throws, while null lists are
          // accepted.
          id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "id", "id", reader
          )
        }
        1 -> {
          start = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "start", "start", reader
          )
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          duration = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "duration", "duration",
            reader
          )
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          type = layerTypeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> transform = transformListAdapter.fromJson(reader)
        5 -> blend = transformListAdapter.fromJson(reader)
        6 -> effects = effectListAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // -15 is -1 with bits 1 to 3 cleared, so the direct path needs all three keys. For example
    // {"id":"a","start":1} leaves mask0 at -3, and the defaults constructor then sets duration to
    // 0 and type to UNKNOWN in place of the values passed.
    return if (mask0 == -15) {
      // All parameters with defaults are set, invoke the constructor directly
      PresetLayer(
        id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
        start = start ?: 0f,
        duration = duration ?: 0f,
        type = type as LayerType,
        transform = transform,
        blend = blend,
        effects = effects
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef
          ?: PresetLayer::class.java.getDeclaredConstructor(
              String::class.java, Float::class.javaPrimitiveType,
              Float::class.javaPrimitiveType, LayerType::class.java, List::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
          )
          .also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with their defaults,
      // and the trailing null fills the marker parameter. A missing id throws on either path.
      localConstructor.newInstance(
        id ?: throw JsonUtil.missingProperty("id", "id", reader), start, duration, type, transform, blend,
        effects, mask0, null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PresetLayer?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("start")
    CommonHelpers.writeFloatField(value.start, floatAdapter, writer, "duration")
    CommonHelpers.writeFloatField(value.duration, floatAdapter, writer, "type")
    layerTypeAdapter.toJson(writer, value.type)
    // The key keeps the "transfrom" spelling so that it matches the name in fromJson's options.
    writer.name("transfrom")
    transformListAdapter.toJson(writer, value.transform)
    writer.name("blend")
    transformListAdapter.toJson(writer, value.blend)
    writer.name("effects")
    effectListAdapter.toJson(writer, value.effects)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilderUtils.buildWithCapacity(
      33,
      "GeneratedJsonAdapter(PresetLayer)",
      "toString(...)"
    )
  }

  @Volatile
  private var constructorRef: Constructor<PresetLayer>? = null
}
