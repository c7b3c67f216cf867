/*
 * Converts PresetData to and from a JSON object. fromJson reads keys in any order, skips unknown
 * ones, and clears a mask bit for each defaulted property it reads. After the loop it calls the
 * primary constructor if all six defaulted properties were present. Otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached, and the mask picks which
 * parameters take their defaults. toJson always writes all eight keys in declaration order.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class PresetDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresetData>() {
  /**
   * selectName returns the index in this list, so the numbered when branches in fromJson rely on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "duration", "tracks",
      "version", "fps", "mode", "appVersion", "engineVersion")

  /**
   * This string adapter is shared by id, appVersion and engineVersion, just as the Int adapter
   * below is shared by version, fps and mode.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableFloatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "duration")

  private val nullableListOfPresetTrackAdapter: JsonAdapter<List<PresetTrack>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PresetTrack::class.java), emptySet(),
      "tracks")

  private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "version")

  @Volatile
  private var constructorRef: Constructor<PresetData>? = null

  override fun fromJson(reader: JsonReader): PresetData? {
    // Starts with every bit set. Bit n matches constructor parameter n, and a set bit makes the
    // default-argument constructor ignore the passed value and use the default.
    var mask = -1
    var id: String? = null

    var duration: Float? = null
    var tracks: List<PresetTrack>? = null
    var version: Int? = null
    var fps: Int? = 0
    var mode: Int? = 0
    var appVersion: String? = null
    var engineVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws even for defaulted properties; only an absent key leads to the
          // default.
          id = nullableStringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask = mask and 0x0001.inv()
        }
        // No mask bit is cleared for duration or version, because they have no default; if either
        // is missing, the code throws after the loop.
        1 -> duration =
            nullableFloatAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration",
                reader)
        2 -> {
          tracks = nullableListOfPresetTrackAdapter.fromJson(reader) ?: throw unexpectedNull("tracks", "tracks",
              reader)
          mask = mask and 0x0004.inv()
        }
        3 -> version =
            nullableIntAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                reader)
        4 -> {
          fps = nullableIntAdapter.fromJson(reader) ?: throw unexpectedNull("fps", "fps",
                  reader)
          mask = mask and 0x0010.inv()
        }
        5 -> {
          mode = nullableIntAdapter.fromJson(reader) ?: throw unexpectedNull("mode", "mode",
                  reader)
          mask = mask and 0x0020.inv()
        }
        6 -> {
          appVersion = nullableStringAdapter.fromJson(reader) ?: throw unexpectedNull("appVersion", "appVersion",
                  reader)
          mask = mask and 0x0040.inv()
        }
        7 -> {
          engineVersion = nullableStringAdapter.fromJson(reader) ?: throw unexpectedNull("engineVersion", "engineVersion",
                  reader)
          mask = mask and 0x0080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xFFFFFF0A is -1 with bits 0, 2, 4, 5, 6 and 7 cleared. Example: an object holding only
    // duration, version and fps clears bit 4 alone, leaving 0xFFFFFFEF. The else branch then runs,
    // and id, tracks, mode, appVersion and engineVersion get their defaults.
    return if (mask == 0xFFFFFF0A.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PresetData(
          id = id as String,
          duration = duration ?: throw missingProperty("duration", "duration", reader),
          tracks = tracks as List<PresetTrack>,
          version = version ?: throw missingProperty("version", "version", reader),
          fps = fps!!,
          mode = mode!!,
          appVersion = appVersion as String,
          engineVersion = engineVersion as String,
      )
    } else {
      // The parameter types are the eight properties, then the Int mask and the marker class,
      // matching the default-argument constructor; any change to PresetData's parameters must be
      // mirrored here.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PresetData> = constructorRef ?:
          PresetData::class.java.getDeclaredConstructor(String::class.java, Float::class.java,
          List::class.java, Int::class.java, Int::class.java, Int::class.java,
          String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          id,
          duration ?: throw missingProperty("duration", "duration", reader),
          tracks,
          version ?: throw missingProperty("version", "version", reader),
          fps,
          mode,
          appVersion,
          engineVersion,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PresetData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("duration")
    nullableFloatAdapter.toJson(writer, value.duration)
    writer.name("tracks")
    nullableListOfPresetTrackAdapter.toJson(writer, value.tracks)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value.version)
    writer.name("fps")
    nullableIntAdapter.toJson(writer, value.fps)
    writer.name("mode")
    nullableIntAdapter.toJson(writer, value.mode)
    writer.name("appVersion")
    nullableStringAdapter.toJson(writer, value.appVersion)
    writer.name("engineVersion")
    nullableStringAdapter.toJson(writer, value.engineVersion)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PresetData").append(')') }
}
