/*
 * Reads and writes LayerAuxiliaryInfo as a JSON object with dataType and result keys, using
 * Moshi's streaming reader and writer directly. Both keys are required and may not be null.
 * Unknown keys are skipped, and the keys may appear in any order.
 */
package ai.cyvevia.video.editor.main.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class LayerAuxiliaryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LayerAuxiliaryInfo>() {
    /**
     * The order of the names fixes what selectName returns: 0 for dataType and 1 for result.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataType", "result")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "dataType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): LayerAuxiliaryInfo {
        reader.beginObject()
        var dataType: Int? = null
        var result: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a name it does not know and leaves that name unread, so
            // both the name and its value must be skipped to keep the reader in step.
            when(reader.selectName(options)){
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> {
                    dataType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "dataType", "dataType", reader)
                }
                1 -> {
                    result = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "result", "result", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, which raises a missing-property
        // error. For example, {"dataType":3} fails because result is missing.
        return LayerAuxiliaryInfo(
            dataType = dataType ?: throw JsonUtil.missingProperty("dataType", "dataType", reader),
            result = result ?: throw JsonUtil.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LayerAuxiliaryInfo?) {
        // Null is rejected rather than written, so callers that need to write null must wrap the
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataType")
        intAdapter.toJson(writer, value_.dataType)
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LayerAuxiliaryInfo").append(')')
    }
}
