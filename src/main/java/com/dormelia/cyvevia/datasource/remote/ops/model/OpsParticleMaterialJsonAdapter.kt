/*
 * Converts between a JSON object and an OpsParticleMaterial with Moshi. fromJson matches each name
 * against keyOptions by position and reads its value through a child adapter fetched once from the
 * Moshi instance. After the object closes, it builds the result and throws for any required field
 * that never appeared; subMaterial is the only optional field and is assigned afterwards. The
 * result is built through the private OpsParticleMaterial helper at the end of the class, which
 * passes the JSON-named values to the constructor's own parameter names. toJson writes every field
 * back in one fixed order.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil.missingProperty
import json.JsonUtil.unexpectedNull
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * Every field is a val set at construction, and each read keeps its progress in fromJson's locals,
 * so one instance can serve any number of objects.
 */
class OpsParticleMaterialJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpsParticleMaterial>() {
    /**
     * Each name's position is the number selectName returns for it and the when branch that
     * handles it, e.g. "type" is 10 and "subMaterial" 14. Inserting or reordering a name means
     * renumbering those branches.
     */
    private val keyOptions = JsonReader.Options.of(
        "id",
        "version",
        "hash",
        "name",
        "isVip",
        "period",
        "fieldCode",
        "coverUrl",
        "materialUrl",
        "materialName",
        "type",
        "unityTexture",
        "unityTextureDescX",
        "unityTextureDescY",
        "subMaterial",
    )

    /**
     * The String adapter is shared by id, version, hash, name, fieldCode and materialName. The
     * "id" given at lookup does not tie it to that field.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),"id")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),"isVip")
    private val periodAdapter = moshi.adapter<OpsMaterialPeriod>(OpsMaterialPeriod::class.java, emptySet(),"period")
    /**
     * Shared by coverUrl, materialUrl and unityTexture.
     */
    private val fileInfoAdapter = moshi.adapter<OpsFileInfo>(OpsFileInfo::class.java, emptySet(),"coverUrl")
    /**
     * Shared by type and both unityTextureDesc values.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(),"type")
    /**
     * The element type has to be given through a parameterized Type, because List::class.java
     * alone erases it.
     */
    private val subMaterialAdapter = moshi.adapter<List<OpsMaterial>>(
        Types.newParameterizedType(
            List::class.java,
            OpsMaterial::class.java,
        ),
        emptySet(),
        "subMaterial",
    )

