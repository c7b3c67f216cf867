/*
 * Reads and writes a VectorContentEntity as a JSON object with a required path string and an
 * optional color int. fromJson skips unknown keys and tracks in a bit mask whether color appeared.
 * It then calls either the two-argument constructor or a cached reflective constructor that
 * applies the default color. toJson always writes both keys.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

internal class VectorContentEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<VectorContentEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("path",
      "color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "path")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "color")

  @Volatile
  private var constructorRef: Constructor<VectorContentEntity>? = null

  /**
   * 41 matches the length of GeneratedJsonAdapter(VectorContentEntity).
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VectorContentEntity")
      .append(')') }

  override fun fromJson(reader: JsonReader): VectorContentEntity {
    var path: String? = null
    // The 0 is only a placeholder. When color is absent, bit 1 of the mask stays set and the
    // constructor substitutes its default instead.
    var color: Int? = 0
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
          // path has no mask bit because it has no default. An explicit null throws here, and a
          // missing path is caught after the object ends through missingProperty.
          path = stringAdapter.fromJson(reader)
          if (path == null) throw JsonUtil.unexpectedNull("path", "path", reader)
        }
        1 -> {
          color = intAdapter.fromJson(reader)
          if (color == null) throw JsonUtil.unexpectedNull("color", "color", reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, which means color was read. Example: {"path":"p"}
    // keeps mask -1, takes the reflective branch and gives color Color.WHITE.
    if (mask == 0xfffffffd.toInt()) {
      return VectorContentEntity(
          path ?: throw JsonUtil.missingProperty("path", "path", reader),
          color as Int
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: VectorContentEntity::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          path ?: throw JsonUtil.missingProperty("path", "path", reader),
          color,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VectorContentEntity?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("color")
    intAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
