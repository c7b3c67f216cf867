/*
 * Reads and writes one OpsMaterial subtype, OpsVipWelfareInfo, as a flat JSON object with
 * twenty-one required members and an optional "subMaterial" list, using Moshi adapters looked up
 * once in the constructor. fromJson fills one nullable local per member while walking the object,
 * so members may arrive in any order. It builds OpsVipWelfareInfo only after endObject and assigns
 * subMaterial afterwards. toJson casts its argument back to OpsVipWelfareInfo and writes every
 * member, with subMaterial last, in the same order as options.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import us.renbenix.pgops.model.OpsMaterial

public class OpsVipWelfareInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpsMaterial>() {
  /**
   * A name's position in this list is the index selectName returns, and the when branches in
   * fromJson depend on it. Inserting a name shifts every later index; for example, adding one
   * before "subMaterial" would make index 21 a different member.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "hash",
      "name", "fieldCode", "action", "qqType", "qq", "downloadImage", "title", "subtitle",
      "submitTitle", "submitSubtitle", "chat1", "chat1Bold", "chat2", "chat2Bold", "chat3",
      "chat3Bold", "chat4", "chat4Bold", "subMaterial")

  /**
   * One adapter instance serves every non-null String member, from "id" through "chat4Bold".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Requested for the primitive int type and shared by "action" and "qqType".
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "action")

  private val downloadImageAdapter: JsonAdapter<OperationActivityDetailImage> =
      moshi.adapter<OperationActivityDetailImage>(OperationActivityDetailImage::class.java,
      emptySet(), "downloadImage")

  /**
   * The element type is the base OpsMaterial, so each list entry goes through whatever adapter
   * Moshi resolves for that type, not necessarily this one.
   */
  private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> =
      moshi.adapter<List<OpsMaterial>?>(Types.newParameterizedType(List::class.java,
      OpsMaterial::class.java), emptySet(), "subMaterial")

  /**
   * Capacity 39 = 21 for "GeneratedJsonAdapter(" + 17 for "OpsVipWelfareInfo" + 1 for ')'.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OpsVipWelfareInfo").append(')') }

  public override fun fromJson(reader: JsonReader): OpsMaterial {
    var id: String? = null
    var version: String? = null
    var hash: String? = null
    var name: String? = null
    var fieldCode: String? = null
    var action: Int? = null
    var qqType: Int? = null
    var qq: String? = null
    var downloadImage: OperationActivityDetailImage? = null
    var title: String? = null
    var subtitle: String? = null
    var submitTitle: String? = null
    var submitSubtitle: String? = null
    var chat1: String? = null
    var chat1Bold: String? = null
    var chat2: String? = null
    var chat2Bold: String? = null
    var chat3: String? = null
    var chat3Bold: String? = null
    var chat4: String? = null
    var chat4Bold: String? = null
    // subMaterialSet tells an absent "subMaterial" key apart from an explicit null, which the
    // nullable local alone cannot do.
    var subMaterialSet: Boolean = false
    var subMaterial: List<OpsMaterial>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each required branch throws as soon as its value is JSON null. An absent key is caught
      // later by missingProperty, and a repeated key simply overwrites the local.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version",
            "version", reader)
        2 -> hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hash", "hash", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        4 -> fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode",
            "fieldCode", reader)
        5 -> action = intAdapter.fromJson(reader) ?: throw unexpectedNull("action", "action",
            reader)
        6 -> qqType = intAdapter.fromJson(reader) ?: throw unexpectedNull("qqType", "qqType",
            reader)
        7 -> qq = stringAdapter.fromJson(reader) ?: throw unexpectedNull("qq", "qq", reader)
        // downloadImage is a nested object decoded by its own adapter, and a null result fails the
        // same way as the string members.
        8 -> downloadImage = downloadImageAdapter.fromJson(reader) ?: throw
            unexpectedNull("downloadImage", "downloadImage", reader)
        9 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        10 -> subtitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subtitle",
            "subtitle", reader)
        11 -> submitTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("submitTitle",
            "submitTitle", reader)
        12 -> submitSubtitle = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("submitSubtitle", "submitSubtitle", reader)
        13 -> chat1 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat1", "chat1",
            reader)
        14 -> chat1Bold = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat1Bold",
            "chat1Bold", reader)
        15 -> chat2 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat2", "chat2",
            reader)
        16 -> chat2Bold = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat2Bold",
            "chat2Bold", reader)
        17 -> chat3 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat3", "chat3",
            reader)
        18 -> chat3Bold = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat3Bold",
            "chat3Bold", reader)
        19 -> chat4 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat4", "chat4",
            reader)
        20 -> chat4Bold = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chat4Bold",
            "chat4Bold", reader)
        // subMaterial is the only member accepted as null: the adapter result is stored unchecked,
        // and the flag records that the key was seen.
        21 -> {
          subMaterial = subMaterialAdapter.fromJson(reader)
          subMaterialSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, nested objects included, so the reader stays aligned for the
          // next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so every member has been seen. Arguments are
    // evaluated in the order written, so the first absent required key raises the error; an object
    // missing both "hash" and "qq" reports "hash".
    val result: OpsVipWelfareInfo = OpsVipWelfareInfo(
        id = id ?: throw missingProperty("id", "id", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        hash = hash ?: throw missingProperty("hash", "hash", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
        action = action ?: throw missingProperty("action", "action", reader),
        qqType = qqType ?: throw missingProperty("qqType", "qqType", reader),
        qq = qq ?: throw missingProperty("qq", "qq", reader),
        downloadImage = downloadImage ?: throw missingProperty("downloadImage", "downloadImage",
            reader),
        title = title ?: throw missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw missingProperty("subtitle", "subtitle", reader),
        submitTitle = submitTitle ?: throw missingProperty("submitTitle", "submitTitle",
            reader),
        submitSubtitle = submitSubtitle ?: throw missingProperty("submitSubtitle",
            "submitSubtitle", reader),
        chat1 = chat1 ?: throw missingProperty("chat1", "chat1", reader),
        chat1Bold = chat1Bold ?: throw missingProperty("chat1Bold", "chat1Bold", reader),
        chat2 = chat2 ?: throw missingProperty("chat2", "chat2", reader),
        chat2Bold = chat2Bold ?: throw missingProperty("chat2Bold", "chat2Bold", reader),
        chat3 = chat3 ?: throw missingProperty("chat3", "chat3", reader),
        chat3Bold = chat3Bold ?: throw missingProperty("chat3Bold", "chat3Bold", reader),
        chat4 = chat4 ?: throw missingProperty("chat4", "chat4", reader),
        chat4Bold = chat4Bold ?: throw missingProperty("chat4Bold", "chat4Bold", reader)
    )
    // subMaterial is not a constructor parameter, so it is assigned on the built object, and only
    // when the key appeared. An absent key leaves the property as construction set it, while an
    // explicit null overwrites it with null.
    return result.apply {
      if (subMaterialSet) {
        this.subMaterial = subMaterial
      }
    }
  }

  /**
   * Writes from the OpsVipWelfareInfo properties rather than from the base type, so the output
   * matches what fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: OpsMaterial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The cast lets the body read subtype members. Any other OpsMaterial subtype fails here with
    // ClassCastException before anything is written.
    value_ as OpsVipWelfareInfo
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value_.fieldCode)
    writer.name("action")
    intAdapter.toJson(writer, value_.action)
    writer.name("qqType")
    intAdapter.toJson(writer, value_.qqType)
    writer.name("qq")
    stringAdapter.toJson(writer, value_.qq)
    writer.name("downloadImage")
    downloadImageAdapter.toJson(writer, value_.downloadImage)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("submitTitle")
    stringAdapter.toJson(writer, value_.submitTitle)
    writer.name("submitSubtitle")
    stringAdapter.toJson(writer, value_.submitSubtitle)
    writer.name("chat1")
    stringAdapter.toJson(writer, value_.chat1)
    writer.name("chat1Bold")
    stringAdapter.toJson(writer, value_.chat1Bold)
    writer.name("chat2")
    stringAdapter.toJson(writer, value_.chat2)
    writer.name("chat2Bold")
    stringAdapter.toJson(writer, value_.chat2Bold)
    writer.name("chat3")
    stringAdapter.toJson(writer, value_.chat3)
    writer.name("chat3Bold")
    stringAdapter.toJson(writer, value_.chat3Bold)
    writer.name("chat4")
    stringAdapter.toJson(writer, value_.chat4)
    writer.name("chat4Bold")
    stringAdapter.toJson(writer, value_.chat4Bold)
    // subMaterial is passed to the list adapter even when null, and it comes last, matching its
    // index 21 in options.
    writer.name("subMaterial")
    subMaterialAdapter.toJson(writer, value_.subMaterial)
    writer.endObject()
  }
}
