/*
 * Converts CloudDynamicVideoContentBean to and from JSON one field at a time. fromJson collects
 * each recognised key into a nullable local and builds the bean only once the object closes, so a
 * required field that never appeared fails at that point. toJson writes the nine keys in a fixed
 * order with the same per-type delegate adapters. Those delegates are taken from the Moshi
 * instance once, at construction, and each is shared by every field of its type.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CloudDynamicVideoContentBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudDynamicVideoContentBean>() {
    /**
     * Key order sets the index selectName returns, so the numbered branches in fromJson must
     * follow this list; the seventh key is the JSON spelling remoteResouceId, not the property
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("volume", "duration", "frameRate",
        "frameSize", "isExplained", "properties", "remoteResouceId", "videoID", "videoPath")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "volume")

    private val vector2Adapter: JsonAdapter<Vector2> = moshi.adapter(Vector2::class.java, emptySet(),
        "frameSize")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isExplained")

    private val listAdapter: JsonAdapter<List<CloudPropertyBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CloudPropertyBean::class.java),
            emptySet(), "properties")

    /**
     * Nullable delegate used only for remoteResourceId, the one field the bean lets be null; the
     * plain stringAdapter below serves both videoID and videoPath.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "remoteResourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "videoID")

    override fun fromJson(reader: JsonReader): CloudDynamicVideoContentBean {
        var volume: Float? = null
        var duration: Float? = null
        var frameRate: Float? = null
        var frameSize: Vector2? = null
        var isExplained: Boolean? = null
        var properties: List<CloudPropertyBean>? = null
        var remoteResourceId: String? = null
        var videoID: String? = null
        var videoPath: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A known key yields its index, 0 to 8; if a key appears twice, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field is rejected at once with unexpectedNull
                    // instead of being stored.
                    volume = floatAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("volume", "volume", reader)
                }
                1 -> {
                    duration = floatAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("duration", "duration", reader)
                }
                2 -> {
                    frameRate = floatAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("frameRate", "frameRate", reader)
                }
                3 -> {
                    frameSize = vector2Adapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("frameSize", "frameSize", reader)
                }
                4 -> {
                    isExplained = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isExplained", "isExplained", reader)
                }
                5 -> {
                    properties = listAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("properties", "properties", reader)
                }
                // An absent key and an explicit null both leave remoteResourceId null, and neither
                // raises an error.
                6 -> {
                    remoteResourceId = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    videoID = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("videoID", "videoID", reader)
                }
                8 -> {
                    videoPath = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("videoPath", "videoPath", reader)
                }
                -1 -> {
                    // Unrecognised keys, for which selectName returns -1, are dropped together
                    // with their whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields still null here never appeared in the object; for example, JSON without
        // videoPath throws missingProperty naming videoPath. remoteResourceId passes through as
        // read.
        return CloudDynamicVideoContentBean(
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            frameRate = frameRate ?: throw Util.missingProperty("frameRate", "frameRate", reader),
            frameSize = frameSize ?: throw Util.missingProperty("frameSize", "frameSize", reader),
            isExplained = isExplained ?: throw Util.missingProperty("isExplained", "isExplained", reader),
            properties = properties ?: throw Util.missingProperty("properties", "properties", reader),
            remoteResourceId = remoteResourceId,
            videoID = videoID ?: throw Util.missingProperty("videoID", "videoID", reader),
            videoPath = videoPath ?: throw Util.missingProperty("videoPath", "videoPath", reader)
        )
    }

    /**
     * Refuses a null bean outright; callers that need null support wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CloudDynamicVideoContentBean?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("volume")
        floatAdapter.toJson(writer, value_.volume)
        writer.name("duration")
        floatAdapter.toJson(writer, value_.duration)
        writer.name("frameRate")
        floatAdapter.toJson(writer, value_.frameRate)
        writer.name("frameSize")
        vector2Adapter.toJson(writer, value_.frameSize)
        writer.name("isExplained")
        booleanAdapter.toJson(writer, value_.isExplained)
        writer.name("properties")
        listAdapter.toJson(writer, value_.properties)
        // Written back under remoteResouceId so the output reads again through fromJson; a null id
        // goes through the nullable delegate rather than failing.
        writer.name("remoteResouceId")
        nullableStringAdapter.toJson(writer, value_.remoteResourceId)
        writer.name("videoID")
        stringAdapter.toJson(writer, value_.videoID)
        writer.name("videoPath")
        stringAdapter.toJson(writer, value_.videoPath)
        writer.endObject()
    }

    /**
     * Capacity 50 matches the text exactly: 21 chars for GeneratedJsonAdapter(, 28 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("CloudDynamicVideoContentBean").append(')')
        }
}
