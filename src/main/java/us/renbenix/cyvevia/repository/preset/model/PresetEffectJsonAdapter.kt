/*
 * Converts PresetEffect to and from a JSON object. fromJson matches keys through options, skips
 * unknown ones and clears a mask bit for each defaulted property it reads. If all three defaulted
 * keys appeared, it builds the object with the primary constructor; otherwise it uses the cached
 * default-argument constructor so the absent ones take their defaults. toJson writes all four
 * keys.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class PresetEffectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresetEffect>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "properties",
      "serverId", "versionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enable")

  /**
   * properties uses a nullable list adapter, so a JSON null is kept as null instead of throwing as
   * it does for the other keys.
   */
  private val nullableListOfNamedAttributeValueAdapter:
      JsonAdapter<List<NamedAttributeValue>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      NamedAttributeValue::class.java), emptySet(), "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serverId")

  @Volatile
  private var constructorRef: Constructor<PresetEffect>? = null
  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("PresetEffect").append(')') }

  override fun fromJson(reader: JsonReader): PresetEffect? {
    // All bits are set at the start; bits 0, 2 and 3 stand for enable, serverId and versionId, the
    // defaulted parameters.
    var mask = 0xFFFFFFFF.toInt()
    // The false here is only a placeholder: it reaches the constructor only when bit 0 is still
    // set, and then the default true is used.
    var enable: Boolean? = false
    var properties: List<NamedAttributeValue>? = null
    var serverId: String? = null
    var versionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enable", "enable", reader)
          mask = mask and 0x0001.inv()
        }
        // properties clears no bit since it has no default; an absent key simply leaves it null on
        // either constructor path.
        1 -> properties = nullableListOfNamedAttributeValueAdapter.fromJson(reader)
        2 -> {
          serverId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serverId", "serverId", reader)
          mask = mask and 0x0004.inv()
        }
        3 -> {
          versionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("versionId", "versionId", reader)
          mask = mask and 0x0008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF2 is -1 with bits 0, 2 and 3 cleared. Example: an object with only enable and
    // serverId leaves 0xFFFFFFFA, so the else branch runs, versionId gets its default and
    // properties stays null.
    return if (mask == 0xFFFFFFF2.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PresetEffect(
          enable = enable!!,
          properties = properties,
          serverId = serverId as String,
          versionId = versionId as String,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PresetEffect> = constructorRef ?:
          PresetEffect::class.java.getDeclaredConstructor(Boolean::class.java, List::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          enable,
          properties,
          serverId,
          versionId,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PresetEffect?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value.enable)
    writer.name("properties")
    nullableListOfNamedAttributeValueAdapter.toJson(writer, value.properties)
    writer.name("serverId")
    stringAdapter.toJson(writer, value.serverId)
    writer.name("versionId")
    stringAdapter.toJson(writer, value.versionId)
    writer.endObject()
  }
}
