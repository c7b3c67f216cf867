/*
 * Converts UgcSourceInfoItem.Cover to and from a JSON object with six optional keys. Two adapters
 * obtained from Moshi at construction handle all six fields: one for nullable Int values and one
 * for nullable String values. Reading skips unknown names and accepts missing or null keys, so it
 * fails only on malformed JSON or on values of the wrong kind. Writing emits every name in a fixed
 * order.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UgcSourceInfoItem_CoverJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UgcSourceInfoItem.Cover>() {
  /**
   * The index of each name here is the case number in fromJson. Adding or reordering a name means
   * updating those cases to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expire", "ext", "height", "size",
      "url", "width")

  /**
   * The boxed Integer type lets the adapter return null. The "expire" label is only the first
   * field to use this adapter, which also serves height, size and width.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "expire")

  /**
   * This one adapter is shared by ext and url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "ext")

  /**
   * No field is required, so no missing-property check follows the loop. A Cover read from {} has
   * all six fields null.
   */
  override fun fromJson(reader: JsonReader): UgcSourceInfoItem.Cover {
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
          // Unknown keys and their values, including nested objects, are consumed here so the loop
          // can continue with the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UgcSourceInfoItem.Cover(
        expire = expire,
        ext = ext,
        height = height,
        size = size,
        url = url,
        width = width
    )
  }

  /**
   * All six names are written even when their values are null. A null Cover itself throws instead
   * of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: UgcSourceInfoItem.Cover?) {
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
   * The capacity is 45: 21 characters for the prefix, 23 for "UgcSourceInfoItem.Cover" and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UgcSourceInfoItem.Cover").append(')') }
}
