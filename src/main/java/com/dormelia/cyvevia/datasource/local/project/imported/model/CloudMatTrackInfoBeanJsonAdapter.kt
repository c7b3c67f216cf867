/*
 * Reads and writes CloudMatTrackInfoBean as a JSON object with maskPath and isNext keys. fromJson
 * skips unknown names, rejects JSON null for both keys and records seen keys in a bit mask. With
 * both keys present it calls the constructor directly; otherwise a reflectively found defaults
 * constructor, cached for later calls, supplies the defaults. toJson writes both keys in a fixed
 * order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudMatTrackInfoBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloudMatTrackInfoBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maskPath", "isNext")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "maskPath")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isNext")

  @Volatile
  private var cachedConstructor: Constructor<CloudMatTrackInfoBean>? = null

  override fun fromJson(reader: JsonReader): CloudMatTrackInfoBean {
    var maskPath: String? = null
    // Starts as false, not null, because an absent key still passes this value to the defaults
    // constructor's primitive boolean parameter, which cannot take null.
    var isNext: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          maskPath = stringAdapter.fromJson(reader)
          if (maskPath == null) {
            throw Util.unexpectedNull("maskPath", "maskPath", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          isNext = booleanAdapter.fromJson(reader)
          if (isNext == null) {
            throw Util.unexpectedNull("isNext", "isNext", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were read and null-checked, so the casts below cannot
    // fail.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are provided, we're good to go
      return CloudMatTrackInfoBean(
        maskPath = maskPath as String,
        isNext = isNext as Boolean,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CloudMatTrackInfoBean> = this.cachedConstructor
          ?: CloudMatTrackInfoBean::class.java.getDeclaredConstructor(
              String::class.java,
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      // For example {"isNext":true} leaves mask0 at 0xfffffffd. Bit 0 is still set, so maskPath
      // becomes the empty-string default while isNext stays true.
      return localConstructor.newInstance(
          maskPath,
          isNext,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloudMatTrackInfoBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maskPath")
    stringAdapter.toJson(writer, value_.maskPath)
    writer.name("isNext")
    booleanAdapter.toJson(writer, value_.isNext)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the built text: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CloudMatTrackInfoBean").append(')') }
}
