/*
 * Converts UploadTokenModel to and from a JSON object with three required string keys: token, url
 * and prefix. fromJson walks the object once and matches each key against options. It keeps values
 * in local nullables, then checks all three after the object closes and only then builds the
 * model. toJson writes the three keys in the same order through one shared string adapter, which
 * is looked up from Moshi only at construction.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class UploadTokenModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadTokenModel>() {
    /**
     * The order gives the branch numbers in fromJson: 0 token, 1 url, 2 prefix.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "url", "prefix")

    /**
     * A single string adapter serves all three fields for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "token",
        )

    override fun fromJson(reader: JsonReader): UploadTokenModel {
        var token: String? = null
        var url: String? = null
        var prefix: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order; a repeated key overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    // A JSON null for any of the three fields throws at once instead of being
                    // treated as absent.
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "token",
                            "token",
                            reader,
                        )
                    }
                    token = value.toString()
                }

                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "url",
                            "url",
                            reader,
                        )
                    }
                    url = value.toString()
                }

                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "prefix",
                            "prefix",
                            reader,
                        )
                    }
                    prefix = value.toString()
                }

                -1 -> {
                    // Unknown names give -1 and are skipped with their value, so extra fields are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in the order token, url, prefix, so {"prefix":"p"} reports token as the
        // missing property.
        if (token == null) {
            throw JsonUtil.missingProperty(
                "token",
                "token",
                reader,
            )
        }
        if (url == null) {
            throw JsonUtil.missingProperty(
                "url",
                "url",
                reader,
            )
        }
        if (prefix == null) {
            throw JsonUtil.missingProperty(
                "prefix",
                "prefix",
                reader,
            )
        }
        // All three values are non-null here, or one of the checks above would have thrown.
        return UploadTokenModel(
            token = token,
            url = url,
            prefix = prefix,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UploadTokenModel?,
    ) {
        // Writing null throws; callers that need null must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(
            writer,
            value_.token,
        )
        writer.name("url")
        stringAdapter.toJson(
            writer,
            value_.url,
        )
        writer.name("prefix")
        stringAdapter.toJson(
            writer,
            value_.prefix,
        )
        writer.endObject()
    }

    /**
     * Capacity 38 is 21 prefix characters, 16 for UploadTokenModel and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(")
            append("UploadTokenModel")
            append(')')
        }
}
