/*
 * Converts FileTrack to and from a JSON object with the keys guid, enable, type and layers, using
 * per-field adapters taken from Moshi at construction. fromJson reads values into locals and then
 * builds the object in one of two ways. When layers was present it calls the constructor directly.
 * When layers was absent it uses the Kotlin default-argument constructor, found by reflection and
 * cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FileTrackJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileTrack>() {
  /**
   * Each name's index here is its branch number in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "enable", "type",
      "layers")

  private val guidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "guid")

  private val enableAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enable")

  private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val layersAdapter: JsonAdapter<List<FileLayerBrief>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileLayerBrief::class.java),
      emptySet(), "layers")

  /**
   * Caches the reflective constructor; concurrent first calls may each look it up before one is
   * stored.
   */
  @Volatile
  private var constructorRef: Constructor<FileTrack>? = null

  /**
   * 31 = 21 + 9 + 1 characters of GeneratedJsonAdapter(FileTrack).
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("FileTrack").append(')') }

  override fun fromJson(reader: JsonReader): FileTrack {
    var guid: String? = null
    var enable: Boolean? = null
    var type: Int? = null
    var layers: List<FileLayerBrief>? = null
    // -1 sets every bit; a bit still set after reading tells the default-argument constructor to
    // use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          guid = guidAdapter.fromJson(reader)
          // A present JSON null throws unexpectedNull here; an absent key throws missingProperty
          // after the loop.
          if (guid == null) {
              throw Util.unexpectedNull("guid", "guid", reader) }
        }
        1 -> {
          enable = enableAdapter.fromJson(reader)
          if (enable == null) {
              throw Util.unexpectedNull("enable", "enable", reader)
          }
        }
        2 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
              throw Util.unexpectedNull("type", "type", reader)
          }
        }
        3 -> {
          layers = layersAdapter.fromJson(reader)
          // Clears bit 3, the fourth parameter, even for a present null, since that null still
          // overrides the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a layers key in the input leaves mask0 at 0xfffffff7 and this path runs; without it
    // mask0 stays -1 and reflection is used.
    if (mask0 == 0xfffffff7.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be used
      return FileTrack(
          guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
          enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          layers = layers
      )
    }

    // Reflection fallback for when the mask indicates defaulted values
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    val localConstructor: Constructor<FileTrack> = this.constructorRef
        ?: FileTrack::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // mask0 with bit 3 set makes layers take its declared default, null; the trailing null fills
    // the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        guid ?: throw Util.missingProperty("guid", "guid", reader),
        enable ?: throw Util.missingProperty("enable", "enable", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        layers,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: FileTrack?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guid")
    guidAdapter.toJson(writer, value.guid)
    writer.name("enable")
    enableAdapter.toJson(writer, value.enable)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("layers")
    layersAdapter.toJson(writer, value.layers)
    writer.endObject()
  }
}
