/*
 * Reads and writes a TransformEntity as a JSON object with six string fields. fromJson matches
 * each key against the options table and reads each value through one shared String adapter. It
 * records the fields it saw in a bit mask. That mask then picks either the plain six-argument
 * constructor or a cached reflective constructor that also takes the mask. toJson writes all six
 * fields back in a fixed order.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

internal class TransformEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TransformEntity>() {
  /**
   * The order of these keys sets the indexes that selectName returns, and the when branches and
   * mask bits in fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("translate",
      "scale", "rotation", "anchor", "skew", "size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "translate")

  /**
   * Holds the reflective constructor after its first lookup. Two threads calling fromJson at the
   * same time for the first time may both look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<TransformEntity>? = null

  /**
   * 37 is the exact length of GeneratedJsonAdapter(TransformEntity): 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TransformEntity").append(')') }

  override fun fromJson(reader: JsonReader): TransformEntity {
    var translate: String? = null
    var scale: String? = null
    var rotation: String? = null
    var anchor: String? = null
    var skew: String? = null
    var size: String? = null
    // Every bit starts set. Reading field i clears bit i, from translate at bit 0 to size at bit
    // 5, so a bit that is still set marks a key absent from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Unknown name, skip it
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any field throws rather than leaving the field unset. A repeated key
          // overwrites the earlier value and leaves its bit cleared.
          translate = stringAdapter.fromJson(reader)
          if (translate == null) throw JsonUtil.unexpectedNull("translate", "translate", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          scale = stringAdapter.fromJson(reader)
          if (scale == null) throw JsonUtil.unexpectedNull("scale", "scale", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          rotation = stringAdapter.fromJson(reader)
          if (rotation == null) throw JsonUtil.unexpectedNull("rotation", "rotation", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          anchor = stringAdapter.fromJson(reader)
          if (anchor == null) throw JsonUtil.unexpectedNull("anchor", "anchor", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          skew = stringAdapter.fromJson(reader)
          if (skew == null) throw JsonUtil.unexpectedNull("skew", "skew", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          size = stringAdapter.fromJson(reader)
          if (size == null) throw JsonUtil.unexpectedNull("size", "size", reader)
          mask = mask and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared. The mask reaches it only when all six keys
    // were read, so every local is non-null and the casts hold.
    if (mask == 0xffffffc0.toInt()) {
      return TransformEntity(
          translate as String,
          scale as String,
          rotation as String,
          anchor as String,
          skew as String,
          size as String
      )
    } else {
      // Example: JSON with only translate and scale leaves mask 0xfffffffc. Bits 2 to 5 are still
      // set, which tells the constructor to use its defaults for rotation, anchor, skew and size,
      // and the null locals are passed only as placeholders.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: TransformEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          translate,
          scale,
          rotation,
          anchor,
          skew,
          size,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransformEntity?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("translate")
    stringAdapter.toJson(writer, value_.translate)
    writer.name("scale")
    stringAdapter.toJson(writer, value_.scale)
    writer.name("rotation")
    stringAdapter.toJson(writer, value_.rotation)
    writer.name("anchor")
    stringAdapter.toJson(writer, value_.anchor)
    writer.name("skew")
    stringAdapter.toJson(writer, value_.skew)
    writer.name("size")
    stringAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
