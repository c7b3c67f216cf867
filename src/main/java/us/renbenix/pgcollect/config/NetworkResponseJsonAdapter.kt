/*
 * Moshi adapter for the generic NetworkResponse wrapper, which carries a single data field whose
 * type comes from the one type argument passed in. Unknown fields in the wrapper are skipped, and
 * a missing or null data value raises JsonDataException.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class NetworkResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>,
) : JsonAdapter<NetworkResponse<T>>() {
  /**
   * A NetworkResponse<Config> passes types = [Config]; any other count makes construction fail
   * with IllegalArgumentException.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Resolved once from types[0]; for NetworkResponse<String> this is a String adapter, so data
   * must then be a JSON string.
   */
  private val dataAdapter: JsonAdapter<T> =
      moshi.adapter(types[0], emptySet(), "data")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NetworkResponse").append(')') }

  override fun fromJson(reader: JsonReader): NetworkResponse<T> {
    var data_: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = dataAdapter.fromJson(reader) ?:
            throw JsonDataException("""Non-null value 'data_' was null at
                |${reader.path}""".trimMargin())
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkResponse<T>(
        data = data_ ?:
            throw JsonDataException("Required property 'data_' missing at ${reader.path}")
    )
  }

  /**
   * Rejects a null response; wrapping this adapter with nullSafe writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
