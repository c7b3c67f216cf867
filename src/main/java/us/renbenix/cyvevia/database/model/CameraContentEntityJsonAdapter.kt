/*
 * Converts CameraContentEntity to and from JSON with Moshi. fromJson expects an object whose
 * isActive key holds a non-null boolean. It throws when the value is null or the key is missing.
 * toJson writes that single field back out and rejects a null entity.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 * CameraContentEntity Json Adapter
 */
public class CameraContentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraContentEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isActive")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActive")

  /**
   * Reads exactly one required boolean. Unknown keys are skipped, and the last isActive in the
   * object is kept.
   */
  public override fun fromJson(reader: JsonReader): CameraContentEntity {
    var isActive: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActive", "isActive",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing isActive key throws here, after the whole object has been read.
    return CameraContentEntity(
        isActive = isActive ?: throw missingProperty("isActive", "isActive", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: CameraContentEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CameraContentEntity").append(')')
  }
}
