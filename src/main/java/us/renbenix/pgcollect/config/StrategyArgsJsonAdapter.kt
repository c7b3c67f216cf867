/*
 * Moshi adapter for StrategyArgs, a JSON object holding two integers. Both fields share one Int
 * adapter because they have the same type. fromJson takes the fields in any order, ignores unknown
 * names, and requires both before it builds the result. toJson writes timeInterval and then size.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StrategyArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StrategyArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeInterval", "size")

  /**
   * Serves both timeInterval and size, although it was obtained under the name timeInterval.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "timeInterval")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("StrategyArgs").append(')') }

  override fun fromJson(reader: JsonReader): StrategyArgs {
    var timeInterval: Int? = null
    var size: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field ends parsing with JsonDataException; for example,
        // {"timeInterval":null,"size":10} fails before size is read.
        0 -> timeInterval = intAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'timeInterval' was null at
                |${reader.path}""".trimMargin())
        1 -> size = intAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'size' was null at
                |${reader.path}""".trimMargin())
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is the missing-field check: {"size":10} on its own throws for timeInterval.
    return StrategyArgs(
        timeInterval = timeInterval ?:
            throw JsonDataException("Required property 'timeInterval' missing at ${reader.path}"),
        size = size ?:
            throw JsonDataException("Required property 'size' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: StrategyArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeInterval")
    intAdapter.toJson(writer, value_.timeInterval)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
