/*
 * Reads and writes UnityEffectData as a JSON object with the keys pkgTracks, pkgTime and pkgInfo.
 * fromJson collects values in any key order and skips unknown keys. It builds the object only
 * after the whole object is consumed, so a missing pkgTracks is detected after everything has been
 * read. toJson writes the three keys in a fixed order.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class UnityEffectDataJsonAdapter(moshi: Moshi) : JsonAdapter<UnityEffectData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pkgTracks", "pkgTime","pkgInfo")

  private val pkgTracksAdapter: JsonAdapter<List<UnityPkgTrack>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnityPkgTrack::class.java),
      emptySet(), "pkgTracks")

  /**
   * The boxed Double type lets this adapter accept and return null for pkgTime.
   */
  private val pkgTimeAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "pkgTime")

  private val pkgInfoAdapter: JsonAdapter<UnityPkgInfo?> = moshi.adapter(UnityPkgInfo::class.java,
    emptySet(), "pkgInfo")
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UnityEffectData").append(')') }

  public override fun fromJson(reader: JsonReader): UnityEffectData {
    var pkgTracks: List<UnityPkgTrack>? = null
    var pkgTime: Double? = null
    var pkgInfo: UnityPkgInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for pkgTracks throws unexpectedNull at once, because the list is
        // non-null in UnityEffectData.
        0 -> pkgTracks =
            pkgTracksAdapter.fromJson(reader) ?: throw unexpectedNull("pkgTracks", "pkgTracks",
            reader)
        1 -> pkgTime = pkgTimeAdapter.fromJson(reader)
        2 -> pkgInfo = pkgInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the pkgTracks key never appeared, the local is still null and missingProperty is thrown
    // here; pkgTime and pkgInfo simply stay null when absent.
    return UnityEffectData(
        pkgTracks = pkgTracks ?: throw missingProperty("pkgTracks", "pkgTracks", reader),
        pkgTime = pkgTime,
      pkgInfo = pkgInfo
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UnityEffectData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pkgTracks")
    pkgTracksAdapter.toJson(writer, value.pkgTracks)
    writer.name("pkgTime")
    pkgTimeAdapter.toJson(writer, value.pkgTime)
    writer.name("pkgInfo")
    pkgInfoAdapter.toJson(writer, value.pkgInfo)
    writer.endObject()
  }
}
