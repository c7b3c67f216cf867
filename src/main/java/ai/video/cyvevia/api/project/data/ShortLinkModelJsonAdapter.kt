/*
 * Maps ShortLinkModel to and from JSON for Moshi. Unlike the other adapters here, both fields are
 * required. An explicit null fails as soon as it is read, and a missing key fails only after the
 * whole object has been consumed. toJson writes shortLink and then code.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ShortLinkModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShortLinkModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shortLink", "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "shortLink")

  override fun fromJson(reader: JsonReader): ShortLinkModel {
    var shortLink: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws at once through Util.unexpectedNull, naming the property and the
        // reader path.
        0 -> shortLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortLink",
            "shortLink", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so Util.missingProperty throws. For
    // example, {"shortLink":"x"} fails on code.
    return ShortLinkModel(
      shortLink = shortLink ?: throw Util.missingProperty("shortLink", "shortLink", reader),
      code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ShortLinkModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shortLink")
    stringAdapter.toJson(writer, value.shortLink)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ShortLinkModel").append(')') }
}
