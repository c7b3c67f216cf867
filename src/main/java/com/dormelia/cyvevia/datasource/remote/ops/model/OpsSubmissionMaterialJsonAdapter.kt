/*
 * Converts between a JSON object and an OpsSubmissionMaterial with Moshi, reading only the seven
 * names in keyOptions. The platformInfo property travels under the JSON key "tiaozhuandizhi" and
 * is decoded by the OpsSubmissionPlatformInfo adapter. isVip and period are neither read nor
 * written, since the class fixes them itself. subMaterial is optional and assigned after
 * construction.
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

class OpsSubmissionMaterialJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpsSubmissionMaterial>() {
    /**
     * Indices follow this order: "tiaozhuandizhi" is 5 and "subMaterial" 6. Any isVip or period
     * key in the input falls to -1 and is skipped.
     */
    private val keyOptions = JsonReader.Options.of(
        "id",
        "version",
        "hash",
        "name",
        "fieldCode",
        "tiaozhuandizhi",
        "subMaterial",
    )

    /**
     * Shared by all five string fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),"id")
    private val platformInfoAdapter = moshi.adapter<OpsSubmissionPlatformInfo>(
        OpsSubmissionPlatformInfo::class.java,
        emptySet(),
        "tiaozhuandizhi",
    )
    private val subMaterialAdapter = moshi.adapter<List<OpsMaterial>>(
        Types.newParameterizedType(
            List::class.java,
            OpsMaterial::class.java,
        ),
        emptySet(),
        "subMaterial",
    )

    /**
     * Builds the result only after the whole object is read. A null in a required field throws
     * immediately; a required key that is absent throws once the object closes.
     */
    override fun fromJson(reader: JsonReader): OpsSubmissionMaterial {
        reader.beginObject()
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var fieldCode: String? = null
        var platformInfo: OpsSubmissionPlatformInfo? = null
        var subMaterial: List<OpsMaterial>? = null
        // subMaterial keeps its default unless the key is present
        var subMaterialSet = false

        while (reader.hasNext()) {
            when (reader.selectName(keyOptions)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version", reader)
                }
                2 -> {
                    hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hash", "hash", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }
                4 -> {
                    fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode", "fieldCode", reader)
                }
                5 -> {
                    // Both names given to unexpectedNull are the JSON key, so this error reports
                    // "tiaozhuandizhi" rather than platformInfo.
                    platformInfo = platformInfoAdapter.fromJson(reader) ?: throw unexpectedNull("tiaozhuandizhi", "tiaozhuandizhi", reader)
                }
                6 -> {
                    // No null check: an explicit null reaches the result through subMaterialSet.
                    subMaterial = subMaterialAdapter.fromJson(reader)
                    subMaterialSet = true
                }
                -1 -> {
                    // Discards unknown names and their values, e.g. "isVip": true.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in argument order, so an object with only "subMaterial" fails on id
        // first.
        val result = OpsSubmissionMaterial(
            id = id ?: throw missingProperty("id", "id", reader),
            version = version ?: throw missingProperty("version", "version", reader),
            hash = hash ?: throw missingProperty("hash", "hash", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
            platformInfo = platformInfo ?: throw missingProperty("tiaozhuandizhi", "tiaozhuandizhi", reader),
        )
        // Without the key, the constructor's subMaterial stays; otherwise the read value, null
        // included, replaces it.
        if (subMaterialSet) {
            result.subMaterial = subMaterial
        }
        return result
    }

    /**
     * Writes seven names, with platformInfo under "tiaozhuandizhi". A null value is refused.
     */
    override fun toJson(writer: JsonWriter, value: OpsSubmissionMaterial?) {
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
        writer.name("fieldCode")
        stringAdapter.toJson(writer, value.fieldCode)
        writer.name("tiaozhuandizhi")
        platformInfoAdapter.toJson(writer, value.platformInfo)
        writer.name("subMaterial")
        subMaterialAdapter.toJson(writer, value.subMaterial)
        writer.endObject()
    }

    /**
     * Fixed text identifying this adapter when printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OpsSubmissionMaterial)"
}
