/*
 * Converts OpsFontMaterial to and from JSON with Moshi, handing each value to a per-type adapter
 * that is looked up once when this adapter is built. fromJson collects the thirteen known keys
 * into nullable locals and skips unknown ones. It then requires all twelve constructor fields
 * before building the object, and copies subMaterial onto it only if that key appeared. toJson
 * writes the same thirteen keys in one fixed order, and neither method keeps state between calls.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import json.JsonUtil

import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsIcon
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * Uses the Moshi instance only during construction to resolve the nested adapters below; it is not
 * kept as a field.
 */
class OpsFontMaterialJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpsFontMaterial>() {

    /**
     * The 37 reserved characters match the output length: 21 for "GeneratedJsonAdapter(", 15 for
     * "OpsFontMaterial" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("OpsFontMaterial")
        append(')')
    }

    /**
     * selectName returns a key's position in this list, or -1 for a name not in it, and fromJson's
     * when branches depend on these positions. Inserting or reordering a name here shifts every
     * index from 0 "id" to 12 "subMaterial" and routes values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "version",
        "hash",
        "name",
        "isVip",
        "period",
        "fieldCode",
        "packageFont",
        "titleName",
        "iconName",
        "summary",
        "fontName",
        "subMaterial",
    )

    /**
     * One String adapter serves id, version, hash, name, fieldCode, titleName, summary and
     * fontName; the "id" argument only labels errors raised while Moshi looks the adapter up.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Requested with the primitive boolean type, matching the non-null isVip constructor
     * parameter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isVip",
    )

    private val periodAdapter: JsonAdapter<OpsMaterialPeriod> = moshi.adapter(
        OpsMaterialPeriod::class.java,
        emptySet(),
        "period",
    )

    private val fileInfoAdapter: JsonAdapter<OpsFileInfo> = moshi.adapter(
        OpsFileInfo::class.java,
        emptySet(),
        "packageFont",
    )

    private val iconAdapter: JsonAdapter<OpsIcon> = moshi.adapter(
        OpsIcon::class.java,
        emptySet(),
        "iconName",
    )

    /**
     * Built through Types.newParameterizedType because a plain List class would lose the element
     * type, so Moshi must also resolve an adapter for OpsMaterial to decode each element.
     */
    private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OpsMaterial::class.java,
        ),
        emptySet(),
        "subMaterial",
    )

    /**
     * Every field starts as null, so after the loop a null means the key never arrived, since an
     * explicit null for a required key throws at once. A repeated key simply overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): OpsFontMaterial {
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null
        var packageFont: OpsFileInfo? = null
        var titleName: String? = null
        var iconName: OpsIcon? = null
        var summary: String? = null
        var fontName: String? = null
        var subMaterial: List<OpsMaterial>? = null
        // Separates an absent subMaterial key from one present with a null value, because null
        // alone is a legal result for this optional field.
        var subMaterialSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value together so the reader stays on the
                    // next name; a nested object or array under such a key is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A required field given as an explicit JSON null fails here by throwing what
                    // JsonUtil.unexpectedNull returns, so the later missing-property checks only
                    // catch keys that never appeared.
                    if (id == null) {
                        throw JsonUtil.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }

                1 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw JsonUtil.unexpectedNull(
                            "version",
                            "version",
                            reader,
                        )
                    }
                }

                2 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw JsonUtil.unexpectedNull(
                            "hash",
                            "hash",
                            reader,
                        )
                    }
                }

                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    }
                }

                4 -> {
                    isVip = booleanAdapter.fromJson(reader)
                    if (isVip == null) {
                        throw JsonUtil.unexpectedNull(
                            "isVip",
                            "isVip",
                            reader,
                        )
                    }
                }

                5 -> {
                    period = periodAdapter.fromJson(reader)
                    if (period == null) {
                        throw JsonUtil.unexpectedNull(
                            "period",
                            "period",
                            reader,
                        )
                    }
                }

                6 -> {
                    fieldCode = stringAdapter.fromJson(reader)
                    if (fieldCode == null) {
                        throw JsonUtil.unexpectedNull(
                            "fieldCode",
                            "fieldCode",
                            reader,
                        )
                    }
                }

                7 -> {
                    packageFont = fileInfoAdapter.fromJson(reader)
                    if (packageFont == null) {
                        throw JsonUtil.unexpectedNull(
                            "packageFont",
                            "packageFont",
                            reader,
                        )
                    }
                }

                8 -> {
                    titleName = stringAdapter.fromJson(reader)
                    if (titleName == null) {
                        throw JsonUtil.unexpectedNull(
                            "titleName",
                            "titleName",
                            reader,
                        )
                    }
                }

                9 -> {
                    iconName = iconAdapter.fromJson(reader)
                    if (iconName == null) {
                        throw JsonUtil.unexpectedNull(
                            "iconName",
                            "iconName",
                            reader,
                        )
                    }
                }

                10 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw JsonUtil.unexpectedNull(
                            "summary",
                            "summary",
                            reader,
                        )
                    }
                }

                11 -> {
                    fontName = stringAdapter.fromJson(reader)
                    if (fontName == null) {
                        throw JsonUtil.unexpectedNull(
                            "fontName",
                            "fontName",
                            reader,
                        )
                    }
                }

                12 -> {
                    // No null check here: subMaterial may be null or a list, and the flag records
                    // only that the key was seen.
                    subMaterial = subMaterialAdapter.fromJson(reader)
                    subMaterialSet = true
                }
            }
        }
        // The whole object, including any unknown trailing keys, is consumed before validation, so
        // a missing-field error comes with the reader already past the closing brace.
        reader.endObject()
        // Required fields are checked in declaration order, so when several are absent the first
        // in this order is reported, for example id before version.
        if (id == null) {
            throw JsonUtil.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        if (version == null) {
            throw JsonUtil.missingProperty(
                "version",
                "version",
                reader,
            )
        }
        if (hash == null) {
            throw JsonUtil.missingProperty(
                "hash",
                "hash",
                reader,
            )
        }
        if (name == null) {
            throw JsonUtil.missingProperty(
                "name",
                "name",
                reader,
            )
        }
        if (isVip == null) {
            throw JsonUtil.missingProperty(
                "isVip",
                "isVip",
                reader,
            )
        }
        if (period == null) {
            throw JsonUtil.missingProperty(
                "period",
                "period",
                reader,
            )
        }
        if (fieldCode == null) {
            throw JsonUtil.missingProperty(
                "fieldCode",
                "fieldCode",
                reader,
            )
        }
        if (packageFont == null) {
            throw JsonUtil.missingProperty(
                "packageFont",
                "packageFont",
                reader,
            )
        }
        if (titleName == null) {
            throw JsonUtil.missingProperty(
                "titleName",
                "titleName",
                reader,
            )
        }
        if (iconName == null) {
            throw JsonUtil.missingProperty(
                "iconName",
                "iconName",
                reader,
            )
        }
        if (summary == null) {
            throw JsonUtil.missingProperty(
                "summary",
                "summary",
                reader,
            )
        }
        if (fontName == null) {
            throw JsonUtil.missingProperty(
                "fontName",
                "fontName",
                reader,
            )
        }
        // Every local here is smart-cast to non-null by the checks above; subMaterial is not a
        // constructor parameter and is applied afterwards.
        val result = OpsFontMaterial(
            id = id,
            version = version,
            hash = hash,
            name = name,
            isVip = isVip,
            period = period,
            fieldCode = fieldCode,
            packageFont = packageFont,
            titleName = titleName,
            iconName = iconName,
            summary = summary,
            fontName = fontName,
        )
        // Assigns the inherited mutable subMaterial only when the key was present: {"subMaterial":
        // null} sets it to null, while omitting the key leaves whatever value OpsMaterial gives it
        // on construction.
        result.also { result -> if (subMaterialSet) result.subMaterial = subMaterial }
        return result
    }

    /**
     * Writes all thirteen keys in a fixed order that mirrors the options list, with subMaterial
     * last, whatever order fromJson read them in.
     */
    override fun toJson(writer: JsonWriter, value_: OpsFontMaterial?) {
        // A null top-level value is rejected because the body below always opens an object, so
        // writing a nullable value needs the wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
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
        writer.name("packageFont")
        fileInfoAdapter.toJson(writer, value_.packageFont)
        writer.name("titleName")
        stringAdapter.toJson(writer, value_.titleName)
        writer.name("iconName")
        iconAdapter.toJson(writer, value_.iconName)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("fontName")
        stringAdapter.toJson(writer, value_.fontName)
        writer.name("subMaterial")
        // subMaterial is written from the inherited property even when no JSON key set it, so a
        // round trip can add a subMaterial key the input lacked.
        subMaterialAdapter.toJson(writer, value_.subMaterial)
        writer.endObject()
    }
}
