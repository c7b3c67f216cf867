/*
 * Moshi adapter that turns a JSON object with a string name and a numeric threshold into a
 * Strategy and back. fromJson reads the fields in any order and skips unknown names with their
 * values. It throws JsonDataException with the reader path if either field is null or missing.
 * toJson writes name and then threshold, and it rejects a null Strategy.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StrategyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Strategy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "threshold")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Double::class.java is the primitive double, so an integer such as 5 in the JSON is read as
   * 5.0.
   */
  private val thresholdAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "threshold")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Strategy").append(')') }

  override fun fromJson(reader: JsonReader): Strategy {
    var name: String? = null
    var threshold: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'name' was null at ${reader.path}""".trimMargin())
        1 -> threshold = thresholdAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'threshold' was null at ${reader.path}""".trimMargin())
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both values are checked only after the object is closed, so a later duplicate key overwrites
    // an earlier one.
    return Strategy(
        name = name ?:
            throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        threshold = threshold ?:
            throw JsonDataException("Required property 'threshold' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: Strategy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("threshold")
    thresholdAdapter.toJson(writer, value_.threshold)
    writer.endObject()
  }
}
