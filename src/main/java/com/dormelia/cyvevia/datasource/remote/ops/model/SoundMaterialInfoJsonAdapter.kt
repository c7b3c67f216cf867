/*
 * Converts a JSON object into a SoundMaterialInfo and back with Moshi's streaming reader and
 * writer. Each key is matched by its index in the options table and decoded by one of five
 * delegate adapters taken from the supplied Moshi. The value is held in a local until the object
 * closes. Only then are the required values checked and the instance built, and subMaterial is
 * assigned afterwards only when its key appeared. Writing emits all thirteen keys in the same
 * order as the options table.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * Every property except subMaterial and remark is required and non-null. A missing key or an
 * explicit null fails the whole decode.
 */
internal class SoundMaterialInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SoundMaterialInfo>() {

    /**
     * selectName returns the index into this list, so "id" is 0 and "subMaterial" is 12; inserting
     * or reordering a key shifts every when branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "version", "hash", "name", "isVip", "period", "fieldCode", "file", "remark",
        "soundTimer", "titleName", "summary", "subMaterial"
    )

    /**
     * One String adapter serves all nine string properties, required and optional alike; the
     * trailing "id" is only the field name Moshi uses when it reports an adapter lookup failure.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isVip"
    )

    private val periodAdapter: JsonAdapter<OpsMaterialPeriod> = moshi.adapter(
        OpsMaterialPeriod::class.java, emptySet(), "period"
    )

    private val fileAdapter: JsonAdapter<OpsFileInfo> = moshi.adapter(
        OpsFileInfo::class.java, emptySet(), "file"
    )

    /**
     * The parameterized List<OpsMaterial> type makes Moshi supply its collection adapter, which
     * decodes each element with the OpsMaterial adapter.
     */
    private val subMaterialAdapter: JsonAdapter<List<OpsMaterial>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OpsMaterial::class.java), emptySet(), "subMaterial"
    )

    override fun fromJson(
        reader: JsonReader,
    ): SoundMaterialInfo {
        // A required key that is present but null throws inside the loop, so a required local that
        // is still null after the loop means its key never appeared.
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null
        var file: OpsFileInfo? = null
        var remark: String? = null
        var soundTimer: String? = null
        var titleName: String? = null
        var summary: String? = null
        var subMaterial: List<OpsMaterial>? = null
        // An absent subMaterial key and an explicit JSON null both leave subMaterial null, so this
        // flag is the only way to tell them apart.
        var subMaterialSet = false

        reader.beginObject()
        // A repeated key is decoded again and simply reassigns its local, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a required key fails here at once with the property name and the
                // reader's current path, before the missing-property checks below.
                0 -> id = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "id", "id", reader
                )
                1 -> version = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "version", "version", reader
                )
                2 -> hash = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "hash", "hash", reader
                )
                3 -> name = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "name", "name", reader
                )
                4 -> isVip = this.booleanAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "isVip", "isVip", reader
                )
                5 -> period = this.periodAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "period", "period", reader
                )
                6 -> fieldCode = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "fieldCode", "fieldCode", reader
                )
                7 -> file = this.fileAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "file_", "file", reader
                )
                // The string adapter's result is taken as is, so both an explicit null and an
                // absent key leave remark null.
                8 -> remark = this.stringAdapter.fromJson(
                    reader
                )
                9 -> soundTimer = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "soundTimer", "soundTimer", reader
                )
                10 -> titleName = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "titleName", "titleName", reader
                )
                11 -> summary = this.stringAdapter.fromJson(
                    reader
                ) ?: throw unexpectedNull(
                    "summary", "summary", reader
                )
                // subMaterial, like remark, is allowed to be null, so there is no unexpectedNull
                // check here.
                12 -> {
                    subMaterial = this.subMaterialAdapter.fromJson(
                        reader
                    )
                    subMaterialSet = true
                }
                -1 -> {
                    // An unknown key is consumed together with its whole value, including nested
                    // objects and arrays, so extra fields in the input don't break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required checks run only after the whole object is consumed. They follow argument order:
        // for {"id":"a"} the object reads fully and then fails on version, the first missing
        // property.
        reader.endObject()
        val matObj =
            SoundMaterialInfo(
                id = id ?: throw missingProperty("id", "id", reader),
                version = version ?: throw missingProperty("version", "version",
                    reader
                ),
                hash = hash ?: throw missingProperty("hash", "hash", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                isVip = isVip ?: throw missingProperty("isVip", "isVip", reader),
                period = period ?: throw missingProperty("period", "period",
                    reader
                ),
                fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode",
                    reader
                ),
                file = file ?: throw missingProperty("file_", "file",
                    reader
                ),
                remark = remark,
                soundTimer = soundTimer ?: throw missingProperty("soundTimer", "soundTimer",
                    reader
                ),
                titleName = titleName ?: throw missingProperty("titleName", "titleName",
                    reader
                ),
                summary = summary ?: throw missingProperty("summary", "summary",
                    reader
                ),
            )
        // When the key was absent, subMaterial keeps whatever value SoundMaterialInfo gives it on
        // construction; when the key was present, even a null replaces that value.
        if (subMaterialSet) {
            matObj.subMaterial = subMaterial
        }
        return matObj
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SoundMaterialInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, remark and subMaterial included. JsonWriter drops a name whose
        // value is null unless serializeNulls is on, and a later fromJson then treats that key as
        // absent.
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        this.stringAdapter.toJson(writer, value_.version)
        writer.name("hash")
        this.stringAdapter.toJson(writer, value_.hash)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("isVip")
        this.booleanAdapter.toJson(writer, value_.isVip)
        writer.name("period")
        this.periodAdapter.toJson(writer, value_.period)
        writer.name("fieldCode")
        this.stringAdapter.toJson(writer, value_.fieldCode)
        writer.name("file")
        this.fileAdapter.toJson(writer, value_.file)
        writer.name("remark")
        this.stringAdapter.toJson(writer, value_.remark)
        writer.name("soundTimer")
        this.stringAdapter.toJson(writer, value_.soundTimer)
        writer.name("titleName")
        this.stringAdapter.toJson(writer, value_.titleName)
        writer.name("summary")
        this.stringAdapter.toJson(writer, value_.summary)
        writer.name("subMaterial")
        this.subMaterialAdapter.toJson(writer, value_.subMaterial)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 39 is the exact result length: 21 for "GeneratedJsonAdapter(", 17 for
        // "SoundMaterialInfo" and 1 for the closing parenthesis.
        return StringBuilder(39)
            .append("GeneratedJsonAdapter(").append("SoundMaterialInfo")
            .append(')').toString()
    }
}
