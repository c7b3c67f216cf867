/*
 * Reads and writes CloudMatMaterialBean as a JSON object keyed assetId, type, duration, cutFrom,
 * cutTo and fps. fromJson accepts keys in any order, skips unknown names, rejects JSON null for
 * every key but fps, and records seen keys in a bit mask. When all six keys appear the constructor
 * runs directly; otherwise a reflectively found defaults constructor, cached after the first
 * lookup, supplies the class defaults for the absent ones. toJson always writes all six keys.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudMatMaterialBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudMatMaterialBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("assetId", "type", "duration",
      "cutFrom", "cutTo", "fps")

  private val assetIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assetId")

  private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  /**
   * One primitive float adapter is shared by duration, cutFrom and cutTo; fps has its own boxed
   * adapter so that it can be null.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "duration")

  private val fpsAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "fps")

  @Volatile
  private var cachedConstructor: Constructor<CloudMatMaterialBean>? = null

  override fun fromJson(reader: JsonReader): CloudMatMaterialBean {
    var assetId: String? = null
    // type, duration, cutFrom and cutTo start non-null because absent keys still pass their value
    // to the defaults constructor, whose primitive parameters cannot take null. assetId can stay
    // null because its parameter is a reference.
    var type: Int? = 0
    var duration: Float? = 0f
    var cutFrom: Float? = 0f
    var cutTo: Float? = 0f
    var fps: Float? = null
    // Bits 0 to 5 follow the key order in options. Each read clears its bit, and any bit left set
    // makes the defaults constructor use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          assetId = assetIdAdapter.fromJson(reader)
          if (assetId == null) {
            throw Util.unexpectedNull("assetId", "assetId", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          duration = floatAdapter.fromJson(reader)
          if (duration == null) {
            throw Util.unexpectedNull("duration", "duration", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          cutFrom = floatAdapter.fromJson(reader)
          if (cutFrom == null) {
            throw Util.unexpectedNull("cutFrom", "cutFrom", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          cutTo = floatAdapter.fromJson(reader)
          if (cutTo == null) {
            throw Util.unexpectedNull("cutTo", "cutTo", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          fps = fpsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared: every key was read and the non-null ones
    // were checked, so the cast and the !! operators below cannot fail.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are provided, we're good to go
      return CloudMatMaterialBean(
        assetId = assetId as String,
        type = type!!,
        duration = duration!!,
        cutFrom = cutFrom!!,
        cutTo = cutTo!!,
        fps = fps,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CloudMatMaterialBean> = this.cachedConstructor
          ?: CloudMatMaterialBean::class.java.getDeclaredConstructor(
              String::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
              Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
              Float::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      // For example {"assetId":"a","duration":2.5} leaves bits 1, 3, 4 and 5 set. So type becomes
      // 0, cutFrom and cutTo become 0f, and fps becomes null, all from the class defaults.
      return localConstructor.newInstance(
          assetId,
          type,
          duration,
          cutFrom,
          cutTo,
          fps,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes keys in the same order as options, whichever keys were present when the value was read.
   */
  override fun toJson(writer: JsonWriter, value_: CloudMatMaterialBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assetId")
    assetIdAdapter.toJson(writer, value_.assetId)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("duration")
    floatAdapter.toJson(writer, value_.duration)
    writer.name("cutFrom")
    floatAdapter.toJson(writer, value_.cutFrom)
    writer.name("cutTo")
    floatAdapter.toJson(writer, value_.cutTo)
    writer.name("fps")
    fpsAdapter.toJson(writer, value_.fps)
    writer.endObject()
  }

  /**
   * 42 is the exact length of the built text: 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CloudMatMaterialBean").append(')') }
}
