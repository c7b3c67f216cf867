/*
 * Reads and writes CompositionContentEntity as a flat JSON object with six keys, using Int, Float
 * and Boolean adapters obtained from Moshi. fromJson matches each key by its position in options,
 * keeps values in locals, and records in mask0 whether volume and hasPreRenderResult were present.
 * If both were present it calls the primary constructor. Otherwise it calls the default-argument
 * constructor, found by reflection once and cached in constructorRef, so the class defaults fill
 * the gaps.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

internal class CompositionContentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompositionContentEntity>() {
  /**
   * Positions here are the indices selectName returns, so reordering names means renumbering the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("volume", "duration", "frameRate", "frameWidth", "frameHeight",
      "hasPreRenderResult")

  /**
   * Shared by volume, frameWidth and frameHeight; floatAdapter likewise serves both duration and
   * frameRate.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "volume")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasPreRenderResult")

  /**
   * Volatile so a constructor found by one thread is seen by others; two threads may still both
   * look it up, and either result ends up stored.
   */
  @Volatile
  private var constructorRef: Constructor<CompositionContentEntity>? = null

  override fun fromJson(reader: JsonReader): CompositionContentEntity {
    // Only volume and hasPreRenderResult start non-null; these placeholders reach the default
    // constructor only when their mask bit is still set, and in that case the constructor's
    // default is used instead.
    var volume: Int? = 0
    var duration: Float? = null
    var frameRate: Float? = null
    var frameWidth: Int? = null
    var frameHeight: Int? = null
    var hasPreRenderResult: Boolean? = false
    // Starts with every bit set; bit 0 stands for volume and bit 5 for hasPreRenderResult,
    // matching their constructor positions, and a bit is cleared once that key has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          volume = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("volume", "volume",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> duration = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("duration",
            "duration", reader)
        2 -> frameRate = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frameRate",
            "frameRate", reader)
        3 -> frameWidth = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frameWidth",
            "frameWidth", reader)
        4 -> frameHeight = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frameHeight",
            "frameHeight", reader)
        5 -> {
          hasPreRenderResult = booleanAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("hasPreRenderResult", "hasPreRenderResult", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffde is all bits but 0 and 5. Example: JSON without hasPreRenderResult leaves mask0 at
    // 0xfffffffe, so the else branch passes that mask and the constructor supplies its default.
    if (mask0 == 0xffffffde.toInt()) {
      return CompositionContentEntity(
        volume = volume!!,
        duration = duration ?: throw JsonUtil.missingProperty("duration", "duration", reader),
        frameRate = frameRate ?: throw JsonUtil.missingProperty("frameRate", "frameRate", reader),
        frameWidth = frameWidth ?: throw JsonUtil.missingProperty("frameWidth", "frameWidth",
            reader),
        frameHeight = frameHeight ?: throw JsonUtil.missingProperty("frameHeight", "frameHeight",
            reader),
        hasPreRenderResult = hasPreRenderResult!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CompositionContentEntity::class.java.getDeclaredConstructor(Int::class.java,
          Float::class.java, Float::class.java, Int::class.java, Int::class.java, Boolean::class.java,
          Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // duration, frameRate, frameWidth and frameHeight have no mask bit, so a missing key throws
      // in either branch; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          volume,
          duration ?: throw JsonUtil.missingProperty("duration", "duration", reader),
          frameRate ?: throw JsonUtil.missingProperty("frameRate", "frameRate", reader),
          frameWidth ?: throw JsonUtil.missingProperty("frameWidth", "frameWidth", reader),
          frameHeight ?: throw JsonUtil.missingProperty("frameHeight", "frameHeight", reader),
          hasPreRenderResult,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CompositionContentEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("volume")
    intAdapter.toJson(writer, value.volume)
    writer.name("duration")
    floatAdapter.toJson(writer, value.duration)
    writer.name("frameRate")
    floatAdapter.toJson(writer, value.frameRate)
    writer.name("frameWidth")
    intAdapter.toJson(writer, value.frameWidth)
    writer.name("frameHeight")
    intAdapter.toJson(writer, value.frameHeight)
    writer.name("hasPreRenderResult")
    booleanAdapter.toJson(writer, value.hasPreRenderResult)
    writer.endObject()
  }

  /**
   * Capacity 46 is the exact length: 21 for GeneratedJsonAdapter(, 24 for the class name, 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CompositionContentEntity").append(')')
    }
}
