/*
 * Converts between a JSON object and an OpsPresetMaterial with Moshi. fromJson matches each name
 * against keyOptions by position, reads the value through a child adapter fetched once from the
 * Moshi instance, and builds the result only after the object closes. isTest and subMaterial are
 * the two fields that may be absent or null; every other field is required and non-null.
 * subMaterial is assigned after construction. toJson writes all seventeen names back in one fixed
 * order.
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

class OpsPresetMaterialJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpsPresetMaterial>() {
    /**
     * A name's position is the index selectName returns and the branch number in fromJson:
     * "isTest" is 12, "preinstallType" 13, "subMaterial" 16. Any change here must be mirrored in
     * the when.
     */
    private val keyOptions = JsonReader.Options.of(
        "id",
        "version",
        "hash",
        "name",
        "isVip",
        "period",
        "fieldCode",
        "title",
        "author",
        "bestTime",
        "durationTime",
        "shortestTime",
        "isTest",
        "preinstallType",
        "fengmiantu",
        "yushebao",
        "subMaterial",
    )

    /**
     * Shared by id, version, hash, name, fieldCode, title, author, preinstallType and the three
     * time fields. The times stay strings and are not parsed here.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),"id")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),"isVip")
    private val periodAdapter = moshi.adapter<OpsMaterialPeriod>(OpsMaterialPeriod::class.java, emptySet(),"period")
    /**
     * A separate String adapter, fetched under the isTest name. Its result is stored without a
     * null check, unlike stringAdapter's.
     */
    private val isTestAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "isTest",
    )
    /**
     * Shared by fengmiantu and yushebao.
     */
    private val fileInfoAdapter = moshi.adapter<OpsFileInfo>(OpsFileInfo::class.java, emptySet(),"fengmiantu")
    /**
     * Fetched with a parameterized Type so the OpsMaterial element type is not lost to erasure.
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
     * Reads one JSON object, taking names in whatever order the JSON gives them. A required key
     * given as null fails on the spot with unexpectedNull. A required key never seen fails after
     * the loop with missingProperty. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): OpsPresetMaterial {
        reader.beginObject()
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null
        var title: String? = null
        var author: String? = null
        var bestTime: String? = null
        var durationTime: String? = null
        var shortestTime: String? = null
        // isTest may still be null when the loop ends. It goes to the constructor unchanged, so an
        // object without "isTest" is valid.
        var isTest: String? = null
        var preinstallType: String? = null
        var fengmiantu: OpsFileInfo? = null
        var yushebao: OpsFileInfo? = null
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
                    isVip = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVip", "isVip", reader)
                }
                5 -> {
                    period = periodAdapter.fromJson(reader) ?: throw unexpectedNull("period", "period", reader)
                }
                6 -> {
                    fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode", "fieldCode", reader)
                }
                7 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                }
                8 -> {
                    author = stringAdapter.fromJson(reader) ?: throw unexpectedNull("author", "author", reader)
                }
                9 -> {
                    bestTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bestTime", "bestTime", reader)
                }
                10 -> {
                    durationTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("durationTime", "durationTime", reader)
                }
                11 -> {
                    shortestTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("shortestTime", "shortestTime", reader)
                }
                12 -> {
                    // Example: {"isTest": null} stores null and reading continues, whereas
                    // "title": null throws unexpectedNull in its own branch.
                    isTest = isTestAdapter.fromJson(reader)
                }
                13 -> {
                    preinstallType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("preinstallType", "preinstallType", reader)
                }
                14 -> {
                    fengmiantu = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("fengmiantu", "fengmiantu", reader)
                }
                15 -> {
                    yushebao = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("yushebao", "yushebao", reader)
                }
                16 -> {
                    // Null is accepted here; subMaterialSet is what records that the key appeared
                    // at all.
                    subMaterial = subMaterialAdapter.fromJson(reader)
                    subMaterialSet = true
                }
                -1 -> {
                    // An unlisted name is left unread by selectName, so it and its value are
                    // skipped to reach the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object so the caller's reader continues after it.
        reader.endObject()

        // The required fields are checked in argument order. For an object missing both title and
        // author, the error names title.
        val result = OpsPresetMaterial(
            id = id ?: throw missingProperty("id", "id", reader),
            version = version ?: throw missingProperty("version", "version", reader),
            hash = hash ?: throw missingProperty("hash", "hash", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            isVip = isVip ?: throw missingProperty("isVip", "isVip", reader),
            period = period ?: throw missingProperty("period", "period", reader),
            fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            author = author ?: throw missingProperty("author", "author", reader),
            bestTime = bestTime ?: throw missingProperty("bestTime", "bestTime", reader),
            durationTime = durationTime ?: throw missingProperty("durationTime", "durationTime", reader),
            shortestTime = shortestTime ?: throw missingProperty("shortestTime", "shortestTime", reader),
            isTest = isTest,
            preinstallType = preinstallType ?: throw missingProperty("preinstallType", "preinstallType", reader),
            fengmiantu = fengmiantu ?: throw missingProperty("fengmiantu", "fengmiantu", reader),
            yushebao = yushebao ?: throw missingProperty("yushebao", "yushebao", reader),
        )
        // Without the key, the constructor's subMaterial stays. With "subMaterial": null, it
        // becomes null.
        if (subMaterialSet) {
            result.subMaterial = subMaterial
        }
        return result
    }

    /**
     * Writes isTest and subMaterial under their names even when they are null. How a null then
     * appears depends on the child adapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value: OpsPresetMaterial?) {
        // A null OpsPresetMaterial is refused instead of being written as JSON null.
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
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("bestTime")
        stringAdapter.toJson(writer, value.bestTime)
        writer.name("durationTime")
        stringAdapter.toJson(writer, value.durationTime)
        writer.name("shortestTime")
        stringAdapter.toJson(writer, value.shortestTime)
        writer.name("isTest")
        isTestAdapter.toJson(writer, value.isTest)
        writer.name("preinstallType")
        stringAdapter.toJson(writer, value.preinstallType)
        writer.name("fengmiantu")
        fileInfoAdapter.toJson(writer, value.fengmiantu)
        writer.name("yushebao")
        fileInfoAdapter.toJson(writer, value.yushebao)
        writer.name("subMaterial")
        subMaterialAdapter.toJson(writer, value.subMaterial)
        writer.endObject()
    }

    /**
     * Fixed text identifying this adapter when printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OpsPresetMaterial)"
}
