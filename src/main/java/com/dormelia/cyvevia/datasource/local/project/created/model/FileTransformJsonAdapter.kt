/*
 * Converts FileTransform to and from a JSON object whose seven keys match its seven properties.
 * All properties share one FileProperty adapter. Because every property is nullable, fromJson
 * never throws for an absent or null key; it just leaves that property null.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileTransformJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileTransform>() {
  private val options: JsonReader.Options = JsonReader.Options.of("translate", "scale", "rotation",
      "anchor", "skew", "skewAxis", "size")

  /**
   * One adapter serves all seven properties since they share a type; the name translate is only
   * the first of them.
   */
  private val propertyAdapter: JsonAdapter<FileProperty?> = moshi.adapter(FileProperty::class.java,
      emptySet(), "translate")

  /**
   * 35 = 21 + 13 + 1 characters of GeneratedJsonAdapter(FileTransform).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FileTransform").append(')') }

  override fun fromJson(reader: JsonReader): FileTransform {
    var translate: FileProperty? = null
    var scale: FileProperty? = null
    var rotation: FileProperty? = null
    var anchor: FileProperty? = null
    var skew: FileProperty? = null
    var skewAxis: FileProperty? = null
    var size: FileProperty? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch number is the key's index in options; unknown keys are skipped and a repeated
      // key keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> translate = propertyAdapter.fromJson(reader)
        1 -> scale = propertyAdapter.fromJson(reader)
        2 -> rotation = propertyAdapter.fromJson(reader)
        3 -> anchor = propertyAdapter.fromJson(reader)
        4 -> skew = propertyAdapter.fromJson(reader)
        5 -> skewAxis = propertyAdapter.fromJson(reader)
        6 -> size = propertyAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return FileTransform(
        translate = translate,
        scale = scale,
        rotation = rotation,
        anchor = anchor,
        skew = skew,
        skewAxis = skewAxis,
        size = size,
    )
  }

  override fun toJson(writer: JsonWriter, value: FileTransform?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written in this order; null properties are named too, and whether their null
    // appears depends on the writer's serializeNulls setting.
    writer.name("translate")
    propertyAdapter.toJson(writer, value.translate)
    writer.name("scale")
    propertyAdapter.toJson(writer, value.scale)
    writer.name("rotation")
    propertyAdapter.toJson(writer, value.rotation)
    writer.name("anchor")
    propertyAdapter.toJson(writer, value.anchor)
    writer.name("skew")
    propertyAdapter.toJson(writer, value.skew)
    writer.name("skewAxis")
    propertyAdapter.toJson(writer, value.skewAxis)
    writer.name("size")
    propertyAdapter.toJson(writer, value.size)
    writer.endObject()
  }
}
