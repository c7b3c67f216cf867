/*
 * Converts AudioContentEntity to and from JSON with Moshi. Reading collects each field into a
 * local, then builds the entity. When all three fields that have defaults were present, it calls
 * the constructor directly. Otherwise it calls Kotlin's defaults constructor by reflection,
 * passing a bit mask that names the omitted fields. Writing always emits all seven fields in a
 * fixed order.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 * AudioContentEntity Json Adapter
 */
public class AudioContentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudioContentEntity>() {
  /**
   * The order of these names sets the index selectName returns, and the when branches in fromJson
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("frameCount", "duration",
      "sampleRate", "sampleFormat", "volume", "fadeIn", "fadeOut")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "frameCount")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sampleFormat")

  /**
   * Cached reflective constructor. Two threads racing here just both look it up, and either result
   * works.
   */
  @Volatile
  private var constructorRef: Constructor<AudioContentEntity>? = null

  public override fun fromJson(reader: JsonReader): AudioContentEntity {
    // The required fields start as null so that a key missing from the JSON can be told apart from
    // a real value.
    var frameCount: Int? = null
    var duration: Float? = null
    var sampleRate: Int? = null
    var sampleFormat: String? = null
    // These starting values match the class defaults, but the constructor call decides what is
    // actually used.
    var volume: Int = 100
    var fadeIn: Float = 0f
    var fadeOut: Float = 0f
    // One bit per constructor parameter. The bits for volume (0x10), fadeIn (0x20) and fadeOut
    // (0x40) are cleared when their key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options. If a key appears twice, the last value
      // wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any field throws rather than being taken as absent.
          frameCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("frameCount",
              "frameCount", reader)
        }
        1 -> {
          duration = floatAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration",
              reader)
        }
        2 -> {
          sampleRate = intAdapter.fromJson(reader) ?: throw unexpectedNull("sampleRate",
              "sampleRate", reader)
        }
        3 -> {
          sampleFormat = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sampleFormat",
              "sampleFormat", reader)
        }
        4 -> {
          volume = intAdapter.fromJson(reader) ?: throw unexpectedNull("volume", "volume", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          fadeIn = floatAdapter.fromJson(reader) ?: throw unexpectedNull("fadeIn", "fadeIn", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          fadeOut = floatAdapter.fromJson(reader) ?: throw unexpectedNull("fadeOut", "fadeOut",
              reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff8f is all bits set with 0x70 cleared, meaning all three defaulted fields were read.
    // For example, if only volume and fadeIn were present, mask0 is 0xffffffcf, and the reflective
    // path runs with the fadeOut bit still set.
    if (mask0 == 0xffffff8f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AudioContentEntity(
          frameCount = frameCount ?: throw missingProperty("frameCount", "frameCount", reader),
          duration = duration ?: throw missingProperty("duration", "duration", reader),
          sampleRate = sampleRate ?: throw missingProperty("sampleRate", "sampleRate", reader),
          sampleFormat = sampleFormat ?: throw missingProperty("sampleFormat", "sampleFormat",
              reader),
          volume = volume,
          fadeIn = fadeIn,
          fadeOut = fadeOut
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      // The signature is the seven fields, then an Int mask, then the marker type. This is the
      // shape of Kotlin's defaults constructor.
      if (localConstructor == null) {
        localConstructor = AudioContentEntity::class.java.getDeclaredConstructor(
            Int::class.java,
            Float::class.java,
            Int::class.java,
            String::class.java,
            Int::class.java,
            Float::class.java,
            Float::class.java,
            Int::class.java,
            DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      }
      // Set bits in mask0 make the constructor ignore the passed value for those fields and use
      // the class default. If several required fields are missing, the first one in argument order
      // is the one reported.
      return localConstructor.newInstance(
          frameCount ?: throw missingProperty("frameCount", "frameCount", reader),
          duration ?: throw missingProperty("duration", "duration", reader),
          sampleRate ?: throw missingProperty("sampleRate", "sampleRate", reader),
          sampleFormat ?: throw missingProperty("sampleFormat", "sampleFormat", reader),
          volume,
          fadeIn,
          fadeOut,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected. Nullable writes have to go through nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: AudioContentEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frameCount")
    intAdapter.toJson(writer, value.frameCount)
    writer.name("duration")
    floatAdapter.toJson(writer, value.duration)
    writer.name("sampleRate")
    intAdapter.toJson(writer, value.sampleRate)
    writer.name("sampleFormat")
    stringAdapter.toJson(writer, value.sampleFormat)
    writer.name("volume")
    intAdapter.toJson(writer, value.volume)
    writer.name("fadeIn")
    floatAdapter.toJson(writer, value.fadeIn)
    writer.name("fadeOut")
    floatAdapter.toJson(writer, value.fadeOut)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AudioContentEntity").append(')')
  }
}
