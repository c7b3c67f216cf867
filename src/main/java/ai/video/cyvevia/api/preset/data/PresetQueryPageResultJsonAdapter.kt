/*
 * Converts PresetQueryPageResult to and from JSON with the keys "scrollID" and "entities". Each
 * list element is delegated to the adapter Moshi supplies for PresetQueryItem. Neither key is
 * required, and unknown keys are skipped.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PresetQueryPageResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<PresetQueryPageResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scrollID", "entities")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "scrollID")

  /**
   * The list type is built with Types.newParameterizedType so Moshi can resolve an adapter for the
   * element type. A missing required field in any one element makes the whole page fail to parse.
   */
  private val entitiesAdapter: JsonAdapter<List<PresetQueryItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PresetQueryItem::class.java),
      emptySet(), "entities")

  /**
   * An absent key and an explicit null both leave the field null. An empty object gives a result
   * with both fields null.
   */
  public override fun fromJson(reader: JsonReader): PresetQueryPageResult {
    var scrollID: String? = null
    var entities: List<PresetQueryItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> scrollID = stringAdapter.fromJson(reader)
        1 -> entities = entitiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PresetQueryPageResult(
        scrollID = scrollID,
        entities = entities
    )
  }

  /**
   * A null value throws. Both names are always written, with null handling left to the writer.
   */
  public override fun toJson(writer: JsonWriter, value: PresetQueryPageResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scrollID")
    stringAdapter.toJson(writer, value.scrollID)
    writer.name("entities")
    entitiesAdapter.toJson(writer, value.entities)
    writer.endObject()
  }

  /**
   * The capacity 43 is 21 for "GeneratedJsonAdapter(", plus 21 for "PresetQueryPageResult", plus 1
   * for ")".
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PresetQueryPageResult").append(')') }
}
