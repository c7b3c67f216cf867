/*
 * Reads and writes CloudMatStrokePathBean as a JSON object with foreground and background keys,
 * and one String adapter serves both. fromJson skips unknown names, rejects JSON null for either
 * key and marks seen keys in a bit mask. It calls the constructor directly when both keys appear;
 * otherwise a cached reflective defaults constructor fills the absent one with an empty string.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudMatStrokePathBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloudMatStrokePathBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("foreground", "background")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "foreground")

  @Volatile
  private var cachedConstructor: Constructor<CloudMatStrokePathBean>? = null

  override fun fromJson(reader: JsonReader): CloudMatStrokePathBean {
    // The null placeholders pass unchanged to the defaults constructor for absent keys; the mask
    // bit that is still set makes it ignore them.
    var foreground: String? = null
    var background: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          foreground = stringAdapter.fromJson(reader)
          if (foreground == null) {
            throw Util.unexpectedNull("foreground", "foreground", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          background = stringAdapter.fromJson(reader)
          if (background == null) {
            throw Util.unexpectedNull("background", "background", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both strings were read and null-checked.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are provided, we're good to go
      return CloudMatStrokePathBean(
        foreground = foreground as String,
        background = background as String,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CloudMatStrokePathBean> = this.cachedConstructor
          ?: CloudMatStrokePathBean::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      // An empty object {} leaves mask0 at -1, so both fields become empty strings.
      // {"foreground":"f"} leaves only bit 1 set, so only background is defaulted.
      return localConstructor.newInstance(
          foreground,
          background,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloudMatStrokePathBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("foreground")
    stringAdapter.toJson(writer, value_.foreground)
    writer.name("background")
    stringAdapter.toJson(writer, value_.background)
    writer.endObject()
  }

  /**
   * 44 is the exact length of the built text: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CloudMatStrokePathBean").append(')')
      }
}
