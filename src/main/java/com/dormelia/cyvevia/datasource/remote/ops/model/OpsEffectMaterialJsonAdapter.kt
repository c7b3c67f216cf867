/*
 * Converts OpsEffectMaterial to and from JSON objects with Moshi, renaming two properties along
 * the way: tag travels under the "summary" key and materialInfo under "effect". Delegate adapters
 * are fetched once from the given Moshi and shared by both directions. fromJson gathers keys into
 * nullable locals and throws on JSON null or on a missing required key. It then builds the
 * instance and sets subMaterial only if that key was present. toJson emits the ten keys in the
 * order of options.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod
import app.util.CommonHelpers

class OpsEffectMaterialJsonAdapter(moshi: Moshi) : JsonAdapter<OpsEffectMaterial>()  {

    /**
     * Indices must match the branches in fromJson. "summary" at 7 fills tag and "effect" at 8
     * fills materialInfo, so renaming a JSON key means editing this list and the matching
     * writer.name call together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "version",
            "hash",
            "name",
            "isVip",
            "period",
            "fieldCode",
            "summary",
            "effect",
            "subMaterial"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isVip")

    private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
        moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

    private val effectAdapter: JsonAdapter<NextFieldCodeInfo> =
        moshi.adapter(NextFieldCodeInfo::class.java, emptySet(), "effect")

    /**
     * Nullable, because a JSON null for subMaterial is accepted and kept, unlike the required
     * fields.
     */
    private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OpsMaterial::class.java),
        emptySet(), "subMaterial"
    )

    override fun toString(): String {
        // 39 = 21 characters of "GeneratedJsonAdapter(" + 17 of "OpsEffectMaterial" + 1 for the
        // closing parenthesis.
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("OpsEffectMaterial").append(')')
        return sb.toString()
    }

    override fun toJson(writer: JsonWriter, material: OpsEffectMaterial?) {
        // Null is refused here, not written as JSON null. Wrap the adapter with nullSafe() where a
        // null material must be serialized.
        if (material == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, material.id)
        writer.name("version")
        stringAdapter.toJson(writer, material.version)
        writer.name("hash")
        stringAdapter.toJson(writer, material.hash)
        writer.name("name")
        stringAdapter.toJson(writer, material.name)
        writer.name("isVip")
        // The helper receives the "period" key, and periodAdapter follows at once without its own
        // writer.name call, so the helper has to leave the writer ready for the period value.
        CommonHelpers.writeNamedBoolean(material.isVip, booleanAdapter, writer,"period")
        periodAdapter.toJson(writer, material.period)
        writer.name("fieldCode")
        stringAdapter.toJson(writer, material.fieldCode)
        writer.name("summary")
        // The tag property goes out under "summary", the same key fromJson reads back into tag.
        stringAdapter.toJson(writer, material.tag)
        writer.name("effect")
        // materialInfo goes out under "effect", which fromJson reads back at index 8.
        effectAdapter.toJson(writer, material.materialInfo)
        writer.name("subMaterial")
        subMaterialAdapter.toJson(writer, material.subMaterial)
        writer.endObject()
    }

    /**
     * Either returns an instance or throws. A required key that is absent or JSON null raises an
     * error naming that key.
     */
    override fun fromJson(reader: JsonReader): OpsEffectMaterial? {
        reader.beginObject()

        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null
        var summary: String? = null
        var effect: NextFieldCodeInfo? = null
        // Separates an absent subMaterial key from an explicit null, since both leave
        // subMaterialValue null.
        var subMaterialSet = false
        var subMaterialValue: List<OpsMaterial>? = null

        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key is read again, and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name and value together, including nested
                    // structures, so extra fields in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Branches 0 to 8 read a required value and throw unexpectedNull as soon as it
                    // is JSON null, before the missing-key checks run.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw JsonUtil.unexpectedNull("version", "version", reader)
                    }
                }

                2 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw JsonUtil.unexpectedNull("hash", "hash", reader)
                    }
                }

                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("name", "name", reader)
                    }
                }

                4 -> {
                    isVip = booleanAdapter.fromJson(reader)
                    if (isVip == null) {
                        throw JsonUtil.unexpectedNull("isVip", "isVip", reader)
                    }
                }

                5 -> {
                    period = periodAdapter.fromJson(reader)
                    if (period == null) {
                        throw JsonUtil.unexpectedNull("period", "period", reader)
                    }
                }

                6 -> {
                    fieldCode = stringAdapter.fromJson(reader)
                    if (fieldCode == null) {
                        throw JsonUtil.unexpectedNull("fieldCode", "fieldCode", reader)
                    }
                }

                7 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw JsonUtil.unexpectedNull("summary", "summary", reader)
                    }
                }

                8 -> {
                    effect = effectAdapter.fromJson(reader)
                    if (effect == null) {
                        throw JsonUtil.unexpectedNull("effect", "effect", reader)
                    }

                }

                9 -> {
                    subMaterialSet = true
                    // Unlike the required fields, a JSON null is accepted here.
                    subMaterialValue = subMaterialAdapter.fromJson(reader)
                }

            }
        }

        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()

        // Checked in declaration order, so only the first absence is reported. If both hash and
        // effect are missing, hash is reported.
        if (id == null) throw JsonUtil.missingProperty("id", "id", reader)
        if (version == null) throw JsonUtil.missingProperty("version", "version", reader)
        if (hash == null) throw JsonUtil.missingProperty("hash", "hash", reader)
        if (name == null) throw JsonUtil.missingProperty("name", "name", reader)
        if (isVip == null) throw JsonUtil.missingProperty("isVip", "isVip", reader)
        if (period == null) throw JsonUtil.missingProperty("period", "period", reader)
        if (fieldCode == null) throw JsonUtil.missingProperty("fieldCode", "fieldCode", reader)
        if (summary == null) throw JsonUtil.missingProperty("summary", "summary", reader)
        if (effect == null) throw JsonUtil.missingProperty("effect", "effect", reader)

        // The values read from "summary" and "effect" are passed under their constructor names tag
        // and materialInfo.
        val instance = OpsEffectMaterial(
            id = id,
            version = version,
            hash = hash,
            name = name,
            isVip = isVip,
            period = period,
            fieldCode = fieldCode,
            tag = summary,
            materialInfo = effect
        )

        // subMaterial keeps its default unless the JSON contains it
        if (subMaterialSet){
            // An explicit JSON null also gets here and replaces the default with null.
            instance.subMaterial = subMaterialValue
        }
        return instance

    }

}
