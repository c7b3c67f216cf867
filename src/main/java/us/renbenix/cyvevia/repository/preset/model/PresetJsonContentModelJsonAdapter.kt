/*
 * Converts PresetJsonContentModel to and from a JSON object. fromJson reads id, type and base,
 * skips other keys, and clears a mask bit for id and for type when each is present. It then calls
 * the primary constructor if both were present, or else the cached default-argument constructor so
 * the missing ones take the class defaults. base is required on either path, and toJson writes all
 * three keys.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class PresetJsonContentModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresetJsonContentModel>() {
  /**
   * Order matters: selectName returns these indices, and the when branches in fromJson match on
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "base")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullablePresetPackageModelAdapter: JsonAdapter<PresetPackageModel> =
      moshi.adapter(PresetPackageModel::class.java, emptySet(), "base")

  @Volatile
  private var constructorRef: Constructor<PresetJsonContentModel>? = null

  override fun fromJson(reader: JsonReader): PresetJsonContentModel? {
    // Bit 0 stands for id and bit 1 for type; a bit that is still set means that parameter takes
    // its default.
    var mask = -1
    var id: String? = null

    var type: String? = null
    var base: PresetPackageModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask = mask and 0x0001.inv()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
              reader)
          mask = mask and 0x0002.inv()
        }
        // base has no default, so it clears no bit; a null value throws here, and an absent key
        // throws missingProperty after the loop.
        2 -> base = nullablePresetPackageModelAdapter.fromJson(reader)
          ?: throw unexpectedNull("base", "base", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xFFFFFFFC is -1 with bits 0 and 1 cleared. Example: an object holding only base leaves mask
    // at -1, so the else branch runs with null id and type as placeholders, and both get their
    // defaults.
    return if (mask == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PresetJsonContentModel(
          id = id as String,
          type = type as String,
          base = base ?: throw missingProperty("base", "base", reader),
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PresetJsonContentModel> = constructorRef ?:
          PresetJsonContentModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          PresetPackageModel::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          id,
          type,
          base ?: throw missingProperty("base", "base", reader),
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PresetJsonContentModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("base")
    nullablePresetPackageModelAdapter.toJson(writer, value.base)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PresetJsonContentModel").append(')') }
}
