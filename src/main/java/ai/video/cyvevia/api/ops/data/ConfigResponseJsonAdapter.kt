/*
 * Reads a ConfigResponse from an object whose only known key is custom-config, the code that
 * getCustomConfig requests. It writes the value back under that same key. The Kotlin property is
 * named data, but the JSON name stays custom-config in both directions.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ConfigResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConfigResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("custom-config")

  /**
   * Built for an array of OperationPositionData parameterized with ConfigActivity, so each
   * position's activities decode as ConfigActivity and keep their config fields.
   */
  private val dataAdapter: JsonAdapter<Array<OperationPositionData<ConfigActivity>>> =
      moshi.adapter(Types.arrayOf(Types.newParameterizedType(OperationPositionData::class.java,
      ConfigActivity::class.java)), emptySet(), "data")

  override fun fromJson(reader: JsonReader): ConfigResponse {
    var data_: Array<OperationPositionData<ConfigActivity>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The first name passed to the error is the local var data_ and the second is the JSON
        // key. A null array fails here, and a missing one fails after the loop.
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "custom-config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigResponse(
        data = data_ ?: throw Util.missingProperty("data_", "custom-config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("custom-config")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ConfigResponse").append(')')
    }
}
