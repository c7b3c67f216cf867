/*
 * Reads and writes TimeMapping as a JSON object with float fields time and originTime. fromJson
 * collects both values and skips unknown keys. Only after endObject does it check that each value
 * was present. toJson writes time, then originTime.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

internal class TimeMappingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeMapping>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time", "originTime")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType!!,
      emptySet(), "time")

  /**
   * 33 is the exact length of GeneratedJsonAdapter(TimeMapping).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TimeMapping").append(')') }

  override fun fromJson(reader: JsonReader): TimeMapping = run {
    var time: Float? = null
    var originTime: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a null result throws unexpectedNull at
        // once.
        0 -> time = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("time", "time",
            reader)
        1 -> originTime = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("originTime",
            "originTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither field has a default, so a missing one throws missingProperty. time is checked first,
    // so an object lacking both fields reports time.
    return@run TimeMapping(
        time = time ?: throw JsonUtil.missingProperty("time", "time", reader),
        originTime = originTime ?: throw JsonUtil.missingProperty("originTime", "originTime",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TimeMapping?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    floatAdapter.toJson(writer, value.time)
    writer.name("originTime")
    floatAdapter.toJson(writer, value.originTime)
    writer.endObject()
  }
}
