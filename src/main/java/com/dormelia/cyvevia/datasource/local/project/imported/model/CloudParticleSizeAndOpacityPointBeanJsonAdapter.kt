/*
 * Converts CloudParticleSizeAndOpacityPointBean to and from a JSON object with Moshi. fromJson
 * reads keys in any order into nullable locals and builds the bean only after the whole object has
 * been read, so all four keys must be present and non-null. toJson rejects a null bean and writes
 * the four keys in a fixed order. Two delegate adapters handle the Float and List<Float> values,
 * and both directions share them.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class CloudParticleSizeAndOpacityPointBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloudParticleSizeAndOpacityPointBean>() {
  /**
   * selectName returns this list's index (0 time, 1 value, 2 inControlPoint, 3 outControlPoint) or
   * -1, so the order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "value", "inControlPoint",
      "outControlPoint")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "time")

  /**
   * The element type is the boxed Float class because list elements are stored as objects, and
   * this one adapter serves both control point lists.
   */
  private val listOfFloatAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "inControlPoint")

  public override fun fromJson(reader: JsonReader): CloudParticleSizeAndOpacityPointBean {
    // These nullable locals record whether each key was seen; if a key appears twice, the later
    // value overwrites the earlier one.
    var time: Float? = null
    var value_: Float? = null
    var inControlPoint: List<Float>? = null
    var outControlPoint: List<Float>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, while a key that never appears is caught only
        // after endObject.
        0 -> time = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("time", "time", reader)
        1 -> value_ = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        2 -> inControlPoint = listOfFloatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("inControlPoint", "inControlPoint", reader)
        3 -> outControlPoint = listOfFloatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("outControlPoint", "outControlPoint", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so extra
          // fields are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object that carries only time and value throws missingProperty for
    // inControlPoint at this point.
    return CloudParticleSizeAndOpacityPointBean(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        inControlPoint = inControlPoint ?: throw Util.missingProperty("inControlPoint",
            "inControlPoint", reader),
        outControlPoint = outControlPoint ?: throw Util.missingProperty("outControlPoint",
            "outControlPoint", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CloudParticleSizeAndOpacityPointBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    floatAdapter.toJson(writer, value_.time)
    writer.name("value")
    floatAdapter.toJson(writer, value_.value)
    writer.name("inControlPoint")
    listOfFloatAdapter.toJson(writer, value_.inControlPoint)
    writer.name("outControlPoint")
    listOfFloatAdapter.toJson(writer, value_.outControlPoint)
    writer.endObject()
  }

  /**
   * The capacity 58 is the exact length of the result: 21 characters of prefix, 36 of class name
   * and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(58)
      {
          append("GeneratedJsonAdapter(").append("CloudParticleSizeAndOpacityPointBean")
          append(')')
      }
}
