/*
 * Converts TextContentEntity to and from a JSON object keyed by its eleven property names, with
 * one Moshi adapter per value type shared across properties. fromJson reads keys in any order and
 * skips unknown ones. The four strings must be present and non-null, the five numeric properties
 * may be absent and then take their declared defaults, and isVip and name accept JSON null. A bit
 * mask records which defaulted properties appeared and picks between the direct constructor and a
 * cached, reflectively found defaults constructor. toJson writes all eleven keys in declaration
 * order.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [TextContentEntity]
 */
internal class TextContentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextContentEntity>() {
  /**
   * Position in this list is the index selectName returns and the when branches use; reordering it
   * would send values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "fontPath", "fallbackFontPath", "emojiFontPath", "loadFontSize", "renderFontSize", "characterColor", "paddingWidth", "paddingHeight", "isVip", "name")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "content")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "loadFontSize")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "paddingWidth")

  /**
   * Uses the boxed Boolean type so a JSON null for isVip reads as null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isVip")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var cachedConstructor: Constructor<TextContentEntity>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TextContentEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): TextContentEntity {
    // Placeholders only: the defaults constructor ignores the value passed for any parameter whose
    // mask bit is still set, so these zeros never reach the entity.
    var loadFontSize: Int? = 0
    var renderFontSize: Int? = 0
    var characterColor: Int? = 0
    var paddingWidth: Float? = 0f
    var paddingHeight: Float? = 0f
    reader.beginObject()
    // Bits 4 through 8 stand for loadFontSize, renderFontSize, characterColor, paddingWidth and
    // paddingHeight, the constructor positions with defaults; each branch below clears its own bit
    // when that key is read.
    var mask = -1
    var content: String? = null
    var fontPath: String? = null
    var fallbackFontPath: String? = null
    var emojiFontPath: String? = null
    var isVip: Boolean? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        1 -> fontPath = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fontPath", "fontPath", reader)
        2 -> fallbackFontPath = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fallbackFontPath", "fallbackFontPath", reader)
        3 -> emojiFontPath = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emojiFontPath", "emojiFontPath", reader)
        4 -> {
          loadFontSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadFontSize",
              "loadFontSize", reader)
          // 0xffffffef is all bits except bit 4; a repeated key clears the same bit again and the
          // last value wins.
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          renderFontSize = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("renderFontSize", "renderFontSize", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          characterColor = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("characterColor", "characterColor", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          paddingWidth = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paddingWidth", "paddingWidth", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          paddingHeight = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paddingHeight", "paddingHeight", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        // No mask bit or null check: these properties have no default, so an absent key leaves
        // null and a JSON null is kept.
        9 -> isVip = booleanAdapter.fromJson(reader)
        10 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe0f is -1 with bits 4 through 8 cleared, meaning all five defaulted keys were read
    // and every !! below refers to an assigned value.
    if (mask == 0xfffffe0f.toInt()) {
      return TextContentEntity(
          content = content ?: throw Util.missingProperty("content", "content", reader),
          fontPath = fontPath ?: throw Util.missingProperty("fontPath", "fontPath", reader),
          fallbackFontPath = fallbackFontPath ?: throw Util.missingProperty("fallbackFontPath",
              "fallbackFontPath", reader),
          emojiFontPath = emojiFontPath ?: throw Util.missingProperty("emojiFontPath",
              "emojiFontPath", reader),
          loadFontSize = loadFontSize!!,
          renderFontSize = renderFontSize!!,
          characterColor = characterColor!!,
          paddingWidth = paddingWidth!!,
          paddingHeight = paddingHeight!!,
          isVip = isVip,
          name = name
      )
     }

    // Some defaults were not overridden, so go through the synthetic defaults constructor
    val localConstructor: Constructor<TextContentEntity> = this.cachedConstructor
        ?: TextContentEntity::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it }
    // Example: JSON holding only the four strings and renderFontSize leaves mask at 0xffffffdf, so
    // loadFontSize becomes 230, characterColor Color.WHITE and both paddings 10f, while
    // renderFontSize takes the read value. The required strings are still checked before the
    // reflective call.
    @Suppress("UNCHECKED_CAST")
    return localConstructor.newInstance(
         content ?: throw Util.missingProperty("content", "content", reader),
         fontPath ?: throw Util.missingProperty("fontPath", "fontPath", reader),
         fallbackFontPath ?: throw Util.missingProperty("fallbackFontPath", "fallbackFontPath",
             reader),
         emojiFontPath ?: throw Util.missingProperty("emojiFontPath", "emojiFontPath", reader),
        loadFontSize, renderFontSize, characterColor, paddingWidth, paddingHeight, isVip, name,
        mask,
        null
    )
  }

  /**
   * Null isVip and name are passed to their adapters; whether those keys then appear depends on
   * the writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: TextContentEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("fontPath")
    stringAdapter.toJson(writer, value_.fontPath)
    writer.name("fallbackFontPath")
    stringAdapter.toJson(writer, value_.fallbackFontPath)
    writer.name("emojiFontPath")
    stringAdapter.toJson(writer, value_.emojiFontPath)
    writer.name("loadFontSize")
    intAdapter.toJson(writer, value_.loadFontSize)
    writer.name("renderFontSize")
    intAdapter.toJson(writer, value_.renderFontSize)
    writer.name("characterColor")
    intAdapter.toJson(writer, value_.characterColor)
    writer.name("paddingWidth")
    floatAdapter.toJson(writer, value_.paddingWidth)
    writer.name("paddingHeight")
    floatAdapter.toJson(writer, value_.paddingHeight)
    writer.name("isVip")
    booleanAdapter.toJson(writer, value_.isVip)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
