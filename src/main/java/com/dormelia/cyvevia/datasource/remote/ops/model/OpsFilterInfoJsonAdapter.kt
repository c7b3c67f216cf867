/*
 * Converts OpsFilterInfo to and from JSON objects with Moshi. The constructor fetches one delegate
 * adapter per value type once, and both directions reuse them. fromJson collects each recognized
 * key into a nullable local and throws on JSON null or on a missing required key. It then builds
 * the instance and applies subMaterial only if that key appeared. toJson writes the thirteen keys
 * in the order of options, starting with effects as the constructor does.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import us.renbenix.pgops.model.OpsIcon
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod
import app.util.CommonHelpers

class OpsFilterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OpsFilterInfo>() {

    /**
     * Here "effects" sits at index 0, so every branch number in fromJson is shifted compared with
     * the effect material adapters. Each index must still match its branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "effects",
            "id",
            "version",
            "hash",
            "name",
            "isVip",
            "period",
            "fieldCode",
            "iconName",
            "isTest",
            "titleName",
            "summary",
            "subMaterial"
        )

    /**
     * Parses the effects value that fromJson requires and toJson writes first.
     */
    private val effectsAdapter: JsonAdapter<NextFieldCodeInfo> =
        moshi.adapter(
            NextFieldCodeInfo::class.java,
            emptySet(),
            "effects"
        )

    /**
     * One string adapter serves id, version, hash, name, fieldCode, isTest, titleName and summary.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isVip")

    private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
        moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

    private val iconAdapter: JsonAdapter<OpsIcon> =
        moshi.adapter(OpsIcon::class.java, emptySet(), "iconName")

    /**
     * Nullable, because a JSON null for subMaterial is stored and not rejected.
     */
    private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OpsMaterial::class.java),
        emptySet(), "subMaterial"
    )

    override fun toString(): String {
        // 35 = 21 characters of "GeneratedJsonAdapter(" + 13 of "OpsFilterInfo" + 1 for the
        // closing parenthesis.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("OpsFilterInfo").append(')')
        return sb.toString()
    }

    override fun toJson(writer: JsonWriter, info: OpsFilterInfo?) {
        // Null is refused here, not written as JSON null. Wrap the adapter with nullSafe() to
        // serialize a null filter.
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("effects")
        effectsAdapter.toJson(writer, info.effects)
        writer.name("id")
        stringAdapter.toJson(writer, info.id)
        writer.name("version")
        stringAdapter.toJson(writer, info.version)
        writer.name("hash")
        stringAdapter.toJson(writer, info.hash)
        writer.name("name")
        stringAdapter.toJson(writer, info.name)
        writer.name("isVip")
        // The helper receives the "period" key, and periodAdapter writes the period value right
        // after with no writer.name call, so the helper has to leave the writer ready for that
        // value.
        CommonHelpers.writeNamedBoolean(info.isVip, booleanAdapter, writer,"period")
        periodAdapter.toJson(writer, info.period)
        writer.name("fieldCode")
        stringAdapter.toJson(writer, info.fieldCode)
        writer.name("iconName")
        iconAdapter.toJson(writer, info.iconName)
        writer.name("isTest")
        stringAdapter.toJson(writer, info.isTest)
        writer.name("titleName")
        stringAdapter.toJson(writer, info.titleName)
        writer.name("summary")
        stringAdapter.toJson(writer, info.summary)
        writer.name("subMaterial")
        // subMaterial is the property inherited from OpsMaterial, because OpsFilterInfo declares
        // none.
        subMaterialAdapter.toJson(writer, info.subMaterial)
        writer.endObject()
    }

    /**
     * Returns a built instance or throws. beginObject requires the next token to open an object.
     */
    override fun fromJson(reader: JsonReader): OpsFilterInfo? {
        reader.beginObject()

        // A null in these locals after the loop means the key never appeared, because a JSON null
        // throws inside its own branch.
        var effects: NextFieldCodeInfo? = null
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null
        var iconName: OpsIcon? = null
        var isTest: String? = null
        var titleName: String? = null
        var summary: String? = null
        // Separates an absent subMaterial key from an explicit null, since both leave
        // subMaterialValue null.
        var subMaterialSet = false
        var subMaterialValue: List<OpsMaterial>? = null

        // Input key order doesn't matter. A repeated key is re-read, and its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 without consuming the name, so the name and then its
                    // whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Branches 0 to 11 read a required value and throw unexpectedNull on JSON
                    // null, so {"effects": null} fails right here, naming effects.
                    effects = effectsAdapter.fromJson(reader)
                    if (effects == null) {
                        throw JsonUtil.unexpectedNull("effects", "effects", reader)
                    }
                }

                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "id", reader)
                    }
                }

                2 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw JsonUtil.unexpectedNull("version", "version", reader)
                    }
                }

                3 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw JsonUtil.unexpectedNull("hash", "hash", reader)
                    }
                }

                4 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("name", "name", reader)
                    }
                }

                5 -> {
                    isVip = booleanAdapter.fromJson(reader)
                    if (isVip == null) {
                        throw JsonUtil.unexpectedNull("isVip", "isVip", reader)
                    }
                }

                6 -> {
                    period = periodAdapter.fromJson(reader)
                    if (period == null) {
                        throw JsonUtil.unexpectedNull("period", "period", reader)
                    }
                }

                7 -> {
                    fieldCode = stringAdapter.fromJson(reader)
                    if (fieldCode == null) {
                        throw JsonUtil.unexpectedNull("fieldCode", "fieldCode", reader)
                    }
                }

                8 -> {
                    iconName = iconAdapter.fromJson(reader)
                    if (iconName == null) {
                        throw JsonUtil.unexpectedNull("iconName", "iconName", reader)
                    }
                }
                9 -> {
                    isTest = stringAdapter.fromJson(reader)
                    if (isTest == null) {
                        throw JsonUtil.unexpectedNull("isTest", "isTest", reader)
                    }
                }
                10 -> {
                    titleName = stringAdapter.fromJson(reader)
                    if (titleName == null) {
                        throw JsonUtil.unexpectedNull("titleName", "titleName", reader)
                    }
                }
                11 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw JsonUtil.unexpectedNull("summary", "summary", reader)
                    }
                }
                12 -> {
                    subMaterialSet = true
                    // No null check: a JSON null is kept and later overwrites the default.
                    subMaterialValue = subMaterialAdapter.fromJson(reader)
                }
            }
        }

        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()

        // Missing keys are reported in this order, first absence only. An object lacking just
        // iconName and summary reports iconName.
        if (effects == null) throw JsonUtil.missingProperty("effects", "effects", reader)
        if (id == null) throw JsonUtil.missingProperty("id", "id", reader)
        if (version == null) throw JsonUtil.missingProperty("version", "version", reader)
        if (hash == null) throw JsonUtil.missingProperty("hash", "hash", reader)
        if (name == null) throw JsonUtil.missingProperty("name", "name", reader)
        if (isVip == null) throw JsonUtil.missingProperty("isVip", "isVip", reader)
        if (period == null) throw JsonUtil.missingProperty("period", "period", reader)
        if (fieldCode == null) throw JsonUtil.missingProperty("fieldCode", "fieldCode", reader)
        if (iconName == null) throw JsonUtil.missingProperty("iconName", "iconName", reader)
        if (isTest == null) throw JsonUtil.missingProperty("isTest", "isTest", reader)
        if (titleName == null) throw JsonUtil.missingProperty("titleName", "titleName", reader)
        if (summary == null) throw JsonUtil.missingProperty("summary", "summary", reader)

        // The locals are smart-cast to non-null by the checks above. The seven shared values go on
        // to OpsMaterial.
        val instance = OpsFilterInfo(
            effects = effects,
            id = id,
            version = version,
            hash = hash,
            name = name,
            isVip = isVip,
            period = period,
            fieldCode = fieldCode,
            iconName = iconName,
            isTest = isTest,
            titleName = titleName,
            summary = summary
        )

        // subMaterial keeps its default unless the JSON contains it
        if (subMaterialSet) {
            // An explicit JSON null also reaches this line and replaces the default with null.
            instance.subMaterial = subMaterialValue
        }
        return instance
    }
}