    /**
     * Consumes exactly one JSON object. A local still null after the loop means its key never
     * appeared and leads to missingProperty. A key present with JSON null fails at once through
     * unexpectedNull, so the two errors tell absent apart from null. A repeated key is read again
     * and the later value wins.
     */
    override fun fromJson(reader: JsonReader): OpsParticleMaterial {
        reader.beginObject()
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null
        var coverUrl: OpsFileInfo? = null
        var materialUrl: OpsFileInfo? = null
        var materialName: String? = null
        var type: Int? = null
        var unityTexture: OpsFileInfo? = null
        var unityTextureDescX: Int? = null
        var unityTextureDescY: Int? = null
        var subMaterial: List<OpsMaterial>? = null
        // subMaterial keeps its default unless the key is present
        var subMaterialSet = false

        while (reader.hasNext()) {
            when (reader.selectName(keyOptions)) {
                0 -> {
                    // Example: {"id": null} stops here with unexpectedNull for id, before any
                    // check for missing fields runs.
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
                    isVip = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVip", "isVip", reader)
                }
                5 -> {
                    period = periodAdapter.fromJson(reader) ?: throw unexpectedNull("period", "period", reader)
                }
                6 -> {
                    fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode", "fieldCode", reader)
                }
                7 -> {
                    coverUrl = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("coverUrl", "coverUrl", reader)
                }
                8 -> {
                    materialUrl = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("materialUrl", "materialUrl", reader)
                }
                9 -> {
                    materialName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("materialName", "materialName", reader)
                }
                10 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }
                11 -> {
                    unityTexture = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("unityTexture", "unityTexture", reader)
                }
                12 -> {
                    unityTextureDescX = intAdapter.fromJson(reader) ?: throw unexpectedNull("unityTextureDescX", "unityTextureDescX", reader)
                }
                13 -> {
                    unityTextureDescY = intAdapter.fromJson(reader) ?: throw unexpectedNull("unityTextureDescY", "unityTextureDescY", reader)
                }
                14 -> {
                    // There is no null check here: "subMaterial": null is accepted and, through
                    // subMaterialSet, replaces the default with null.
                    subMaterial = subMaterialAdapter.fromJson(reader)
                    subMaterialSet = true
                }
                -1 -> {
                    // For an unlisted name, selectName leaves that name unread. It is skipped
                    // first, then its value of any shape, so the reader lands on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so a caller reading an enclosing array or object resumes
        // right after this one.
        reader.endObject()

        // The named arguments match the private helper below. For example, unityTextureDescX
        // arrives at the constructor as width, and materialUrl as primaryFile.
        val result = OpsParticleMaterial(
            id = id ?: throw missingProperty("id", "id", reader),
            version = version ?: throw missingProperty("version", "version", reader),
            hash = hash ?: throw missingProperty("hash", "hash", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            isVip = isVip ?: throw missingProperty("isVip", "isVip", reader),
            period = period ?: throw missingProperty("period", "period", reader),
            fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
            coverUrl = coverUrl ?: throw missingProperty("coverUrl", "coverUrl", reader),
            materialUrl = materialUrl ?: throw missingProperty("materialUrl", "materialUrl", reader),
            materialName = materialName ?: throw missingProperty("materialName", "materialName", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            unityTexture = unityTexture ?: throw missingProperty("unityTexture", "unityTexture", reader),
            unityTextureDescX = unityTextureDescX ?: throw missingProperty("unityTextureDescX", "unityTextureDescX", reader),
            unityTextureDescY = unityTextureDescY ?: throw missingProperty("unityTextureDescY", "unityTextureDescY", reader),
        )
        // Example: without a "subMaterial" key, the flag stays false and the result keeps the
        // constructor's subMaterial. With "subMaterial": [], the empty list replaces it.
        if (subMaterialSet) {
            result.subMaterial = subMaterial
        }
        return result
    }

    /**
     * Writes all fifteen names, subMaterial included even when it is null. The write order matches
     * keyOptions only because these calls are listed that way.
     */
    override fun toJson(writer: JsonWriter, value: OpsParticleMaterial?) {
        // A null value is refused here rather than being written as JSON null.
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
        writer.name("coverUrl")
        fileInfoAdapter.toJson(writer, value.coverUrl)
        writer.name("materialUrl")
        fileInfoAdapter.toJson(writer, value.materialUrl)
        writer.name("materialName")
        stringAdapter.toJson(writer, value.materialName)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("unityTexture")
        fileInfoAdapter.toJson(writer, value.unityTexture)
        writer.name("unityTextureDescX")
        intAdapter.toJson(writer, value.unityTextureDescX)
        writer.name("unityTextureDescY")
        intAdapter.toJson(writer, value.unityTextureDescY)
        writer.name("subMaterial")
        subMaterialAdapter.toJson(writer, value.subMaterial)
        writer.endObject()
    }

    /**
     * Fixed text that identifies this adapter when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OpsParticleMaterial)"

    /** The generated adapter's constructor call under the JSON names (the converter reads cover as thirdFile). */
    private fun OpsParticleMaterial(
        id: String, version: String, hash: String, name: String, isVip: Boolean, period: OpsMaterialPeriod,
        fieldCode: String, coverUrl: OpsFileInfo, materialUrl: OpsFileInfo, materialName: String, type: Int,
        unityTexture: OpsFileInfo, unityTextureDescX: Int, unityTextureDescY: Int,
    ) = OpsParticleMaterial(id, version, hash, name, isVip, period, fieldCode, primaryFile = materialUrl,
        secondaryFile = unityTexture, label = materialName, count = type, thirdFile = coverUrl,
        width = unityTextureDescX, height = unityTextureDescY)
}
