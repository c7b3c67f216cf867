/*
 * Maps the JSON object holding rejectMsg and status to PresetUgcCategoryContent.Item.AuditStatus
 * and back. Both properties are optional strings handled by one shared adapter, so neither absence
 * nor null is ever an error.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PresetUgcCategoryContent_Item_AuditStatusJsonAdapter(moshi: Moshi)
    : JsonAdapter<PresetUgcCategoryContent.Item.AuditStatus>() {

    /**
     * The index of each name is the branch number used in fromJson, so 0 is rejectMsg and 1 is
     * status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rejectMsg", "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "rejectMsg")

    /**
     * Both locals start as null, so {} yields AuditStatus(null, null). Unknown keys are skipped,
     * and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent.Item.AuditStatus {
        var rejectMsg: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rejectMsg = nullableStringAdapter.fromJson(reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return PresetUgcCategoryContent.Item.AuditStatus(rejectMsg, status)
    }

    /**
     * Throws on a null AuditStatus; wrap this adapter with nullSafe() to write null. Otherwise
     * both names are always emitted, in options order.
     */
    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent.Item.AuditStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rejectMsg")
        nullableStringAdapter.toJson(writer, value.rejectMsg)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * 63 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(63) { append("GeneratedJsonAdapter(PresetUgcCategoryContent.Item.AuditStatus)") }

}
