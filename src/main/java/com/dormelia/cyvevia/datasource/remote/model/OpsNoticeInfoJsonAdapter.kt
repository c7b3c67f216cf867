/*
 * Converts OpsNoticeInfo to and from JSON for Moshi. fromJson reads each known key into a local
 * nullable slot and skips any other key. It then builds the object, demanding all eleven
 * constructor values, and applies subMaterial afterwards only if that key appeared. toJson writes
 * every property, subMaterial included, in a fixed order, delegating values to four adapters
 * fetched once from Moshi in the constructor.
 */
package com.dormelia.cyvevia.datasource.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

class OpsNoticeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpsNoticeInfo>() {
  /**
   * The position of each name is the index selectName returns, so "title" yields 8 and
   * "subMaterial" 11; reordering this list means renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "hash", "name",
      "isVip", "period", "fieldCode", "text", "title", "type", "summary", "subMaterial")

  /**
   * One String adapter serves all nine string keys in both directions; the trailing "id" is only
   * the name Moshi reports if the lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isVip")

  private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
      moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

  /**
   * Declared with a nullable list type, matching fromJson, which stores its result without a null
   * check.
   */
  private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> =
      moshi.adapter(newParameterizedType(List::class.java, OpsMaterial::class.java), emptySet(),
      "subMaterial")

  override fun fromJson(reader: JsonReader): OpsNoticeInfo {
    var id: String? = null
    var version: String? = null
    var hash: String? = null
    var name: String? = null
    var isVip: Boolean? = null
    var period: OpsMaterialPeriod? = null
    var fieldCode: String? = null
    var text: String? = null
    var title: String? = null
    var type: String? = null
    var summary: String? = null
    var subMaterial: List<OpsMaterial>? = null
    // Tracks whether the key appeared at all, since a null subMaterial alone cannot tell an absent
    // key from an explicit JSON null.
    var subMaterialSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one; a present key with a JSON
      // null value fails at once through unexpectedNull.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                reader)
        2 -> hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hash", "hash", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        4 -> isVip = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVip", "isVip",
            reader)
        5 -> period = periodAdapter.fromJson(reader) ?: throw unexpectedNull("period", "period",
            reader)
        6 -> fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode",
            "fieldCode", reader)
        7 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
        8 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        9 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        10 -> summary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("summary", "summary",
            reader)
        11 -> {
          subMaterial = subMaterialAdapter.fromJson(reader)
          subMaterialSet = true
        }
        -1 -> {
          // Unknown keys are dropped: the name and its whole value, nested or not, are consumed so
          // the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required key that never appeared fails here through missingProperty, after the object
    // has been fully read; a body lacking only "summary" throws naming summary.
    return OpsNoticeInfo(
        id = id ?: throw missingProperty("id", "id", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        hash = hash ?: throw missingProperty("hash", "hash", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        isVip = isVip ?: throw missingProperty("isVip", "isVip", reader),
        period = period ?: throw missingProperty("period", "period", reader),
        fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
        text = text ?: throw missingProperty("text", "text", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        summary = summary ?: throw missingProperty("summary", "summary", reader)
    ).apply {
      // subMaterial is not a constructor parameter, so it is assigned after construction, and only
      // when the key was present, leaving OpsMaterial's own initial value otherwise.
      if (subMaterialSet) {
        this.subMaterial = subMaterial
      }
    }
  }

  /**
   * Rejects a null value outright; callers needing nulls must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: OpsNoticeInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("isVip")
    booleanAdapter.toJson(writer, value.isVip)
    writer.name("period")
    periodAdapter.toJson(writer, value.period)
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value.fieldCode)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("summary")
    stringAdapter.toJson(writer, value.summary)
    writer.name("subMaterial")
    subMaterialAdapter.toJson(writer, value.subMaterial)
    writer.endObject()
  }

  /**
   * The capacity 35 is the exact length of "GeneratedJsonAdapter(OpsNoticeInfo)": 21 + 13 + 1
   * characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OpsNoticeInfo").append(')')
  }
}
