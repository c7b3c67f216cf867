/*
 * Converts OpsEffectLutInfo to and from JSON with Moshi's streaming API. fromJson collects every
 * key into a nullable local and skips keys not in options. After the object closes, it demands
 * each required field and builds the object. The subMaterial list is handled apart: it is set on
 * the built object only when its key appeared, which hasNextField tracks. toJson writes all eleven
 * keys, with subMaterial last.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

public class OpsEffectLutInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpsEffectLutInfo>() {
    /**
     * Indexes here are the branch numbers in fromJson, so inserting or reordering a name shifts
     * every later branch.
     */
    private val options: JsonReader.Options by lazy {
        JsonReader.Options.of(
            "id", "version", "hash", "name", "isVip", "period", "fieldCode",
            "material1080p", "material480p", "material720p", "subMaterial"
        )
    }

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the primitive boolean class, while fromJson still holds the value in a Boolean? so an
     * absent key can be told apart.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isVip")

    private val periodAdapter: JsonAdapter<OpsMaterialPeriod> = moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

    /**
     * One adapter reads and writes all three resolution fields, since they share OpsFileInfo.
     */
    private val fileInfoAdapter: JsonAdapter<OpsFileInfo> = moshi.adapter(OpsFileInfo::class.java, emptySet(), "material1080p")

    /**
     * List elements are decoded through the adapter Moshi returns for the base OpsMaterial type,
     * not for this class.
     */
    private val nextInfoAdapter: JsonAdapter<List<OpsMaterial>?> = moshi.adapter(Types.newParameterizedType(List::class.java, OpsMaterial::class.java), emptySet(), "subMaterial")

    /**
     * Returns a fully built object or throws; despite the nullable return type it never returns
     * null.
     */
    override fun fromJson(reader: JsonReader): OpsEffectLutInfo? {
        reader.beginObject()
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null

        var material1080p: OpsFileInfo? = null
        var material480p: OpsFileInfo? = null
        var material720p: OpsFileInfo? = null


        // Separates an absent subMaterial key from one given as null: {"subMaterial": null} sets
        // the flag with nextField null, while no key leaves the flag false and nextField null.
        var hasNextField = false
        var nextField: List<OpsMaterial>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields fail on an explicit JSON null right away; a missing key is
                // caught only after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

                1 -> version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version", reader)

                2 -> hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hash", "hash", reader)

                3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)

                4 -> isVip = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVip", "isVip", reader)

                5 -> period = periodAdapter.fromJson(reader) ?: throw unexpectedNull("period", "period", reader)

                6 -> fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode", "fieldCode", reader)

                7 -> material1080p = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("material1080p", "material1080p", reader)

                8 -> material480p = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("material480p", "material480p", reader)

                9 -> material720p = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("material720p", "material720p", reader)

                // subMaterial may be null and never throws here.
                10 -> {
                    nextField = nextInfoAdapter.fromJson(reader)
                    hasNextField = true
                }

                -1 -> {
                    // The unmatched name is still unread after selectName returns -1, so the name
                    // and its value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Checks run in declaration order, so with both id and hash absent the error names id.
        id ?: run {
            throw missingProperty("id", "id", reader)
        }
        version ?: run {
            throw missingProperty("version", "version", reader)
        }
        hash ?: run {
            throw missingProperty("hash", "hash", reader)
        }
        name ?: run {
            throw missingProperty("name", "name", reader)
        }
        isVip ?: run {
            throw missingProperty("isVip", "isVip", reader)
        }
        period ?: run {
            throw missingProperty("period", "period", reader)
        }
        fieldCode ?: run {
            throw missingProperty("fieldCode", "fieldCode", reader)
        }
        material1080p ?: run {
            throw missingProperty("material1080p", "material1080p", reader)
        }
        material480p ?: run {
            throw missingProperty("material480p", "material480p", reader)
        }
        material720p ?: run {
            throw missingProperty("material720p", "material720p", reader)
        }

        // Only the base fields and the three file infos go through the constructor; subMaterial is
        // set afterwards.
        return OpsEffectLutInfo(
            id = id,
            version = version,
            hash = hash,
            name = name,
            isVip = isVip,
            period = period,
            fieldCode = fieldCode,
            material1080p = material1080p,
            material480p = material480p,
            material720p = material720p
        ).apply {
            // Without the flag, an absent key would overwrite with null whatever subMaterial the
            // constructor left.
            if (hasNextField) {
                this.subMaterial = nextField
            }
        }
    }

    /**
     * A null value throws; callers who want null output must wrap the adapter with nullSafe(), as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value: OpsEffectLutInfo?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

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
        writer.name("material1080p")
        fileInfoAdapter.toJson(writer, value.material1080p)
        writer.name("material480p")
        fileInfoAdapter.toJson(writer, value.material480p)
        writer.name("material720p")
        fileInfoAdapter.toJson(writer, value.material720p)
        // subMaterial is written every time, even when it is null or was absent from the input.
        writer.name("subMaterial")
        nextInfoAdapter.toJson(writer, value.subMaterial)
        writer.endObject()
    }

    override fun toString(): String {
        // The 38 is only the builder's starting capacity; the string grows as needed.
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append(OpsEffectLutInfo::class.java.simpleName)
            append(')')
        }
    }
}
