/*
 * Moshi adapter that turns a JSON object into a Config and back. fromJson reads names in any
 * order, matches them against the options list, and hands each value to the adapter for that
 * field's type. It skips unknown names and builds the Config only after the closing brace, so a
 * missing or null field raises JsonDataException with the reader path. toJson writes both fields
 * in a fixed order and rejects a null Config.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Config>() {
  /**
   * The index order here (0 = uploadStrategy, 1 = sam) must match the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("uploadStrategy", "sam")

  private val uploadStrategyAdapter: JsonAdapter<UploadStrategy> =
      moshi.adapter(UploadStrategy::class.java, emptySet(), "uploadStrategy")

  private val samAdapter: JsonAdapter<Sam> = moshi.adapter(Sam::class.java, emptySet(), "sam")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Config").append(')') }

  override fun fromJson(reader: JsonReader): Config {
    var uploadStrategy: UploadStrategy? = null
    var sam: Sam? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uploadStrategy = uploadStrategyAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'uploadStrategy' was null at
                |${reader.path}""".trimMargin())
        1 -> sam = samAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'sam' was null at ${reader.path}""".trimMargin())
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs after endObject, so a field absent anywhere in the object is caught; for
    // example, {"sam":{...}} fails on uploadStrategy.
    return Config(
        uploadStrategy = uploadStrategy ?:
            throw JsonDataException("Required property 'uploadStrategy' missing at ${reader.path}"),
        sam = sam ?:
            throw JsonDataException("Required property 'sam' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: Config?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uploadStrategy")
    uploadStrategyAdapter.toJson(writer, value_.uploadStrategy)
    writer.name("sam")
    samAdapter.toJson(writer, value_.sam)
    writer.endObject()
  }
}
