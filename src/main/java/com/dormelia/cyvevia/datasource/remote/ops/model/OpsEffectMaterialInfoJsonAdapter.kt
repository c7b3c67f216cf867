/*
 * Converts OpsEffectMaterialInfo to and from JSON objects with Moshi. The constructor fetches one
 * delegate adapter per value type from the given Moshi once, and both directions reuse them; a
 * single string adapter serves all twelve String fields. fromJson matches each key against options
 * and collects its value into a nullable local. It throws on JSON null or on an absent required
 * key, then builds the instance and applies subMaterial last, because that value is set on the
 * object and not passed to the constructor. toJson writes the same seventeen keys in the order of
 * options.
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

class OpsEffectMaterialInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OpsEffectMaterialInfo>() {

    /**
     * The position of each name is the number selectName returns, so this list must stay aligned
     * with the branches in fromJson: "effects" at index 8 lands in branch 8. "subMaterial" at
     * index 16 is the only key the constructor does not take.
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
            "beizhu",
            "effects",
            "hierarchy",
            "iconName",
            "isBlendEdit",
            "isTest",
            "searchKeyWords",
            "summary",
            "titleName",
            "subMaterial"
        )

    /**
     * Requested once and reused for every String field, not only id. The trailing name only shows
     * up in Moshi's error message if no adapter can be found.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isVip")

    private val periodAdapter: JsonAdapter<OpsMaterialPeriod> =
        moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

    private val effectsAdapter: JsonAdapter<NextFieldCodeInfo> =
        moshi.adapter(NextFieldCodeInfo::class.java, emptySet(), "effects")

    private val iconAdapter: JsonAdapter<OpsIcon> = moshi.adapter(OpsIcon::class.java, emptySet(), "iconName")

    /**
     * Typed as nullable because fromJson accepts a JSON null for subMaterial and stores it, unlike
     * every other field.
     */
    private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OpsMaterial::class.java),
        emptySet(), "subMaterial"
    )


    override fun toString(): String {
        // Capacity 43 matches the result exactly: 21 characters of "GeneratedJsonAdapter(", 21 of
        // "OpsEffectMaterialInfo" and 1 for the closing parenthesis.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("OpsEffectMaterialInfo").append(')')
        return sb.toString()
    }

    override fun toJson(writer: JsonWriter, info: OpsEffectMaterialInfo?) {
        // A null value is refused here, not written as JSON null, so callers that must serialize
        // null have to wrap this adapter with nullSafe().
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, info.id)
        writer.name("version")
        stringAdapter.toJson(writer, info.version)
        writer.name("hash")
        stringAdapter.toJson(writer, info.hash)
        writer.name("name")
        stringAdapter.toJson(writer, info.name)
        writer.name("isVip")
        // writer.name("isVip") above has already opened the key. The helper gets the boolean and
        // the "period" key, and periodAdapter writes the period value right after with no
        // writer.name call of its own, so the helper has to leave the writer ready for that value.
        CommonHelpers.writeNamedBoolean(info.isVip, booleanAdapter, writer,"period")
        periodAdapter.toJson(writer, info.period)
        writer.name("fieldCode")
        stringAdapter.toJson(writer, info.fieldCode)
        writer.name("beizhu")
        stringAdapter.toJson(writer, info.beizhu)
        writer.name("effects")
        effectsAdapter.toJson(writer, info.effects)
        writer.name("hierarchy")
        stringAdapter.toJson(writer, info.hierarchy)
        writer.name("iconName")
        iconAdapter.toJson(writer, info.iconName)
        writer.name("isBlendEdit")
        stringAdapter.toJson(writer, info.isBlendEdit)
        writer.name("isTest")
        stringAdapter.toJson(writer, info.isTest)
        writer.name("searchKeyWords")
        stringAdapter.toJson(writer, info.searchKeyWords)
        writer.name("summary")
        stringAdapter.toJson(writer, info.summary)
        writer.name("titleName")
        stringAdapter.toJson(writer, info.titleName)
        // subMaterial is the property inherited from OpsMaterial, because this class declares none
        // of its own.
        writer.name("subMaterial")
        subMaterialAdapter.toJson(writer, info.subMaterial)
        writer.endObject()
    }

    /**
     * Reads exactly one JSON object, and beginObject fails unless the next token opens one. The
     * return type is nullable to match JsonAdapter, but this method either returns an instance or
     * throws.
     */
    override fun fromJson(reader: JsonReader): OpsEffectMaterialInfo? {
        reader.beginObject()

        // Every local starts as null, so a null after the loop means the key never appeared. A
        // JSON null never lands in these variables because each branch throws on it first.
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null
        var beizhu: String? = null
        var effects: NextFieldCodeInfo? = null
        var hierarchy: String? = null
        var iconName: OpsIcon? = null
        var isBlendEdit: String? = null
        var isTest: String? = null
        var searchKeyWords: String? = null
        var summary: String? = null
        var titleName: String? = null
        // The flag separates an absent subMaterial key from an explicit JSON null, since both
        // leave subMaterialValue null.
        var subMaterialSet = false
        var subMaterialValue: List<OpsMaterial>? = null

        // Keys may arrive in any order. A repeated key is read again, and its later value replaces
        // the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the name, so the unknown name is
                    // skipped first and then its whole value, nested objects or arrays included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Branches 0 to 15 follow one pattern: read with the delegate adapter and
                    // throw unexpectedNull on a JSON null. So {"id": null} fails here, naming id,
                    // before the missing-key checks below are reached.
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
                    beizhu = stringAdapter.fromJson(reader)
                    if (beizhu == null) {
                        throw JsonUtil.unexpectedNull("beizhu", "beizhu", reader)
                    }
                }

                8 -> {
                    effects = effectsAdapter.fromJson(reader)
                    if (effects == null) {
                        throw JsonUtil.unexpectedNull("effects", "effects", reader)
                    }

                }
                9 -> {
                    hierarchy = stringAdapter.fromJson(reader)
                    if (hierarchy == null) {
                        throw JsonUtil.unexpectedNull("hierarchy", "hierarchy", reader)
                    }

                }
                10 -> {
                    iconName = iconAdapter.fromJson(reader)
                    if (iconName == null) {
                        throw JsonUtil.unexpectedNull("iconName", "iconName", reader)
                    }
                }
                11 -> {
                    isBlendEdit = stringAdapter.fromJson(reader)
                    if (isBlendEdit == null) {
                        throw JsonUtil.unexpectedNull("isBlendEdit", "isBlendEdit", reader)
                    }
                }
                12 -> {
                    isTest = stringAdapter.fromJson(reader)
                    if (isTest == null) {
                        throw JsonUtil.unexpectedNull("isTest", "isTest", reader)
                    }
                }
                13 -> {
                    searchKeyWords = stringAdapter.fromJson(reader)
                    if (searchKeyWords == null) {
                        throw JsonUtil.unexpectedNull("searchKeyWords", "searchKeyWords", reader)
                    }
                }
                14 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw JsonUtil.unexpectedNull("summary", "summary", reader)
                    }
                }
                15 -> {
                    titleName = stringAdapter.fromJson(reader)
                    if (titleName == null) {
                        throw JsonUtil.unexpectedNull("titleName", "titleName", reader)
                    }
                }
                16 -> {
                    subMaterialSet = true
                    // No null check here: a JSON null is kept and later replaces the default.
                    subMaterialValue = subMaterialAdapter.fromJson(reader)
                }
            }
        }

        // Consumes the closing brace so that the caller's reader sits just past this object.
        reader.endObject()

        // Absent keys are checked in declaration order, so only the first missing one is reported.
        // JSON lacking both version and summary reports version.
        if (id == null) throw JsonUtil.missingProperty("id", "id", reader)
        if (version == null) throw JsonUtil.missingProperty("version", "version", reader)
        if (hash == null) throw JsonUtil.missingProperty("hash", "hash", reader)
        if (name == null) throw JsonUtil.missingProperty("name", "name", reader)
        if (isVip == null) throw JsonUtil.missingProperty("isVip", "isVip", reader)
        if (period == null) throw JsonUtil.missingProperty("period", "period", reader)
        if (fieldCode == null) throw JsonUtil.missingProperty("fieldCode", "fieldCode", reader)
        if (beizhu == null) throw JsonUtil.missingProperty("beizhu", "beizhu", reader)
        if (effects == null) throw JsonUtil.missingProperty("effects", "effects", reader)
        if (hierarchy == null) throw JsonUtil.missingProperty("hierarchy", "hierarchy", reader)
        if (iconName == null) throw JsonUtil.missingProperty("iconName", "iconName", reader)
        if (isBlendEdit == null) throw JsonUtil.missingProperty("isBlendEdit", "isBlendEdit", reader)
        if (isTest == null) throw JsonUtil.missingProperty("isTest", "isTest", reader)
        if (searchKeyWords == null) throw JsonUtil.missingProperty("searchKeyWords", "searchKeyWords", reader)
        if (summary == null) throw JsonUtil.missingProperty("summary", "summary", reader)
        if (titleName == null) throw JsonUtil.missingProperty("titleName", "titleName", reader)

        // The locals are smart-cast to non-null by the checks above. The first seven arguments go
        // on to OpsMaterial.
        val instance = OpsEffectMaterialInfo(
            id = id,
            version = version,
            hash = hash,
            name = name,
            isVip = isVip,
            period = period,
            fieldCode = fieldCode,
            beizhu = beizhu,
            effects = effects,
            hierarchy = hierarchy,
            iconName = iconName,
            isBlendEdit = isBlendEdit,
            isTest = isTest,
            searchKeyWords = searchKeyWords,
            summary = summary,
            titleName = titleName
        )

        // subMaterial keeps its default unless the JSON contains it
        if (subMaterialSet){
            // An explicit JSON null reaches this line too and replaces the default with null.
            instance.subMaterial = subMaterialValue
        }
        return instance
    }

}
