/*
 * Converts BindEntity to and from a JSON object with the keys sourceEntity, targetEntity and
 * keepSourceDisplayUnchanged. fromJson reads the keys in any order into locals and records in a
 * bit mask which optional keys appeared. When both optional keys appear, it calls the primary
 * constructor. Otherwise it calls a reflected defaults constructor, cached in constructorRef, so
 * the class defaults fill the gaps. toJson writes all three keys in a fixed order.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [BindEntity]
 */
class BindEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BindEntity>() {
  /**
   * The order here fixes the indexes that selectName returns, so 0, 1 and 2 must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity",
      "targetEntity", "keepSourceDisplayUnchanged")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sourceEntity")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "targetEntity")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
      "keepSourceDisplayUnchanged")

  /**
   * This is looked up on the first read that lacks an optional key and then reused. It is volatile
   * so a reference stored by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<BindEntity>? = null

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(")
    append("BindEntity")
    append(')')
  }

  override fun fromJson(reader: JsonReader): BindEntity {
    var sourceEntity: String? = null
    // Every bit starts set. Reading targetEntity clears bit 1 (value 2), and reading
    // keepSourceDisplayUnchanged clears bit 2 (value 4).
    var mask: Int = -1
    var targetEntity: String? = null
    var keepSourceDisplayUnchanged: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sourceEntity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceEntity",
              "sourceEntity", reader)
        }
        1 -> {
          // A JSON null is accepted here and still counts as present, so it overrides the
          // constructor default.
          targetEntity = nullableStringAdapter.fromJson(reader)
          // targetEntity was present
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          keepSourceDisplayUnchanged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "keepSourceDisplayUnchanged", "keepSourceDisplayUnchanged", reader)
          // keepSourceDisplayUnchanged was present
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, which means both optional keys were read. For
    // example, an object holding only sourceEntity and targetEntity leaves the mask at 0xfffffffd,
    // so the else branch runs.
    return if (mask == 0xfffffff9.toInt()) {
      BindEntity(
          sourceEntity = sourceEntity ?: throw Util.missingProperty("sourceEntity", "sourceEntity",
              reader),
          targetEntity = targetEntity, 
          keepSourceDisplayUnchanged = keepSourceDisplayUnchanged
      )
    } else {
      // Some optional properties are missing; use the synthetic defaults constructor
      var localConstructorRef = this.constructorRef
      if (localConstructorRef == null) {
        localConstructorRef = BindEntity::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      }
      // Set bits in the mask make the constructor use defaults and ignore the passed values, such
      // as the false placeholder.
      localConstructorRef.newInstance(sourceEntity ?: throw Util.missingProperty("sourceEntity",
          "sourceEntity", reader), targetEntity, keepSourceDisplayUnchanged, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BindEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceEntity")
    stringAdapter.toJson(writer, value_.sourceEntity)
    writer.name("targetEntity")
    nullableStringAdapter.toJson(writer, value_.targetEntity)
    writer.name("keepSourceDisplayUnchanged")
    booleanAdapter.toJson(writer, value_.keepSourceDisplayUnchanged)
    writer.endObject()
  }
}
