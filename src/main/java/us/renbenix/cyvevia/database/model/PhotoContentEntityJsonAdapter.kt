/*
 * Converts PhotoContentEntity to and from a JSON object with the keys path and cutoutInfo, handing
 * each value to an adapter obtained from Moshi at construction. fromJson reads keys in any order,
 * skips unknown ones, requires a non-null path, and records in a bit mask whether cutoutInfo
 * appeared. If it appeared, the constructor is called directly; otherwise the Kotlin
 * default-arguments constructor is found by reflection, cached, and given the mask so the declared
 * default applies. toJson writes both keys in declaration order.
 */
package us.renbenix.cyvevia.database.model

import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [PhotoContentEntity]
 */
internal class PhotoContentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhotoContentEntity>() {
  /**
   * Indexes match the when branches in fromJson: 0 is path, 1 is cutoutInfo, and selectName
   * returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("path", "cutoutInfo")

  private val pathAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "path")

  private val cutoutInfoAdapter: JsonAdapter<CutoutInfo?> =
      moshi.adapter(CutoutInfo::class.java, emptySet(), "cutoutInfo")

  @Volatile
  private var cachedConstructor: Constructor<PhotoContentEntity>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PhotoContentEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): PhotoContentEntity {
    var path: String? = null
    var cutoutInfo: CutoutInfo? = null
    reader.beginObject()
    // Starts with every bit set; a set bit at a parameter's index tells the defaults constructor
    // to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          path = pathAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
              reader)
        }
        1 -> {
          cutoutInfo = cutoutInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with cutoutInfo read, mask0 is -1 with bit 1 cleared, which equals 0xfffffffd, so
    // the plain constructor runs; without it mask0 stays -1.
    if (mask0 == 0xfffffffd.toInt()) {
      return PhotoContentEntity(
          path = path ?: throw Util.missingProperty("path", "path", reader),
          cutoutInfo = cutoutInfo
      )
     }

    // Some defaults were not overridden, so go through the synthetic defaults constructor
    val localConstructor: Constructor<PhotoContentEntity> = this.cachedConstructor
        ?: PhotoContentEntity::class.java.getDeclaredConstructor(String::class.java,
            CutoutInfo::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    @Suppress("UNCHECKED_CAST")
    return localConstructor.newInstance(
        path ?: throw Util.missingProperty("path", "path", reader),
        cutoutInfo,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PhotoContentEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    pathAdapter.toJson(writer, value_.path)
    writer.name("cutoutInfo")
    cutoutInfoAdapter.toJson(writer, value_.cutoutInfo)
    writer.endObject()
  }
}
