/*
 * Converts PresetQueryResult to and from a JSON object with the single key "entities". Each
 * element is parsed by the PresetQueryItem adapter obtained from Moshi.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PresetQueryResultJsonAdapter(moshi: Moshi) : JsonAdapter<PresetQueryResult>() {
  /**
   * Only "entities" is recognized, at index 0. Every other key gets -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entities")

  private val entitiesAdapter: JsonAdapter<List<PresetQueryItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PresetQueryItem::class.java),
      emptySet(), "entities")

  /**
   * A missing "entities" key or a JSON null leaves entities null. Any element that fails item
   * parsing aborts the whole read.
   */
  public override fun fromJson(reader: JsonReader): PresetQueryResult {
    var entities: List<PresetQueryItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entities = entitiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PresetQueryResult(
        entities = entities
    )
  }

  /**
   * A null value throws NullPointerException, so nullable results need nullSafe(). Otherwise one
   * object with "entities" is written.
   */
  public override fun toJson(writer: JsonWriter, value: PresetQueryResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entities")
    entitiesAdapter.toJson(writer, value.entities)
    writer.endObject()
  }

  /**
   * The capacity 39 is 21 for "GeneratedJsonAdapter(", plus 17 for "PresetQueryResult", plus 1 for
   * ")".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PresetQueryResult").append(')') }
}
