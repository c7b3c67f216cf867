/*
 * Converts CloudLayerBean to and from JSON using Moshi's streaming reader and writer. The
 * constructor asks the Moshi instance for one delegate adapter per property type. Properties of
 * the same type share a delegate, such as the String adapter for guid, aliasName and name.
 * fromJson matches each key against a fixed options table, collects the values into nullable
 * locals, then checks the required ones before calling the constructor. toJson walks the same
 * properties in the same key order, and every field is a val, so the adapter keeps no changing
 * state between calls.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.util.CommonHelpers

import json.JsonUtil

import app.render2.StringBuilderUtils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The moshi argument is used only while the fields below are initialised to resolve delegates; it
 * is not kept as a property.
 */
class CloudLayerBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudLayerBean>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson. For example, "is3D" is position 7 and lands in branch 7. A new key
     * needs both an entry here and a branch with the same number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "aliasName", "blend",
            "content", "duration", "effects", "enable", "is3D", "isFraminged", "isPreRender", "isVip",
            "name", "transform", "speedControl", "start", "type", "tracks", "bind", "matting",
            "textureDatas", "textureGroups", "textureModels", "propertyBindInfo")

    /**
     * Reused for guid, aliasName and name; for those three, fromJson rejects a null result from
     * this adapter.
     */
    private val guidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "guid")

    private val blendAdapter: JsonAdapter<BlendBean?> = moshi.adapter(BlendBean::class.java, emptySet(),
            "blend")

    private val contentAdapter: JsonAdapter<CloudContentBean> =
            moshi.adapter(CloudContentBean::class.java, emptySet(), "content")

    /**
     * Reused for start as well as duration; both must be present and non-null.
     */
    private val durationAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(),
            "duration")

    private val effectsAdapter: JsonAdapter<List<CloudEffectBean>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CloudEffectBean::class.java), emptySet(), "effects")

    /**
     * Shared by enable, is3D, isFraminged and isVip, all of which fromJson requires to be present
     * and non-null.
     */
    private val enableAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "enable")

    /**
     * Uses the boxed Boolean type, and unlike the flags read through enableAdapter, fromJson
     * applies no null check to isPreRender.
     */
    private val isPreRenderAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isPreRender")

    private val transformAdapter: JsonAdapter<CloudTransformBean> =
            moshi.adapter(CloudTransformBean::class.java, emptySet(), "transform")

    private val speedControlAdapter: JsonAdapter<SpeedControlBean?> =
            moshi.adapter(SpeedControlBean::class.java, emptySet(), "speedControl")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "type")

    /**
     * The element type CloudTrackBean? lets individual entries be null; the list itself stays null
     * when the key is absent.
     */
    private val tracksAdapter: JsonAdapter<List<CloudTrackBean?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CloudTrackBean::class.java), emptySet(), "tracks")

    private val bindAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bind")

    private val mattingAdapter: JsonAdapter<CloudMattingBean?> =
            moshi.adapter(CloudMattingBean::class.java, emptySet(), "matting")

    private val textureDatasAdapter: JsonAdapter<List<TextureDataBean?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TextureDataBean::class.java), emptySet(),
          "textureData")

    /**
     * Elements are this same bean type, so each is decoded by a CloudLayerBean adapter resolved
     * through Moshi, which allows groups to nest.
     */
    private val textureGroupsAdapter: JsonAdapter<List<CloudLayerBean?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CloudLayerBean::class.java), emptySet(),
          "textureGroup")

    private val textureModelsAdapter: JsonAdapter<List<TextureModelBean?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TextureModelBean::class.java), emptySet(),
          "textureModels")

    /**
     * Map values are boxed Boolean, so the declared type permits entries whose value is null.
     */
    private val propertyBindInfoAdapter: JsonAdapter<Map<String, Boolean?>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType),
          emptySet(), "propertyBindInfo")

    /**
     * Every property local starts as null so that absence can be told apart from presence after
     * the loop. If a key appears twice, the last value wins, because each branch simply reassigns
     * its local.
     */
    override fun fromJson(reader: JsonReader): CloudLayerBean? {
        reader.beginObject()
        var guid: String? = null
        var aliasName: String? = null
        var blend: BlendBean? = null
        var content: CloudContentBean? = null
        var duration: Float? = null
        var effects: List<CloudEffectBean>? = null
        var enable: Boolean? = null
        var is3D: Boolean? = null
        var isFraminged: Boolean? = null
        var isPreRender: Boolean? = null
        var isVip: Boolean? = null
        var name: String? = null
        var transform: CloudTransformBean? = null
        var speedControl: SpeedControlBean? = null
        var start: Float? = null
        var type: Int? = null
        var tracks: List<CloudTrackBean?>? = null
        var bind: String? = null
        var matting: CloudMattingBean? = null
        var textureDatas: List<TextureDataBean?>? = null
        var textureGroups: List<CloudLayerBean?>? = null
        var textureModels: List<TextureModelBean?>? = null
        var propertyBindInfo: Map<String, Boolean?>? = null
        // Each pass consumes one name/value pair until the closing brace is next.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects and arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    guid = guidAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, at the reader's
                    // current position; a required key that never appears is caught only after the
                    // loop.
                    if (guid == null) {
                        throw JsonUtil.unexpectedNull("guid", "guid", reader)
                    }
                }

                1 -> {
                    aliasName = guidAdapter.fromJson(reader)
                    if (aliasName == null) {
                        throw JsonUtil.unexpectedNull("aliasName", "aliasName", reader)
                    }
                }

                // Optional properties get no check: both absence and JSON null leave the local
                // null.
                2 -> blend = blendAdapter.fromJson(reader)
                3 -> content = contentAdapter.fromJson(reader)
                4 -> {
                    duration = durationAdapter.fromJson(reader)
                    if (duration == null) {
                        throw JsonUtil.unexpectedNull("duration", "duration", reader)
                    }
                }

                5 -> effects = effectsAdapter.fromJson(reader)
                6 -> {
                    enable = enableAdapter.fromJson(reader)
                    if (enable == null) {
                        throw JsonUtil.unexpectedNull("enable", "enable", reader)
                    }
                }

                7 -> {
                    is3D = enableAdapter.fromJson(reader)
                    if (is3D == null) {
                        throw JsonUtil.unexpectedNull("is3D", "is3D", reader)
                    }
                }

                8 -> {
                    isFraminged = enableAdapter.fromJson(reader)
                    if (isFraminged == null) {
                        throw JsonUtil.unexpectedNull("isFramed", "isFraminged",
                                reader)
                    }
                }

                9 -> isPreRender = isPreRenderAdapter.fromJson(reader)
                10 -> {
                    isVip = enableAdapter.fromJson(reader)
                    if (isVip == null) {
                        throw JsonUtil.unexpectedNull("isVip", "isVip",
                                reader)
                    }
                }

                11 -> {
                    name = guidAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("name", "name", reader)
                    }
                }

                12 -> transform = transformAdapter.fromJson(reader)
                13 -> speedControl = speedControlAdapter.fromJson(reader)
                14 -> {
                    start = durationAdapter.fromJson(reader)
                    if (start == null) {
                        throw JsonUtil.unexpectedNull("start", "start", reader)
                    }
                }

                15 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw JsonUtil.unexpectedNull("type", "type", reader)
                    }
                }

                16 -> tracks = tracksAdapter.fromJson(reader)
                17 -> bind = bindAdapter.fromJson(reader)
                18 -> matting = mattingAdapter.fromJson(reader)
                19 -> textureDatas = textureDatasAdapter.fromJson(reader)
                20 -> textureGroups = textureGroupsAdapter.fromJson(reader)
                21 -> textureModels = textureModelsAdapter.fromJson(reader)
                22 -> propertyBindInfo = propertyBindInfoAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace; the checks below then report required keys that never
        // appeared at all.
        reader.endObject()
        // The checks run in a fixed order, so when several required keys are absent only the first
        // is reported. For example, if both guid and name are missing, the error names guid.
        if (guid == null) {
            throw JsonUtil.missingProperty("guid", "guid", reader)
        }
        if (aliasName == null) {
            throw JsonUtil.missingProperty("aliasName", "aliasName", reader)
        }
        if (duration == null) {
            throw JsonUtil.missingProperty("duration", "duration", reader)
        }
        if (enable == null) {
            throw JsonUtil.missingProperty("enable", "enable", reader)
        }
        if (is3D == null) {
            throw JsonUtil.missingProperty("is3D", "is3D", reader)
        }
        if (isFraminged == null) {
            throw JsonUtil.missingProperty("isFramed", "isFraminged", reader)
        }
        if (isVip == null) {
            throw JsonUtil.missingProperty("isVip", "isVip", reader)
        }
        if (name == null) {
            throw JsonUtil.missingProperty("name", "name", reader)
        }
        if (start == null) {
            throw JsonUtil.missingProperty("start", "start", reader)
        }
        if (type == null) {
            throw JsonUtil.missingProperty("type", "type", reader)
        }
        // After the checks above, the required locals smart-cast to non-null types. Three JSON
        // keys feed differently named parameters: isFraminged goes to isFramed, textureDatas to
        // textureData, and textureGroups to textureGroup.
        return CloudLayerBean(
                guid = guid,
                aliasName = aliasName,
                blend = blend,
                content = content,
                duration = duration,
                effects = effects,
                enable = enable,
                is3D = is3D,
                isFramed = isFraminged,
                isPreRender = isPreRender,
                isVip = isVip,
                name = name,
                transform = transform,
                speedControl = speedControl,
                start = start,
                type = type,
                tracks = tracks,
                bind = bind,
                matting = matting,
                textureData = textureDatas,
                textureGroup = textureGroups,
                textureModels = textureModels,
                propertyBindInfo = propertyBindInfo
        )
    }

    /**
     * A null bean is refused rather than written as JSON null; callers that need null output must
     * use the nullSafe wrapper named in the message. Keys follow the options table order.
     */
    override fun toJson(writer: JsonWriter, value: CloudLayerBean?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        guidAdapter.toJson(writer, value.guid)
        writer.name("aliasName")
        guidAdapter.toJson(writer, value.aliasName)
        writer.name("blend")
        blendAdapter.toJson(writer, value.blend)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("duration")
        // The helper is given the following key, "effects", and the next line writes the effects
        // value with no writer.name call of its own. The same pattern runs through the boolean
        // chain ending at isPreRender, through isVip followed by name, and through start and type
        // followed by tracks.
        CommonHelpers.writeFloatField(value.duration, durationAdapter, writer, "effects")
        effectsAdapter.toJson(writer, value.effects)
        writer.name("enable")
        CommonHelpers.writeNamedBoolean(value.enable, enableAdapter, writer, "is3D")
        CommonHelpers.writeNamedBoolean(value.is3D, enableAdapter, writer, "isFraminged")
        CommonHelpers.writeNamedBoolean(value.isFramed, enableAdapter, writer, "isPreRender")
        isPreRenderAdapter.toJson(writer, value.isPreRender)
        writer.name("isVip")
        CommonHelpers.writeNamedBoolean(value.isVip, enableAdapter, writer, "name")
        guidAdapter.toJson(writer, value.name)
        writer.name("transform")
        transformAdapter.toJson(writer, value.transform)
        writer.name("speedControl")
        speedControlAdapter.toJson(writer, value.speedControl)
        writer.name("start")
        CommonHelpers.writeFloatField(value.start, durationAdapter, writer, "type")
        CommonHelpers.writeIntField(value.type, typeAdapter, writer, "tracks")
        tracksAdapter.toJson(writer, value.tracks)
        writer.name("bind")
        bindAdapter.toJson(writer, value.bind)
        writer.name("matting")
        mattingAdapter.toJson(writer, value.matting)
        // The key is written as textureDatas, matching the options table, while the value comes
        // from the property textureData.
        writer.name("textureDatas")
        textureDatasAdapter.toJson(writer, value.textureData)
        writer.name("textureGroups")
        textureGroupsAdapter.toJson(writer, value.textureGroup)
        writer.name("textureModels")
        textureModelsAdapter.toJson(writer, value.textureModels)
        writer.name("propertyBindInfo")
        propertyBindInfoAdapter.toJson(writer, value.propertyBindInfo)
        writer.endObject()
    }

    /**
     * The capacity 36 equals the label's length: "GeneratedJsonAdapter(" has 21 characters,
     * "CloudLayerBean" has 14, and the closing parenthesis adds 1.
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(36,
            "GeneratedJsonAdapter(CloudLayerBean)", "toString(...)")
}
