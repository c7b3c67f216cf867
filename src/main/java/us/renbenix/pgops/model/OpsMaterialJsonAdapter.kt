/*
 * Converts OpsMaterial to and from JSON, including the recursive subMaterial list, whose elements
 * go back through Moshi's adapter for OpsMaterial. Seven keys are required and non-null, while
 * subMaterial is optional and has a constructor default. fromJson streams the object into nullable
 * locals and into a bit mask that records which defaulted parameters were supplied. It then calls
 * either the plain constructor or Kotlin's synthetic defaults constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes all eight keys in a fixed order.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import java.lang.reflect.Constructor

class OpsMaterialJsonAdapter(moshi: Moshi) : JsonAdapter<OpsMaterial>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "hash", "name",
      "isVip", "period", "fieldCode", "subMaterial")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isVip")

  private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
      moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

  /**
   * A JSON null for this key yields a null list rather than an error.
   */
  private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OpsMaterial::class.java),
      emptySet(), "subMaterial")

  /**
   * Looked up on the first parse that needs defaults. Volatile lets other threads see the stored
   * constructor, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OpsMaterial>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OpsMaterial").append(')') }

  override fun fromJson(reader: JsonReader): OpsMaterial {

    var id: String? = null
    var version: String? = null
    var hash: String? = null
    var name: String? = null
    var isVip: Boolean? = null
    var period: OpsMaterialPeriod? = null
    var fieldCode: String? = null
    var subMaterial: List<OpsMaterial>? = null
    // Every bit starts set, which means "use the default". Each optional parameter clears its own
    // bit when its key is seen; subMaterial is parameter 7, so its bit is 0x80.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("id", "id", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("version", "version", reader)
        2 -> hash = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("hash", "hash", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("name", "name", reader)
        4 -> isVip = booleanAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("isVip", "isVip", reader)
        // period is parsed as a nested object through the OpsMaterialPeriod adapter, and a null
        // value fails just as it does for the string fields.
        5 -> period = periodAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("period", "period", reader)
        6 -> fieldCode = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("fieldCode", "fieldCode", reader)
        7 -> {
          subMaterial = subMaterialAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null counts as
          // supplied.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals 0xffffff7f only when subMaterial's key appeared. For example, if the key is
    // absent, mask0 stays -1 (0xffffffff), this test fails and the defaults constructor fills
    // subMaterial with its default of null.
    if (mask0 == 0xffffff7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OpsMaterial(
          id = id ?: throw throw JsonUtil.missingProperty("id", "id", reader),
          version = version ?: throw throw JsonUtil.missingProperty("version", "version", reader),
          hash = hash ?: throw throw JsonUtil.missingProperty("hash", "hash", reader),
          name = name ?: throw throw JsonUtil.missingProperty("name", "name", reader),
          isVip = isVip ?: throw throw JsonUtil.missingProperty("isVip", "isVip", reader),
          period = period ?: throw throw JsonUtil.missingProperty("period", "period", reader),
          fieldCode = fieldCode ?: throw throw JsonUtil.missingProperty("fieldCode", "fieldCode", reader),
          subMaterial = subMaterial
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          (OpsMaterial::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          OpsMaterialPeriod::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER))
          .also { this.constructorRef = it }
      // The arguments follow Kotlin's defaults-constructor layout: the eight parameters, then the
      // mask whose set bits select defaults, then a null marker. Required fields are still checked
      // here, before the call.
      return localConstructorRef.newInstance(
          id ?: throw JsonUtil.missingProperty("id", "id", reader),
          version ?: throw JsonUtil.missingProperty("version", "version", reader),
          hash ?: throw JsonUtil.missingProperty("hash", "hash", reader),
          name ?: throw JsonUtil.missingProperty("name", "name", reader),
          isVip ?: throw JsonUtil.missingProperty("isVip", "isVip", reader),
          period ?: throw JsonUtil.missingProperty("period", "period", reader),
          fieldCode ?: throw JsonUtil.missingProperty("fieldCode", "fieldCode", reader),
          subMaterial,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpsMaterial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("isVip")
    booleanAdapter.toJson(writer, value_.isVip)
    writer.name("period")
    periodAdapter.toJson(writer, value_.period)
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value_.fieldCode)
    writer.name("subMaterial")
    // A null subMaterial is handed to the list adapter as null, so whether the key appears depends
    // on the writer's serializeNulls setting.
    subMaterialAdapter.toJson(writer, value_.subMaterial)
    writer.endObject()
  }
}
