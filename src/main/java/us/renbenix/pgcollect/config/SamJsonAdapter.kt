/*
 * Moshi adapter that reads and writes Sam as a two-field JSON object. fromJson accepts the fields
 * in any order. It passes evtId to the String adapter and strategy to the Strategy adapter, and
 * skips unknown names along with their values. It throws JsonDataException naming the reader path
 * when either field is null or missing. toJson writes evtId and then strategy, and it throws on a
 * null Sam.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Sam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("evtId", "strategy")

  private val evtIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "evtId")

  private val strategyAdapter: JsonAdapter<Strategy> = moshi.adapter(Strategy::class.java,
      emptySet(), "strategy")

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Sam").append(')') }

  override fun fromJson(reader: JsonReader): Sam {
    var evtId: String? = null
    var strategy: Strategy? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> evtId = evtIdAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'evtId' was null at
                |${reader.path}""".trimMargin())
        1 -> strategy = strategyAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'strategy' was null at
                |${reader.path}""".trimMargin())
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well; otherwise the reader would sit on a value when the
          // loop next expects a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Sam(
        evtId = evtId ?:
            throw JsonDataException("Required property 'evtId' missing at ${reader.path}"),
        strategy = strategy ?:
            throw JsonDataException("Required property 'strategy' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: Sam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("evtId")
    evtIdAdapter.toJson(writer, value_.evtId)
    writer.name("strategy")
    strategyAdapter.toJson(writer, value_.strategy)
    writer.endObject()
  }
}
