/*
 * Converts JSON objects to PresetResourceInfo and back with Moshi. Keys are matched by index, and
 * reading height or width clears mask bit 0 or 1. With both present, the primary constructor runs
 * directly. Otherwise the defaults-aware constructor is looked up once by reflection and cached.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class PresetResourceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresetResourceInfo>() {
  /**
   * Order must match the when branches in fromJson and the parameter positions used for mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "width", "size", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "height")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<PresetResourceInfo>? = null

  override fun fromJson(reader: JsonReader): PresetResourceInfo? {
    // Each cleared bit marks a parameter with a default value that was read from the JSON
    var mask = -1
    // Initialized to 0 so the reflective call can pass a primitive int when the key is absent.
    var height: Int? = 0
    var width: Int? = 0
    var size: Long? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          height = intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height", reader)

          // inv => 1
          mask = mask and 0xFFFFFFFe.toInt()
        }
        1 -> {
          width = intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width", reader)

          // inv => 2
          mask = mask and 0xFFFFFFFd.toInt()
        }
        // size and url clear no bit and are therefore required; if either is absent,
        // missingProperty is raised after the loop.
        2 ->
            size = longAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size", reader)

        3 ->
            url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)

        else -> {

        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means bits 0 and 1 were both cleared, so height and width were read. Example:
    // JSON holding only size 10 and a url keeps mask at -1. The reflective constructor then
    // receives height 0, width 0 and mask -1, and uses the class defaults, which are also 0.
    return if (mask == 0xFFFFFFFC.toInt()) {
      PresetResourceInfo(height = height!!, width = width!!, size =
      size ?: throw missingProperty("size", "size", reader), url =
      url ?: throw missingProperty("url", "url", reader))
    } else {
      val cachedConstructor = constructorRef
      val constructor = if (cachedConstructor == null) {
        // Parameters are int, int, long and String, then the int mask and the marker type; they
        // must match the class's parameters in order.
        val newConstructor = PresetResourceInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = newConstructor
        newConstructor
      } else {
        cachedConstructor
      }
      constructor.newInstance(height, width,
          size ?: throw missingProperty("size", "size", reader),
          url ?: throw missingProperty("url", "url", reader), mask, null)
    }
  }

  /**
   * Writes all four properties; null values must be handled by wrapping this adapter in nullSafe.
   */
  override fun toJson(writer: JsonWriter,
      value_: PresetResourceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("size")
    longAdapter.toJson(writer, value_.size)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  public override fun toString(): String {
    return buildString(40) {
      append("GeneratedJsonAdapter(").append("PresetResourceInfo").append(')')
    }
  }
}
