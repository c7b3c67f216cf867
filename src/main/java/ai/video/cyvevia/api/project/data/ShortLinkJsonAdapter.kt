/*
 * Maps ShortLink to and from JSON for Moshi. Both fields share one string adapter. fromJson leaves
 * a field null when its key is missing, and it skips keys it does not know. toJson writes ugcLink
 * and then appLink, writing a null for either that is unset.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShortLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShortLink>() {
  /**
   * Index 0 is ugcLink and 1 is appLink, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ugcLink", "appLink")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "ugcLink")

  override fun fromJson(reader: JsonReader): ShortLink {
    var ugcLink: String? = null
    var appLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The name and value of each unmatched key are discarded.
          reader.skipName()
          reader.skipValue()
        }
        0 -> ugcLink = stringAdapter.fromJson(reader)
        1 -> appLink = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ShortLink(
      ugcLink = ugcLink,
      appLink = appLink
    )
  }

  override fun toJson(writer: JsonWriter, value: ShortLink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ugcLink")
    stringAdapter.toJson(writer, value.ugcLink)
    writer.name("appLink")
    stringAdapter.toJson(writer, value.appLink)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ShortLink").append(')') }
}
