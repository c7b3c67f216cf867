/*
 * Converts RequireTokenInfo to and from a JSON object with two required string keys, key and
 * mimeType. fromJson matches each name against options, stores values in local nullables and
 * builds the object once the JSON object is closed and both values are present. toJson writes key
 * then mimeType through one shared string adapter.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class RequireTokenInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequireTokenInfo>() {
    /**
     * The branch numbers in fromJson follow this order: 0 is key, 1 is mimeType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "mimeType")

    /**
     * One string adapter is looked up once and reused for both fields when reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "key",
        )

    override fun fromJson(reader: JsonReader): RequireTokenInfo {
        var key: String? = null
        var mimeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, before the rest of the object is
                    // read.
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "key",
                            "key",
                            reader,
                        )
                    }
                    key = value.toString()
                }

                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "mimeType",
                            "mimeType",
                            reader,
                        )
                    }
                    mimeType = value.toString()
                }

                -1 -> {
                    // Unmatched names are skipped along with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // key is checked first, so an empty object {} reports key as missing rather than mimeType.
        if (key == null) {
            throw JsonUtil.missingProperty(
                "key",
                "key",
                reader,
            )
        }
        if (mimeType == null) {
            throw JsonUtil.missingProperty(
                "mimeType",
                "mimeType",
                reader,
            )
        }
        return RequireTokenInfo(
            key = key,
            mimeType = mimeType,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RequireTokenInfo?,
    ) {
        // Writing a null RequireTokenInfo throws; the message points to nullSafe for nullable use.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(
            writer,
            value_.key,
        )
        writer.name("mimeType")
        stringAdapter.toJson(
            writer,
            value_.mimeType,
        )
        writer.endObject()
    }

    /**
     * Capacity 38 is 21 prefix characters, 16 for RequireTokenInfo and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(")
            append("RequireTokenInfo")
            append(')')
        }
}
