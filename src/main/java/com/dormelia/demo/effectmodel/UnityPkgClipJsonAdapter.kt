/*
 * Converts UnityPkgClip to and from JSON. Only "pkgClipGuid" is required, while pkgStart, pkgEnd
 * and pkgEffects may be absent or null. fromJson collects each recognised key into a local in one
 * pass and builds the clip after endObject. toJson writes all four keys in declaration order and
 * hands any nulls to the field adapters.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnityPkgClipJsonAdapter(moshi: Moshi) : JsonAdapter<UnityPkgClip>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("pkgClipGuid", "pkgStart", "pkgEnd", "pkgEffects")

  private val pkgClipGuidAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "pkgClipGuid")

  /**
   * The boxed Double type lets a JSON null come back as null. This one adapter is shared by
   * pkgStart and pkgEnd.
   */
  private val doubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "pkgStart")

  /**
   * Built from a parameterized List<UnityPkgEffect> type so that Moshi resolves the element
   * adapter for each effect in the array.
   */
  private val pkgEffectsAdapter: JsonAdapter<List<UnityPkgEffect>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnityPkgEffect::class.java),
          emptySet(), "pkgEffects")

  override fun fromJson(reader: JsonReader): UnityPkgClip {
    var pkgClipGuid: String? = null
    var pkgStart: Double? = null
    var pkgEnd: Double? = null
    var pkgEffects: List<UnityPkgEffect>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pkgClipGuid = pkgClipGuidAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pkgClipGuid", "pkgClipGuid", reader)
        // A null or missing value stays null, so {"pkgClipGuid":"a"} gives null for pkgStart,
        // pkgEnd and pkgEffects.
        1 -> pkgStart = doubleAdapter.fromJson(reader)
        2 -> pkgEnd = doubleAdapter.fromJson(reader)
        3 -> pkgEffects = pkgEffectsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnityPkgClip(
        pkgClipGuid = pkgClipGuid ?:
            throw Util.missingProperty("pkgClipGuid", "pkgClipGuid", reader), pkgStart = pkgStart,
        pkgEnd = pkgEnd, pkgEffects = pkgEffects)
  }

  override fun toJson(writer: JsonWriter, value: UnityPkgClip?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pkgClipGuid")
    pkgClipGuidAdapter.toJson(writer, value.pkgClipGuid)
    writer.name("pkgStart")
    doubleAdapter.toJson(writer, value.pkgStart)
    writer.name("pkgEnd")
    doubleAdapter.toJson(writer, value.pkgEnd)
    writer.name("pkgEffects")
    pkgEffectsAdapter.toJson(writer, value.pkgEffects)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UnityPkgClip)"
}
