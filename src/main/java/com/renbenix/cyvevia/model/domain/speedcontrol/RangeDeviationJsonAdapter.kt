/*
 * Converts RangeDeviation to and from a JSON object with float fields start and end. fromJson
 * records in a bit mask which fields appeared. When both appeared it calls the primary
 * constructor. Otherwise it passes the mask to Kotlin's defaults constructor, which is found by
 * reflection once and cached in constructorRef. toJson always writes both fields.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class RangeDeviationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RangeDeviation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType!!,
      emptySet(), "start")

  @Volatile
  private var constructorRef: Constructor<RangeDeviation>? = null

  /**
   * Capacity 36 is the exact length of GeneratedJsonAdapter(RangeDeviation).
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RangeDeviation").append(')') }

  override fun fromJson(reader: JsonReader): RangeDeviation = run {
    // Every bit starts set; reading start clears bit 0 and reading end clears bit 1. For
    // {"start":1.5} the mask ends at 0xfffffffe, so bit 1 stays set and the defaults constructor
    // supplies end.
    var mask0 = -1
    var start: Float? = 0f
    var end: Float? = 0f
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          start = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("start", "start",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          end = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("end", "end",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields were present, so no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return@run RangeDeviation(
        start = start as Float,
        end = end as Float
      )
    }
    // The reflective lookup runs only while constructorRef is empty. @Volatile makes the cached
    // constructor visible to other threads, and a concurrent first lookup just stores the same
    // constructor again.
    @Suppress("DEPRECATION_ERROR")
    val localConstructor: Constructor<RangeDeviation> = this@RangeDeviationJsonAdapter.constructorRef ?: RangeDeviation::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this@RangeDeviationJsonAdapter.constructorRef = it }
    return@run localConstructor.newInstance(
        start,
        end,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: RangeDeviation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    floatAdapter.toJson(writer, value.start)
    writer.name("end")
    floatAdapter.toJson(writer, value.end)
    writer.endObject()
  }
}
