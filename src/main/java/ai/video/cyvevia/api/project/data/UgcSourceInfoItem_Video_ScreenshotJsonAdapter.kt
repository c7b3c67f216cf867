/*
 * Converts UgcSourceInfoItem.Video.Screenshot to and from a JSON object with the keys expire, ext,
 * height, size, url and width. It is reached through the Video adapter whenever a video carries a
 * screenshot. A nullable Int adapter handles the four numeric fields and a nullable String adapter
 * handles the two text fields, both obtained from Moshi at construction. Reading ignores unknown
 * keys and leaves missing ones null. Writing emits all six names in the same fixed order as the
 * options list.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UgcSourceInfoItem_Video_ScreenshotJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UgcSourceInfoItem.Video.Screenshot>() {
  /**
   * The index of each name here selects its case in fromJson, with expire at 0 through width at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expire", "ext", "height", "size",
      "url", "width")

  /**
   * The boxed type allows the result to be null. The same adapter instance is used for expire,
   * height, size and width.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "expire")

  /**
   * The same adapter instance reads and writes both ext and url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "ext")

  /**
   * There is no required key, so a Screenshot read from {} has all six fields null, and a repeated
   * key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): UgcSourceInfoItem.Video.Screenshot {
    var expire: Int? = null
    var ext: String? = null
    var height: Int? = null
    var size: Int? = null
    var url: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> expire = nullableIntAdapter.fromJson(reader)
        1 -> ext = nullableStringAdapter.fromJson(reader)
        2 -> height = nullableIntAdapter.fromJson(reader)
        3 -> size = nullableIntAdapter.fromJson(reader)
        4 -> url = nullableStringAdapter.fromJson(reader)
        5 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values, so they do not survive a read
          // followed by a write.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor receives whatever the loop collected, with no defaults applied beyond null.
    return UgcSourceInfoItem.Video.Screenshot(
        expire = expire,
        ext = ext,
        height = height,
        size = size,
        url = url,
        width = width
    )
  }

  /**
   * Fields are written in the same order as the options list. A null Screenshot throws rather than
   * writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: UgcSourceInfoItem.Video.Screenshot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expire")
    nullableIntAdapter.toJson(writer, value_.expire)
    writer.name("ext")
    nullableStringAdapter.toJson(writer, value_.ext)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value_.size)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }

  /**
   * The capacity is 56: 21 characters for the prefix, 34 for "UgcSourceInfoItem.Video.Screenshot"
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("UgcSourceInfoItem.Video.Screenshot").append(')') }
}
