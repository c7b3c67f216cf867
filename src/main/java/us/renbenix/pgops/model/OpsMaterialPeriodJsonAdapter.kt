/*
 * Reads and writes OpsMaterialPeriod as a JSON object with two required long values, begin and
 * end. Parsing streams the keys into nullable locals, skips unknown ones and builds the model
 * after the object closes. Writing emits begin, then end.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class OpsMaterialPeriodJsonAdapter(moshi: Moshi) : JsonAdapter<OpsMaterialPeriod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("begin", "end")

  /**
   * One Long adapter serves both keys, and its primitive type makes a JSON null an error rather
   * than a value.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "begin")

  /**
   * The capacity 39 is the length of GeneratedJsonAdapter(OpsMaterialPeriod): 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OpsMaterialPeriod").append(')') }

  override fun fromJson(reader: JsonReader): OpsMaterialPeriod {

    var begin: Long? = null
    var end: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> begin = longAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("begin", "begin", reader)
        1 -> end = longAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("end", "end", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required, so a period without a limit must still send end as 0 rather than
    // leave the key out.
    return OpsMaterialPeriod(
        begin = begin ?: throw throw JsonUtil.missingProperty("begin", "begin", reader),
        end = end ?: throw throw JsonUtil.missingProperty("end", "end", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpsMaterialPeriod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("begin")
    longAdapter.toJson(writer, value_.begin)
    writer.name("end")
    longAdapter.toJson(writer, value_.end)
    writer.endObject()
  }
}
