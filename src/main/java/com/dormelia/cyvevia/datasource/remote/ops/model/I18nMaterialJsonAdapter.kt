/*
 * Converts I18nMaterial to and from JSON for Moshi. fromJson collects known keys into nullable
 * locals, ignores the rest and requires all eight constructor values. It then sets subMaterial
 * only when its key was read. toJson emits all nine properties in a fixed order, and four adapters
 * obtained from Moshi at construction do the per-value work.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

class I18nMaterialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<I18nMaterial>() {
  /**
   * Index order here drives the when branches below: "title" is 7 and "subMaterial" 8, so an
   * inserted name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "hash", "name",
      "isVip", "period", "fieldCode", "title", "subMaterial")

  /**
   * Shared by the six string keys; "id" only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isVip")

  private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
      moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

  private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> =
      moshi.adapter(newParameterizedType(List::class.java, OpsMaterial::class.java), emptySet(),
      "subMaterial")

  override fun fromJson(reader: JsonReader): I18nMaterial {
    var id: String? = null
    var version: String? = null
    var hash: String? = null
    var name: String? = null
    var isVip: Boolean? = null
    var period: OpsMaterialPeriod? = null
    var fieldCode: String? = null
    var title: String? = null
    var subMaterial: List<OpsMaterial>? = null
    // Distinguishes an absent subMaterial key from one present with a null value, which the list
    // variable alone cannot do.
    var subMaterialSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null in any required key throws immediately via unexpectedNull; a repeated key keeps
        // its last value.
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
        7 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        // No null check: whatever the list adapter returns, null included, is kept, and the key
        // counts as set.
        8 -> {
          subMaterial = subMaterialAdapter.fromJson(reader)
          subMaterialSet = true
        }
        -1 -> {
          // Skipping both the name and the value, however deeply nested, keeps the reader aligned
          // on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys are reported here, only after endObject, through missingProperty; a
    // body without "title" fails naming title.
    return I18nMaterial(
        id = id ?: throw missingProperty("id", "id", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        hash = hash ?: throw missingProperty("hash", "hash", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        isVip = isVip ?: throw missingProperty("isVip", "isVip", reader),
        period = period ?: throw missingProperty("period", "period", reader),
        fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
        title = title ?: throw missingProperty("title", "title", reader)
    ).apply {
      // Assigned after construction because subMaterial belongs to OpsMaterial rather than this
      // constructor; without the flag check an absent key would overwrite the base value with
      // null.
      if (subMaterialSet) {
        this.subMaterial = subMaterial
      }
    }
  }

  /**
   * A null value throws; nullSafe() is the way to write nullable I18nMaterial values.
   */
  override fun toJson(writer: JsonWriter, value: I18nMaterial?) {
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
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subMaterial")
    subMaterialAdapter.toJson(writer, value.subMaterial)
    writer.endObject()
  }

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(I18nMaterial)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("I18nMaterial").append(')')
  }
}
