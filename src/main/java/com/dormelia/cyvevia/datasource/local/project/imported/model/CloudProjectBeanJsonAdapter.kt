/*
 * Converts CloudProjectBean to and from a JSON object with Moshi, mapping 22 JSON keys onto the
 * bean's properties, four of them under different names (update_time, indexs,
 * last_modified_platform, shareModel). The constructor looks up each per-type adapter once from
 * the Moshi instance, and fromJson and toJson share them, with several adapters serving more than
 * one property. fromJson matches each key against the options table by index and keeps the latest
 * value in a local variable. It builds the bean only after the whole object is read, rejecting
 * explicit nulls and absent keys for required properties. toJson writes the same 22 keys back in
 * the same order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import app.render2.StringBuilderUtils

/**
 * Holds no per-call state: every field is set in the constructor and only read afterwards, so one
 * instance can serve repeated fromJson and toJson calls.
 */
class CloudProjectBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudProjectBean>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson are
     * tied to this order; inserting or reordering a key means renumbering those branches. Entries
     * are JSON key spellings, e.g. index 7 is "indexs", which fills the indexes property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "fps",
        "createTime",
        "update_time",
        "duration",
        "extraInfo",
        "indexs",
        "jsonVersion",
        "last_modified_platform",
        "platform",
        "outputResolution",
        "previewQuality",
        "rulerColorDots",
        "shareModel",
        "tracks",
        "canvasType",
        "ratio",
        "enableGrid",
        "lastRulerDotColor",
        "fullFrameSize",
        "size"
    )

    /**
     * Shared by id, name, outputResolution, previewQuality, canvasType and size; the trailing name
     * string only labels the lookup for Moshi, so "id" here does not bind it to one property.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Primitive int adapter, shared by fps and jsonVersion.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "fps")

    /**
     * Primitive long adapter, used only for createTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createTime")

    /**
     * Boxed Long type, unlike longAdapter, so a JSON null for update_time reads as null instead of
     * failing; used only for updateTime.
     */
    private val longNullableAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "updateTime")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "duration")

    private val extraInfoAdapter: JsonAdapter<ExtraInfoBean> =
        moshi.adapter(ExtraInfoBean::class.java, emptySet(), "extraInfo")

    private val indexesAdapter: JsonAdapter<IndexesBean> =
        moshi.adapter(IndexesBean::class.java, emptySet(), "indexes")

    /**
     * Shared by lastModifiedPlatform and platform, so both keys are read and written as the same
     * PlatformBean shape.
     */
    private val platformAdapter: JsonAdapter<PlatformBean> =
        moshi.adapter(PlatformBean::class.java, emptySet(), "lastModifiedPlatform")

    /**
     * Reads rulerColorDots as an object whose keys are strings and whose values are arrays of
     * boxed Ints, e.g. {"a": [1, 2]}.
     */
    private val rulerColorDotsAdapter: JsonAdapter<Map<String, List<Int>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)
            ),
            emptySet(),
            "rulerColorDots"
        )

    /**
     * Labelled shareInfo after the property, but the JSON key it reads and writes is "shareModel".
     */
    private val shareInfoAdapter: JsonAdapter<ShareInfoBean> =
        moshi.adapter(ShareInfoBean::class.java, emptySet(), "shareInfo")

    /**
     * Declared with a nullable List type so its result can be checked; a null for tracks is still
     * rejected in fromJson.
     */
    private val trackBeansAdapter: JsonAdapter<List<CloudTrackBean>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CloudTrackBean::class.java),
            emptySet(),
            "tracks"
        )

    /**
     * Int-list adapter shared by ratio and fullFrameSize, despite its name.
     */
    private val ratioAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "ratio"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enableGrid")

    /**
     * Same String lookup as stringAdapter; only the declared Kotlin type differs, letting
     * lastRulerDotColor hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastRulerDotColor")

    /**
     * Reads one JSON object and returns a CloudProjectBean, never null. A required key given as
     * null throws at once via unexpectedNull, while a required key that never appears throws via
     * missingProperty only after endObject, when the bean is built. If a key repeats, the later
     * value replaces the earlier one, since each branch simply reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): CloudProjectBean {
        // Every local starts null so the construction step can tell which keys were seen; null
        // after the loop means absent, or for the five optional properties possibly an explicit
        // null.
        var id: String? = null
        var name: String? = null
        var fps: Int? = null
        var createTime: Long? = null
        var updateTime: Long? = null
        var duration: Float? = null
        var extraInfo: ExtraInfoBean? = null
        var indexes: IndexesBean? = null
        var jsonVersion: Int? = null
        var lastModifiedPlatform: PlatformBean? = null
        var platform: PlatformBean? = null
        var outputResolution: String? = null
        var previewQuality: String? = null
        var rulerColorDots: Map<String, List<Int>>? = null
        var shareInfo: ShareInfoBean? = null
        var tracks: List<CloudTrackBean>? = null
        var canvasType: String? = null
        var ratio: List<Int>? = null
        var enableGrid: Boolean? = null
        var lastRulerDotColor: String? = null
        var fullFrameSize: List<Int>? = null
        var size: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key isn't listed; in
            // that case Moshi has not consumed the name, which is why the -1 branch calls skipName
            // before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // The first argument is the Kotlin property name and the second the JSON
                        // key; they coincide here but differ in the indexes and
                        // lastModifiedPlatform branches.
                        throw JsonUtil.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    }
                }

                2 -> {
                    fps = intAdapter.fromJson(reader)
                    if (fps == null) {
                        throw JsonUtil.unexpectedNull(
                            "fps",
                            "fps",
                            reader
                        )
                    }
                }

                3 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw JsonUtil.unexpectedNull(
                            "createTime",
                            "createTime",
                            reader
                        )
                    }
                }

                4 -> {
                    // One of five optional properties, with extraInfo, rulerColorDots, shareInfo
                    // and lastRulerDotColor: there is no null check here and no missingProperty
                    // later, so an absent key and a null value end the same way.
                    updateTime = longNullableAdapter.fromJson(reader)
                    // This field is Nullable, so it's possible for this field to be null even
                    // if the value wasn't marked as nullable in the JSON.
                }

                5 -> {
                    duration = floatAdapter.fromJson(reader)
                    if (duration == null) {
                        throw JsonUtil.unexpectedNull(
                            "duration",
                            "duration",
                            reader
                        )
                    }
                }

                6 -> {
                    extraInfo = extraInfoAdapter.fromJson(reader)
                    // This field is Nullable, so it's possible for this field to be null even
                    // if the value wasn't marked as nullable in the JSON.
                }

                7 -> {
                    indexes = indexesAdapter.fromJson(reader)
                    // Kotlin name indexes, JSON key indexs: both spellings are passed so the error
                    // can report either.
                    if (indexes == null) {
                        throw JsonUtil.unexpectedNull(
                            "indexes",
                            "indexs",
                            reader
                        )
                    }
                }

                8 -> {
                    jsonVersion = intAdapter.fromJson(reader)
                    if (jsonVersion == null) {
                        throw JsonUtil.unexpectedNull(
                            "jsonVersion",
                            "jsonVersion",
                            reader
                        )
                    }
                }

                9 -> {
                    // Reads the snake_case key last_modified_platform with the same adapter as
                    // platform at index 10.
                    lastModifiedPlatform = platformAdapter.fromJson(reader)
                    if (lastModifiedPlatform == null) {
                        throw JsonUtil.unexpectedNull(
                            "lastModifiedPlatform",
                            "last_modified_platform",
                            reader
                        )
                    }
                }

                10 -> {
                    platform = platformAdapter.fromJson(reader)
                    if (platform == null) {
                        throw JsonUtil.unexpectedNull(
                            "platform",
                            "platform",
                            reader
                        )
                    }
                }

                11 -> {
                    outputResolution = stringAdapter.fromJson(reader)
                    if (outputResolution == null) {
                        throw JsonUtil.unexpectedNull(
                            "outputResolution",
                            "outputResolution",
                            reader
                        )
                    }
                }

                12 -> {
                    previewQuality = stringAdapter.fromJson(reader)
                    if (previewQuality == null) {
                        throw JsonUtil.unexpectedNull(
                            "previewQuality",
                            "previewQuality",
                            reader
                        )
                    }
                }

                13 -> {
                    rulerColorDots = rulerColorDotsAdapter.fromJson(reader)
                    // This field is Nullable, so it's possible for this field to be null even
                    // if the value wasn't marked as nullable in the JSON.
                }

                14 -> {
                    // Reached for the JSON key shareModel; the value is stored in shareInfo.
                    shareInfo = shareInfoAdapter.fromJson(reader)
                    // This field is Nullable, so it's possible for this field to be null even
                    // if the value wasn't marked as nullable in the JSON.
                }

                15 -> {
                    tracks = trackBeansAdapter.fromJson(reader)
                    if (tracks == null) {
                        throw JsonUtil.unexpectedNull(
                            "tracks",
                            "tracks",
                            reader
                        )
                    }
                }

                16 -> {
                    canvasType = stringAdapter.fromJson(reader)
                    if (canvasType == null) {
                        throw JsonUtil.unexpectedNull(
                            "canvasType",
                            "canvasType",
                            reader
                        )
                    }
                }

                17 -> {
                    ratio = ratioAdapter.fromJson(reader)
                    if (ratio == null) {
                        throw JsonUtil.unexpectedNull(
                            "ratio",
                            "ratio",
                            reader
                        )
                    }
                }

                18 -> {
                    enableGrid = booleanAdapter.fromJson(reader)
                    if (enableGrid == null) {
                        throw JsonUtil.unexpectedNull(
                            "enableGrid",
                            "enableGrid",
                            reader
                        )
                    }
                }

                19 -> {
                    lastRulerDotColor = nullableStringAdapter.fromJson(reader)
                    // This field is Nullable, so it's possible for this field to be null even
                    // if the value wasn't marked as nullable in the JSON.
                }

                20 -> {
                    // Uses the same Int-list adapter as ratio, so fullFrameSize must be a JSON
                    // array of integers, e.g. [2, 3].
                    fullFrameSize = ratioAdapter.fromJson(reader)
                    if (fullFrameSize == null) {
                        throw JsonUtil.unexpectedNull(
                            "fullFrameSize",
                            "fullFrameSize",
                            reader
                        )
                    }
                }

                21 -> {
                    size = stringAdapter.fromJson(reader)
                    if (size == null) {
                        throw JsonUtil.unexpectedNull(
                            "size",
                            "size",
                            reader
                        )
                    }
                }
            }
        }
        // Must follow the loop: it consumes the closing brace so the reader is positioned after
        // this object for the caller.
        reader.endObject()

        // Arguments are evaluated top to bottom, so when several required keys are absent the
        // error names the first in this order; e.g. with both id and size missing, only id is
        // reported. The five optional properties pass through as read.
        return CloudProjectBean(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
            fps = fps ?: throw JsonUtil.missingProperty("fps", "fps", reader),
            createTime = createTime
                ?: throw JsonUtil.missingProperty(
                    "createTime",
                    "createTime",
                    reader
                ),
            updateTime = updateTime,
            duration = duration ?: throw JsonUtil.missingProperty(
                "duration",
                "duration",
                reader
            ),
            extraInfo = extraInfo,
            indexes = indexes ?: throw JsonUtil.missingProperty(
                "indexes",
                "indexs",
                reader
            ),
            jsonVersion = jsonVersion ?: throw JsonUtil.missingProperty(
                "jsonVersion",
                "jsonVersion",
                reader
            ),
            lastModifiedPlatform = lastModifiedPlatform ?: throw JsonUtil.missingProperty(
                "lastModifiedPlatform",
                "last_modified_platform",
                reader
            ),
            platform = platform ?: throw JsonUtil.missingProperty(
                "platform",
                "platform",
                reader
            ),
            outputResolution = outputResolution ?: throw JsonUtil.missingProperty(
                "outputResolution",
                "outputResolution",
                reader
            ),
            previewQuality = previewQuality ?: throw JsonUtil.missingProperty(
                "previewQuality",
                "previewQuality",
                reader
            ),
            rulerColorDots = rulerColorDots,
            shareInfo = shareInfo,
            tracks = tracks ?: throw JsonUtil.missingProperty("tracks", "tracks", reader),
            canvasType = canvasType ?: throw JsonUtil.missingProperty(
                "canvasType",
                "canvasType",
                reader
            ),
            ratio = ratio ?: throw JsonUtil.missingProperty("ratio", "ratio", reader),
            enableGrid = enableGrid ?: throw JsonUtil.missingProperty(
                "enableGrid",
                "enableGrid",
                reader
            ),
            lastRulerDotColor = lastRulerDotColor,
            fullFrameSize = fullFrameSize ?: throw JsonUtil.missingProperty(
                "fullFrameSize",
                "fullFrameSize",
                reader
            ),
            size = size ?: throw JsonUtil.missingProperty("size", "size", reader)
        )
    }

    /**
     * Writes value_ as one JSON object; a null value_ is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CloudProjectBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the exact spellings in options, so each key written here maps back
        // to the same property when fromJson reads it.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("fps")
        intAdapter.toJson(writer, value_.fps)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        // A null updateTime goes to the writer as a null value; with the writer's serializeNulls
        // off, Moshi drops the pending update_time name too, so the key is omitted.
        writer.name("update_time")
        longNullableAdapter.toJson(writer, value_.updateTime)
        writer.name("duration")
        floatAdapter.toJson(writer, value_.duration)
        writer.name("extraInfo")
        extraInfoAdapter.toJson(writer, value_.extraInfo)
        writer.name("indexs")
        indexesAdapter.toJson(writer, value_.indexes)
        writer.name("jsonVersion")
        intAdapter.toJson(writer, value_.jsonVersion)
        writer.name("last_modified_platform")
        platformAdapter.toJson(writer, value_.lastModifiedPlatform)
        writer.name("platform")
        platformAdapter.toJson(writer, value_.platform)
        writer.name("outputResolution")
        stringAdapter.toJson(writer, value_.outputResolution)
        writer.name("previewQuality")
        stringAdapter.toJson(writer, value_.previewQuality)
        writer.name("rulerColorDots")
        rulerColorDotsAdapter.toJson(writer, value_.rulerColorDots)
        // Written under shareModel, matching the key fromJson expects at index 14.
        writer.name("shareModel")
        shareInfoAdapter.toJson(writer, value_.shareInfo)
        writer.name("tracks")
        trackBeansAdapter.toJson(writer, value_.tracks)
        writer.name("canvasType")
        stringAdapter.toJson(writer, value_.canvasType)
        writer.name("ratio")
        ratioAdapter.toJson(writer, value_.ratio)
        writer.name("enableGrid")
        booleanAdapter.toJson(writer, value_.enableGrid)
        writer.name("lastRulerDotColor")
        nullableStringAdapter.toJson(writer, value_.lastRulerDotColor)
        writer.name("fullFrameSize")
        ratioAdapter.toJson(writer, value_.fullFrameSize)
        writer.name("size")
        stringAdapter.toJson(writer, value_.size)
        writer.endObject()
    }

    override fun toString(): String {
        // The 38 passed first is the character count of the label
        // "GeneratedJsonAdapter(CloudProjectBean)".
        return StringBuilderUtils.buildWithCapacity(38, "GeneratedJsonAdapter(CloudProjectBean)", "toString(...)")
    }
}
