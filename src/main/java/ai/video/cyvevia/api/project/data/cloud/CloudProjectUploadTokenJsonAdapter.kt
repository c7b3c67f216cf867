/*
 * Converts CloudProjectUploadToken to and from a JSON object with seven required keys. fromJson
 * scans the keys once, matches them against options and stores each value in a nullable local. It
 * builds the object only after endObject, so key order in the input does not matter. A JSON null
 * for any key fails at once, while a key that never appeared fails at construction. toJson writes
 * every key in a fixed order through the same two delegate adapters.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class CloudProjectUploadTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudProjectUploadToken>() {
    /**
     * The index of each name here is its branch number in fromJson's when, so reordering or
     * inserting names means shifting those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "supplierType", "token", "key", "name", "etag", "uploaded", "status"
    )

    /**
     * One String adapter is shared by all five string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "supplierType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "uploaded")

    override fun toString() = buildString(45) { append("GeneratedJsonAdapter(").append("CloudProjectUploadToken").append(')') }

    /**
     * A key seen twice keeps its last value, and any key outside options is skipped together with
     * its whole value, nested or not.
     */
    override fun fromJson(reader: JsonReader): CloudProjectUploadToken {
        reader.beginObject()
        var supplierType: String? = null
        var token: String? = null
        var key: String? = null
        var name: String? = null
        var etag: String? = null
        var uploaded: Boolean? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> supplierType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("supplierType", "supplierType", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("token", "token", reader)
                2 -> key = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("key", "key", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                4 -> etag = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("etag", "etag", reader)
                5 -> uploaded = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("uploaded", "uploaded", reader)
                6 -> status = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        // Missing keys are reported in declaration order, so if both token and etag are absent the
        // error names token.
        return CloudProjectUploadToken(
            supplierType = supplierType ?: throw JsonUtil.missingProperty("supplierType", "supplierType", reader),
            token = token ?: throw JsonUtil.missingProperty("token", "token", reader),
            key = key ?: throw JsonUtil.missingProperty("key", "key", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
            etag = etag ?: throw JsonUtil.missingProperty("etag", "etag", reader),
            uploaded = uploaded ?: throw JsonUtil.missingProperty("uploaded", "uploaded", reader),
            status = status ?: throw JsonUtil.missingProperty("status", "status", reader)
        )
    }

    /**
     * Every property is written, with uploaded as a JSON boolean; a null value is refused rather
     * than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CloudProjectUploadToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supplierType")
        stringAdapter.toJson(writer, value_.supplierType)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("etag")
        stringAdapter.toJson(writer, value_.etag)
        writer.name("uploaded")
        booleanAdapter.toJson(writer, value_.uploaded)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
