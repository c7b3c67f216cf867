/*
 * Converts UpdateResponse to and from a JSON object whose single required key, android-update,
 * holds an array. fromJson reads that array with one composite adapter, rejects a null value at
 * once and reports a missing key after the object closes. toJson writes the same key back through
 * the same adapter.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class UpdateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateResponse>() {
    /**
     * Only android-update is matched, so selectName returns 0 for it and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android-update")

    /**
     * Types.arrayOf wraps the parameterized OperationPositionData<UpdateActivity> type, so Moshi
     * builds an array adapter whose elements are read with the UpdateActivity adapter inside.
     */
    private val dataAdapter: JsonAdapter<Array<OperationPositionData<UpdateActivity>>> =
        moshi.adapter(
            Types.arrayOf(
                Types.newParameterizedType(
                    OperationPositionData::class.java,
                    UpdateActivity::class.java,
                ),
            ),
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): UpdateResponse {
        var data_: Array<OperationPositionData<UpdateActivity>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated android-update key replaces the earlier array.
                    data_ =
                        dataAdapter.fromJson(
                            reader,
                        )
                    if (data_ == null) {
                        throw JsonUtil.unexpectedNull(
                            "data_",
                            "android-update",
                            reader,
                        )
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when the key never appeared; {} fails here.
        if (data_ == null) {
            throw JsonUtil.missingProperty(
                "data_",
                "android-update",
                reader,
            )
        }
        return UpdateResponse(
            data = data_,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdateResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android-update")
        dataAdapter.toJson(
            writer,
            value_.data,
        )
        writer.endObject()
    }

    /**
     * Capacity 36 is 21 prefix characters, 14 for UpdateResponse and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(")
            append("UpdateResponse")
            append(')')
        }
}
