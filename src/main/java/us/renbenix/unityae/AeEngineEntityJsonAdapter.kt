/*
 * Maps AeEngineEntity to and from a JSON object with Moshi. fromJson walks the object's keys,
 * matches each against options, and decodes it through child adapters that are built once in the
 * constructor. The six fields from guid through enable3D are required and non-null, while bind and
 * the three lists accept either absence or JSON null. The two entity lists are decoded through
 * Moshi's adapter for AeEngineEntity, so nesting is handled recursively. toJson writes all ten
 * keys in a fixed order.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class AeEngineEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AeEngineEntity>() {
  /**
   * Indexes 0 to 9 select the when branches in fromJson, and -1 means an unknown key, so this list
   * and those branches must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "type", "start", "duration",
      "enable", "enable3D", "bind", "childEffects", "childEntities", "parameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "guid")

  /**
   * Reading through the int adapter throws on a JSON number that is not a whole int, such as 1.5.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "start")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enable")

  /**
   * This asks for the same String type as stringAdapter, but it is typed nullable and used where
   * null is allowed, so no unexpectedNull check follows it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bind")

  /**
   * Both childEffects and childEntities use this one adapter, and each element is decoded as a
   * further AeEngineEntity, so every level of nesting adds call depth.
   */
  private val nullableListOfAeEngineEntityAdapter: JsonAdapter<List<AeEngineEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AeEngineEntity::class.java),
          emptySet(), "childEffects")

  private val nullableListOfAeEngineParameterAdapter: JsonAdapter<List<AeEngineParameter>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AeEngineParameter::class.java),
          emptySet(), "parameters")

  public override fun fromJson(reader: JsonReader): AeEngineEntity {
    // An absent optional key and an explicit JSON null both leave its local as null, but for
    // required fields only a null local after the loop signals a missing key.
    var guid: String? = null
    var type: Int? = null
    var start: Double? = null
    var duration: Double? = null
    var enable: Boolean? = null
    var enable3D: Boolean? = null
    var bind: String? = null
    var childEffects: List<AeEngineEntity>? = null
    var childEntities: List<AeEngineEntity>? = null
    var parameters: List<AeEngineParameter>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected here with the field name, unlike the optional fields below.
        0 -> guid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("guid", "guid", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        2 -> start = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("start", "start", reader)
        3 -> duration = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration",
            reader)
        4 -> enable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enable", "enable",
            reader)
        5 -> enable3D = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enable3D",
            "enable3D", reader)
        // No null check here, so a JSON null simply sets bind to null.
        6 -> bind = nullableStringAdapter.fromJson(reader)
        7 -> childEffects = nullableListOfAeEngineEntityAdapter.fromJson(reader)
        8 -> childEntities = nullableListOfAeEngineEntityAdapter.fromJson(reader)
        9 -> parameters = nullableListOfAeEngineParameterAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole unmatched value, however deeply nested, so reading resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run in argument order, so a JSON object missing both type and enable
    // reports type.
    return AeEngineEntity(
        guid = guid ?: throw missingProperty("guid", "guid", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        start = start ?: throw missingProperty("start", "start", reader),
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        enable = enable ?: throw missingProperty("enable", "enable", reader),
        enable3D = enable3D ?: throw missingProperty("enable3D", "enable3D", reader),
        bind = bind,
        childEffects = childEffects,
        childEntities = childEntities,
        parameters = parameters
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AeEngineEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, although fromJson accepts any order.
    writer.beginObject()
    writer.name("guid")
    stringAdapter.toJson(writer, value_.guid)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("start")
    doubleAdapter.toJson(writer, value_.start)
    writer.name("duration")
    doubleAdapter.toJson(writer, value_.duration)
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("enable3D")
    booleanAdapter.toJson(writer, value_.enable3D)
    // For a null bind, the nullable adapter writes JSON null, and whether the key is kept depends
    // on the writer's serializeNulls setting.
    writer.name("bind")
    nullableStringAdapter.toJson(writer, value_.bind)
    writer.name("childEffects")
    nullableListOfAeEngineEntityAdapter.toJson(writer, value_.childEffects)
    writer.name("childEntities")
    nullableListOfAeEngineEntityAdapter.toJson(writer, value_.childEntities)
    writer.name("parameters")
    nullableListOfAeEngineParameterAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("AeEngineEntity").append(')') }
}
