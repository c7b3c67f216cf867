/*
 * Reads and writes EntityAnchorPointObserver as a JSON object with the single key sourceEntity.
 * fromJson scans every name, keeps the last sourceEntity value, and skips the rest. A JSON null
 * fails at once, and an absent key fails after the object is closed.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [EntityAnchorPointObserver]
 */
class EntityAnchorPointObserverJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EntityAnchorPointObserver>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sourceEntity")

  /**
   * The capacity of 47 is the exact length of the text: 21 + 25 + 1.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(")
    append("EntityAnchorPointObserver")
    append(')')
  }

  override fun fromJson(reader: JsonReader): EntityAnchorPointObserver {
    var sourceEntity: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 only for sourceEntity, and every other name gives -1 and is skipped
      // together with its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sourceEntity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceEntity",
              "sourceEntity", reader)
        }
      }
    }
    reader.endObject()
    return EntityAnchorPointObserver(
        sourceEntity = sourceEntity ?: throw Util.missingProperty("sourceEntity", "sourceEntity",
            reader)
    )
  }

  /**
   * Writing rejects a null value with NullPointerException, so nullable use needs nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: EntityAnchorPointObserver?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceEntity")
    stringAdapter.toJson(writer, value_.sourceEntity)
    writer.endObject()
  }
}
