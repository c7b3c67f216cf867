/*
 * Converts a JSON object with string members "ios" and "android" to OpsSubmissionPlatformInfo and
 * back through Moshi. fromJson collects both names in any order, skips unknown ones, and builds
 * the value only after the object closes. toJson writes the two names in a fixed order through the
 * same shared string adapter.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil.missingProperty
import json.JsonUtil.unexpectedNull

public class OpsSubmissionPlatformInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpsSubmissionPlatformInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ios", "android")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "ios")

  /**
   * Capacity 47 is the exact length: 21 for "GeneratedJsonAdapter(", 25 for the type name and 1
   * for ')'.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OpsSubmissionPlatformInfo").append(')') }

  public override fun fromJson(reader: JsonReader): OpsSubmissionPlatformInfo {
    var ios: String? = null
    var android: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options (0 for "ios", 1 for "android") or -1 for any
      // other name. A repeated name overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> ios = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ios", "ios", reader)
        1 -> android = stringAdapter.fromJson(reader) ?: throw unexpectedNull("android", "android",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after endObject, so an object lacking either name fails as a
    // whole. An explicit JSON null has already failed inside the loop through unexpectedNull.
    return OpsSubmissionPlatformInfo(
        ios = ios ?: throw missingProperty("ios", "ios", reader),
        android = android ?: throw missingProperty("android", "android", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OpsSubmissionPlatformInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ios")
    stringAdapter.toJson(writer, value_.ios)
    writer.name("android")
    stringAdapter.toJson(writer, value_.android)
    writer.endObject()
  }

    /** The generated adapter's constructor call under the JSON names. */
    private fun OpsSubmissionPlatformInfo(ios: String, android: String) =
        OpsSubmissionPlatformInfo(platformName = ios, jumpUrl = android)
}
