/*
 * Converts ParticleInfoEntity to and from a JSON object whose four keys are all required and
 * non-null. The two nested file records are read and written by a ResFileInfoEntity adapter taken
 * from the Moshi instance, so their own JSON shape is decided there. The two integers go through
 * the primitive int adapter. The entity has no constructor defaults, so it is always built
 * directly, with no bit mask or reflection.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticleInfoEntityJsonAdapter(moshi: Moshi) :
  JsonAdapter<ParticleInfoEntity>() {
  /**
   * Index 0 is material and 1 is unityTexture, both handled by the nested adapter; 2 and 3 are the
   * integers. The when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("material", "unityTexture",
      "unityTextureDescX", "unityTextureDescY")

  /**
   * One adapter handles both material and unityTexture. It consumes each nested object completely
   * before the loop reads the next key.
   */
  private val particleResFileInfoEntityAdapter: JsonAdapter<ResFileInfoEntity> =
      moshi.adapter(ResFileInfoEntity::class.java, emptySet(), "material")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "unityTextureDescX")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ParticleInfoEntity {
    reader.beginObject()
    var material: ResFileInfoEntity? = null
    var unityTexture: ResFileInfoEntity? = null
    var unityTextureDescX: Int? = null
    var unityTextureDescY: Int? = null
    // Keys may come in any order, and a repeated key overwrites the earlier value. Unknown keys
    // are skipped together with their whole value, even a nested one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> material = particleResFileInfoEntityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("material", "material", reader)
        1 -> unityTexture = particleResFileInfoEntityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("unityTexture", "unityTexture", reader)
        2 -> unityTextureDescX = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("unityTextureDescX", "unityTextureDescX", reader)
        3 -> unityTextureDescY = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("unityTextureDescY", "unityTextureDescY", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only here, after endObject, and checked in declaration order. If
    // several are absent, the first one, material, is the one named.
    return ParticleInfoEntity(
        material = material ?: throw Util.missingProperty("material", "material", reader),
        unityTexture = unityTexture ?: throw Util.missingProperty("unityTexture", "unityTexture", reader),
        unityTextureDescX = unityTextureDescX ?: throw Util.missingProperty("unityTextureDescX", "unityTextureDescX", reader),
        unityTextureDescY = unityTextureDescY ?: throw Util.missingProperty("unityTextureDescY", "unityTextureDescY", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ParticleInfoEntity?) {
    // A null entity throws here instead of writing JSON null; callers needing null support wrap
    // the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The nested records are written through the same adapter that reads them, so output can be
    // read back by fromJson.
    writer.name("material")
    particleResFileInfoEntityAdapter.toJson(writer, value.material)
    writer.name("unityTexture")
    particleResFileInfoEntityAdapter.toJson(writer, value.unityTexture)
    writer.name("unityTextureDescX")
    intAdapter.toJson(writer, value.unityTextureDescX)
    writer.name("unityTextureDescY")
    intAdapter.toJson(writer, value.unityTextureDescY)
    writer.endObject()
  }

  /**
   * The capacity of 40 is the exact length: a 21-character prefix, the 18-character name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ParticleInfoEntity").append(')') }
}
