/*
 * Converts CloudResource to and from a JSON object with the keys name, size, etag and type, all of
 * them required. Values are gathered into nullable locals in any key order, and the object is
 * built after the closing brace. A JSON null fails at once, and an absent key fails at
 * construction.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class CloudResourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudResource>() {
    /**
     * Positions 0 to 3 here must match the branch numbers in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "size", "etag", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * size is the only non-string property and gets its own Long adapter; the other three share
     * stringAdapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "size")

    override fun toString() = buildString(35) { append("GeneratedJsonAdapter(").append("CloudResource").append(')') }

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value: two size entries, 10 then
     * 20, give size 20.
     */
    override fun fromJson(reader: JsonReader): CloudResource {
        reader.beginObject()
        var name: String? = null
        var size: Long? = null
        var etag: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                1 -> size = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("size", "size", reader)
                2 -> etag = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("etag", "etag", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        return CloudResource(
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
            size = size ?: throw JsonUtil.missingProperty("size", "size", reader),
            etag = etag ?: throw JsonUtil.missingProperty("etag", "etag", reader),
            type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
        )
    }

    /**
     * Writes the four keys in declaration order; a null value is refused rather than written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CloudResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("etag")
        stringAdapter.toJson(writer, value_.etag)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
