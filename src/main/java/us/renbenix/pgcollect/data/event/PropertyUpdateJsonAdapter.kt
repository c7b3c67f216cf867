/*
 * Converts a PropertyUpdate to and from a JSON object with the keys uid, push_id and vip_status,
 * all required and non-null. One String delegate decodes and encodes all three values. Reading
 * skips unknown keys and builds the object only after the closing brace, and writing always emits
 * the keys in that same order.
 */
package us.renbenix.pgcollect.data.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

/**
 * @see PropertyUpdate
 */
class PropertyUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<PropertyUpdate>() {
    private val options = JsonReader.Options.of("uid", "push_id", "vip_status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    /**
     * Errors name both the Kotlin property and the JSON key; for example, an explicit null under
     * push_id is reported as pushId/push_id. An absent key is reported only after endObject.
     */
    override fun fromJson(reader: JsonReader): PropertyUpdate {
        var userId: String? = null
        var pushId: String? = null
        var vipStatus: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are positions in the options list, so the two must stay in step.
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userId",
                        "uid", reader)
                1 -> pushId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("pushId",
                        "push_id", reader)
                2 -> vipStatus = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vipStatus",
                        "vip_status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PropertyUpdate(
                userId = userId ?: throw JsonUtil.missingProperty("userId", "uid", reader),
                pushId = pushId ?: throw JsonUtil.missingProperty("pushId", "push_id", reader),
                vipStatus = vipStatus ?: throw JsonUtil.missingProperty("vipStatus", "vip_status", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers that must write nulls wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PropertyUpdate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.userId)
        writer.name("push_id")
        stringAdapter.toJson(writer, value.pushId)
        writer.name("vip_status")
        stringAdapter.toJson(writer, value.vipStatus)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("PropertyUpdate").append(')')
        }
    }
}
