/*
 * Converts UgcSourceInfoItem.Video to and from a JSON object with seven optional keys. Shared Int
 * and String adapters handle the scalar fields. A third adapter, resolved by Moshi for Screenshot,
 * reads and writes the nested screenshot object, so a Video's JSON contains a whole Screenshot
 * object under that key. All three adapters are obtained once at construction. Reading tolerates
 * missing, null and unknown keys, and writing emits every name in a fixed order.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UgcSourceInfoItem_VideoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UgcSourceInfoItem.Video>() {
  /**
   * screenshot sits at index 3, which shifts size, url and width to cases 4, 5 and 6. These
   * positions differ from the Cover and Screenshot adapters, so the case numbers in fromJson
   * cannot be copied between these adapters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expire", "ext", "height",
      "screenshot", "size", "url", "width")

  /**
   * One boxed-Integer adapter, labelled with its first field, is reused for expire, height, size
   * and width.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "expire")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "ext")

  /**
   * Reading a screenshot key hands the reader to this adapter, which consumes the entire nested
   * object before control returns to the loop here.
   */
  private val nullableScreenshotAdapter: JsonAdapter<UgcSourceInfoItem.Video.Screenshot?> =
      moshi.adapter<UgcSourceInfoItem.Video.Screenshot?>(UgcSourceInfoItem.Video.Screenshot::class.java,
      emptySet(), "screenshot")

  /**
   * Every field starts as null and only keys that are present overwrite it. For example,
   * {"url":"u","screenshot":null} yields a Video with url "u" and every other field null,
   * including screenshot.
   */
  override fun fromJson(reader: JsonReader): UgcSourceInfoItem.Video {
    var expire: Int? = null
    var ext: String? = null
    var height: Int? = null
    var screenshot: UgcSourceInfoItem.Video.Screenshot? = null
    var size: Int? = null
    var url: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> expire = nullableIntAdapter.fromJson(reader)
        1 -> ext = nullableStringAdapter.fromJson(reader)
        2 -> height = nullableIntAdapter.fromJson(reader)
        3 -> screenshot = nullableScreenshotAdapter.fromJson(reader)
        4 -> size = nullableIntAdapter.fromJson(reader)
        5 -> url = nullableStringAdapter.fromJson(reader)
        6 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so the Video is built directly from whatever was read, with no
    // presence checks.
    return UgcSourceInfoItem.Video(
        expire = expire,
        ext = ext,
        height = height,
        screenshot = screenshot,
        size = size,
        url = url,
        width = width
    )
  }

  /**
   * The screenshot name is written even when its value is null. Whether a null ends up in the
   * output depends on the Screenshot adapter and on the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value_: UgcSourceInfoItem.Video?) {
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
    writer.name("screenshot")
    nullableScreenshotAdapter.toJson(writer, value_.screenshot)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value_.size)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }

  /**
   * The capacity is 45: 21 characters for the prefix, 23 for "UgcSourceInfoItem.Video" and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UgcSourceInfoItem.Video").append(')') }
}
