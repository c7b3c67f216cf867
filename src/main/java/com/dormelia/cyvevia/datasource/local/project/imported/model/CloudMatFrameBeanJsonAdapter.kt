/*
 * Reads and writes CloudMatFrameBean as a JSON object keyed index, actions, maskPath, mattingPath
 * and strokePath. fromJson accepts keys in any order, skips unknown names, rejects JSON null for
 * index and actions, and tracks seen keys in a bit mask. With all five keys present it calls the
 * constructor directly; otherwise a cached reflective defaults constructor fills in the rest.
 * toJson writes all five keys in a fixed order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudMatFrameBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudMatFrameBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("index", "actions", "maskPath",
      "mattingPath", "strokePath")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "index")

  private val actionsAdapter: JsonAdapter<List<CloudMatActionBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CloudMatActionBean::class.java),
      emptySet(), "actions")

  /**
   * One nullable String adapter serves both maskPath and mattingPath, so either key accepts JSON
   * null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "maskPath")

  private val strokePathAdapter: JsonAdapter<CloudMatStrokePathBean?> =
      moshi.adapter(CloudMatStrokePathBean::class.java, emptySet(), "strokePath")

  @Volatile
  private var cachedConstructor: Constructor<CloudMatFrameBean>? = null

  override fun fromJson(reader: JsonReader): CloudMatFrameBean {
    // Starts at 0 rather than null because, when the key is absent, this value still goes to the
    // defaults constructor, whose primitive int parameter cannot take null.
    var index: Int? = 0
    var actions: List<CloudMatActionBean>? = null
    var maskPath: String? = null
    var mattingPath: String? = null
    var strokePath: CloudMatStrokePathBean? = null
    // Starts with all bits set, and each key read clears its own bit (index is bit 0, strokePath
    // is bit 4). Any bit still set tells the defaults constructor to use that parameter's default.
    // A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          index = intAdapter.fromJson(reader)
          if (index == null) {
            throw Util.unexpectedNull("index", "index", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          actions = actionsAdapter.fromJson(reader)
          if (actions == null) {
            throw Util.unexpectedNull("actions", "actions", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          maskPath = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          mattingPath = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          strokePath = strokePathAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared: every key was read and index and actions
    // passed their null checks, so the casts below cannot fail and no reflection is needed.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are provided, we're good to go
      return CloudMatFrameBean(
        index = index as Int,
        actions = actions!!,
        maskPath = maskPath,
        mattingPath = mattingPath,
        strokePath = strokePath,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CloudMatFrameBean> = this.cachedConstructor
          ?: CloudMatFrameBean::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType,
              List::class.java,
              String::class.java,
              String::class.java,
              CloudMatStrokePathBean::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { cachedConstructor = it }
      // For example {"index":3,"actions":[]} leaves mask0 at 0xfffffffc. Bits 2 to 4 are still
      // set, so maskPath, mattingPath and strokePath take the class defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          index,
          actions,
          maskPath,
          mattingPath,
          strokePath,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloudMatFrameBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("actions")
    actionsAdapter.toJson(writer, value_.actions)
    writer.name("maskPath")
    stringAdapter.toJson(writer, value_.maskPath)
    writer.name("mattingPath")
    stringAdapter.toJson(writer, value_.mattingPath)
    writer.name("strokePath")
    strokePathAdapter.toJson(writer, value_.strokePath)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the built text: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CloudMatFrameBean").append(')') }
}
