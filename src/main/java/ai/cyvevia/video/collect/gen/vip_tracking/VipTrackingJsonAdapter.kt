/*
 * Converts VipTracking to and from a JSON object with five fixed keys. fromJson matches each key
 * to an index through options and collects values into nullable locals. It skips unknown keys,
 * then builds the object and throws if a required key is missing. toJson writes all five keys in
 * one fixed order through the same two delegate adapters. The order of names in options must match
 * the index branches in fromJson.
 */
package ai.cyvevia.video.collect.gen.vip_tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION")
public class VipTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<VipTracking>() {
    /**
     * selectName returns a position in this list, so reordering these names without renumbering
     * the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page_action", "source_page",
            "vip_item_id", "updata_id", "track_id")

    /**
     * Used for page_action, source_page and track_id, whose values may not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "page_action")

    /**
     * Used for vip_item_id and updata_id, where a JSON null is accepted and kept as null.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vip_item_id")

    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("VipTracking").append(')') }

    public override fun fromJson(reader: JsonReader): VipTracking {
        // A required local that is still null after the loop means its key never appeared, which
        // ends in missingProperty; an explicit JSON null throws unexpectedNull inside the loop
        // instead.
        var page_action: String? = null
        var source_page: String? = null
        var vip_item_id: String? = null
        var updata_id: String? = null
        var track_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // page_action
                    page_action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page_action",
                            "page_action", reader)
                }
                1 -> {
                    // source_page
                    source_page = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_page",
                            "source_page", reader)
                }
                2 -> {
                    // vip_item_id
                    vip_item_id = optionalStringAdapter.fromJson(reader)
                }
                3 -> {
                    // updata_id
                    updata_id = optionalStringAdapter.fromJson(reader)
                }
                4 -> {
                    // track_id
                    track_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("track_id", "track_id",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the key and skipValue drops its value, so the reader stays
                    // positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"page_action":"show","source_page":"vip_page","track_id":"t1"} yields a
        // record whose vip_item_id and updata_id are null.
        return VipTracking(
            page_action = page_action ?: throw Util.missingProperty("page_action", "page_action", reader),
            source_page = source_page ?: throw Util.missingProperty("source_page", "source_page", reader),
            vip_item_id = vip_item_id,
            updata_id = updata_id,
            track_id = track_id ?: throw Util.missingProperty("track_id", "track_id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: VipTracking?): Unit {
        // Callers that may pass null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_action")
        stringAdapter.toJson(writer, value.page_action)
        writer.name("source_page")
        stringAdapter.toJson(writer, value.source_page)
        // The optional keys are still named even when their value is null.
        writer.name("vip_item_id")
        optionalStringAdapter.toJson(writer, value.vip_item_id)
        writer.name("updata_id")
        optionalStringAdapter.toJson(writer, value.updata_id)
        writer.name("track_id")
        stringAdapter.toJson(writer, value.track_id)
        writer.endObject()
    }
}
