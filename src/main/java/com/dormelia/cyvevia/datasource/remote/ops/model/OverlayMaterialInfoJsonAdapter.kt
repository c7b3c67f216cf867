/*
 * Reads and writes OverlayMaterialInfo, an OpsMaterial subtype, as a JSON object, using Moshi
 * adapters looked up once in the constructor. fromJson gathers each member into a nullable local
 * in any order, then builds the object after endObject, so all required members are checked
 * together. subMaterial is not a constructor argument and is set afterwards, only if its key was
 * present. toJson casts back to OverlayMaterialInfo and writes the members in options order. The
 * JSON name "iconName" is carried by the property icon in both directions.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import us.renbenix.pgops.model.OpsIcon
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

public class OverlayMaterialInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpsMaterial>() {
  /**
   * Indices 0 to 12 from selectName match the when branches below, with "iconName" at 7 and
   * "subMaterial" at 12, so this list and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "hash", "name",
      "isVip", "period", "fieldCode", "iconName", "isTest", "titleName",
      "dynamicNewMaterialModeId", "hierarchy", "subMaterial")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isVip")

  private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
      moshi.adapter<OpsMaterialPeriod>(OpsMaterialPeriod::class.java, emptySet(), "period")

  private val iconAdapter: JsonAdapter<OpsIcon> = moshi.adapter<OpsIcon>(OpsIcon::class.java,
      emptySet(), "iconName")

  /**
   * Kept apart from stringAdapter because dynamicNewMaterialModeId is the one String member
   * allowed to be null.
   */
  private val dynamicNewMaterialModeIdAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "dynamicNewMaterialModeId")

  private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> =
      moshi.adapter<List<OpsMaterial>?>(Types.newParameterizedType(List::class.java,
      OpsMaterial::class.java), emptySet(), "subMaterial")

  /**
   * Capacity 41 = 21 for "GeneratedJsonAdapter(" + 19 for "OverlayMaterialInfo" + 1 for ')'.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OverlayMaterialInfo").append(')') }

  public override fun fromJson(reader: JsonReader): OpsMaterial {
    var id: String? = null
    var version: String? = null
    var hash: String? = null
    var name: String? = null
    var isVip: Boolean? = null
    var period: OpsMaterialPeriod? = null
    var fieldCode: String? = null
    var iconName: OpsIcon? = null
    var isTest: String? = null
    var titleName : String? = null
    var dynamicNewMaterialModeId : String? = null
    var hierarchy : String? = null
    // Marks whether "subMaterial" appeared, since a null local cannot tell an absent key from an
    // explicit null.
    var subMaterialSet: Boolean = false
    var subMaterial: List<OpsMaterial>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version",
            "version", reader)
        2 -> hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hash", "hash", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        // A JSON null for isVip is an error here and never becomes false.
        4 -> isVip = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVip", "isVip",
            reader)
        5 -> period = periodAdapter.fromJson(reader) ?: throw unexpectedNull("period", "period",
            reader)
        6 -> fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode",
            "fieldCode", reader)
        7 -> iconName = iconAdapter.fromJson(reader) ?: throw unexpectedNull("iconName", "iconName",
            reader)
        8 -> isTest = stringAdapter.fromJson(reader) ?: throw unexpectedNull("isTest", "isTest",
            reader)
        9 -> titleName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("titleName", "titleName",
            reader)
        // There is no null check, so a JSON null and an absent key both leave
        // dynamicNewMaterialModeId null, and the constructor accepts that.
        10 -> dynamicNewMaterialModeId = dynamicNewMaterialModeIdAdapter.fromJson(reader)
        11 -> hierarchy = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hierarchy", "hierarchy",
            reader)
        12 -> {
          subMaterial = subMaterialAdapter.fromJson(reader)
          subMaterialSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required members are checked in argument order, so an object lacking both "period" and
    // "iconName" reports "period". A missing icon is reported under its JSON name "iconName", not
    // under the property name.
    val result: OverlayMaterialInfo = OverlayMaterialInfo(
        id = id ?: throw missingProperty("id", "id", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        hash = hash ?: throw missingProperty("hash", "hash", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        isVip = isVip ?: throw missingProperty("isVip", "isVip", reader),
        period = period ?: throw missingProperty("period", "period", reader),
        fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
        icon = iconName ?: throw missingProperty("iconName", "iconName", reader),
        isTest = isTest ?: throw missingProperty("isTest", "isTest", reader),
        titleName = titleName ?: throw missingProperty("titleName", "titleName", reader),
        dynamicNewMaterialModeId = dynamicNewMaterialModeId,
        hierarchy = hierarchy ?: throw missingProperty("hierarchy", "hierarchy", reader),
    )
    // Applied after construction and only when the key was read. An explicit null therefore sets
    // subMaterial to null, while an absent key leaves it untouched.
    return result.apply {
      if (subMaterialSet) {
        this.subMaterial = subMaterial
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OpsMaterial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Only OverlayMaterialInfo values can be written; another OpsMaterial subtype throws
    // ClassCastException before beginObject.
    value_ as OverlayMaterialInfo
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("isVip")
    booleanAdapter.toJson(writer, value_.isVip)
    writer.name("period")
    periodAdapter.toJson(writer, value_.period)
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value_.fieldCode)
    // The icon property is written under "iconName", the same name fromJson reads, so this adapter
    // can read its own output back.
    writer.name("iconName")
    iconAdapter.toJson(writer, value_.icon)
    writer.name("isTest")
    stringAdapter.toJson(writer, value_.isTest)
    writer.name("titleName")
    stringAdapter.toJson(writer, value_.titleName)
    writer.name("dynamicNewMaterialModeId")
    dynamicNewMaterialModeIdAdapter.toJson(writer, value_.dynamicNewMaterialModeId)
    writer.name("hierarchy")
    stringAdapter.toJson(writer, value_.hierarchy)
    writer.name("subMaterial")
    subMaterialAdapter.toJson(writer, value_.subMaterial)
    writer.endObject()
  }
}
