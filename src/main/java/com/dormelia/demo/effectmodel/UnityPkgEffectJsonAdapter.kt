/*
 * Converts UnityPkgEffect values to and from JSON objects with Moshi, handling twelve keys by
 * hand. The constructor asks the given Moshi for six typed adapters, several of which serve more
 * than one key, and both fromJson and toJson use them. Reading fills one local per key and builds
 * the effect once the closing brace is consumed; writing emits all twelve keys in a fixed order.
 * Only pkgEffectGuid is required.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class UnityPkgEffectJsonAdapter(moshi: Moshi) : JsonAdapter<UnityPkgEffect>() {
    /**
     * selectName returns a key's position in this list, so the order must match the numbered
     * branches in fromJson; for example pkgEndIndex is position 9 and is read into endIndex.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pkgEffectGuid",
        "pkgEffectName",
        "pkgParameters",
        "pkgAfterParameteres",
        "pkgParentClipGuid",
        "planClipGuid",
        "pkgStart",
        "pkgEnd",
        "pkgStartIndex",
        "pkgEndIndex",
        "effectFrameCount",
        "ignored",
    )

    /**
     * The type is non-null, yet fromJson can still return null for a JSON null, which is why the
     * guid branch checks the result.
     */
    private val guidAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "pkgEffectGuid",
    )

    /**
     * Shared by the three optional string keys pkgEffectName, pkgParentClipGuid and planClipGuid.
     */
    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "pkgEffectName",
    )

    private val parametersAdapter: JsonAdapter<List<UnityPkgParameter>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UnityPkgParameter::class.java), emptySet(), "pkgParameters",
    )

    /**
     * Serves pkgStart and pkgEnd; the boxed Double type lets an absent or null value stay null
     * rather than become 0.0.
     */
    private val startAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "pkgStart",
    )

    private val indexAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "pkgStartIndex",
    )

    private val ignoredAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "ignored",
    )

    /**
     * Expects the reader at the start of an object. A key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): UnityPkgEffect? {
        reader.beginObject()
        var guid: String? = null
        var name: String? = null
        var params: List<UnityPkgParameter>? = null
        var afterParams: List<UnityPkgParameter>? = null
        var parentGuid: String? = null
        var planGuid: String? = null
        var start: Double? = null
        var end: Double? = null
        var startIndex: Int? = null
        var endIndex: Int? = null
        var frameCount: Int? = null
        var ignored: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null guid fails here at once, while an absent guid fails only
                    // after the object is closed.
                    guid = guidAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "pkgEffectGuid", "pkgEffectGuid", reader
                    )
                }
                1 -> name = nameAdapter.fromJson(reader)
                2 -> params = parametersAdapter.fromJson(reader)
                3 -> afterParams = parametersAdapter.fromJson(reader)
                4 -> parentGuid = nameAdapter.fromJson(reader)
                5 -> planGuid = nameAdapter.fromJson(reader)
                6 -> start = startAdapter.fromJson(reader)
                7 -> end = startAdapter.fromJson(reader)
                8 -> startIndex = indexAdapter.fromJson(reader)
                9 -> endIndex = indexAdapter.fromJson(reader)
                10 -> frameCount = indexAdapter.fromJson(reader)
                11 -> ignored = ignoredAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key both the name and its whole value, nested objects
                    // included, must be consumed before the loop can read the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional keys missing from the JSON stay null; only a missing guid throws, through
        // JsonUtil.missingProperty.
        return UnityPkgEffect(
            pkgEffectGuid = guid ?: throw JsonUtil.missingProperty(
                "pkgEffectGuid", "pkgEffectGuid", reader
            ),
            pkgEffectName = name,
            pkgParameters = params,
            pkgAfterParameteres = afterParams,
            pkgParentClipGuid = parentGuid,
            planClipGuid = planGuid,
            pkgStart = start,
            pkgEnd = end,
            pkgStartIndex = startIndex,
            pkgEndIndex = endIndex,
            effectFrameCount = frameCount,
            ignored = ignored,
        )
    }

    /**
     * Keys are written in the same order as the options list; whether null fields appear is
     * decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UnityPkgEffect?) {
        // A null effect is rejected rather than written as JSON null; wrap the adapter with
        // nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pkgEffectGuid")
        guidAdapter.toJson(writer, value.pkgEffectGuid)
        writer.name("pkgEffectName")
        nameAdapter.toJson(writer, value.pkgEffectName)
        writer.name("pkgParameters")
        parametersAdapter.toJson(writer, value.pkgParameters)
        // The key is spelled pkgAfterParameteres, as in fromJson and in the data class.
        writer.name("pkgAfterParameteres")
        parametersAdapter.toJson(writer, value.pkgAfterParameteres)
        writer.name("pkgParentClipGuid")
        nameAdapter.toJson(writer, value.pkgParentClipGuid)
        writer.name("planClipGuid")
        nameAdapter.toJson(writer, value.planClipGuid)
        writer.name("pkgStart")
        startAdapter.toJson(writer, value.pkgStart)
        writer.name("pkgEnd")
        startAdapter.toJson(writer, value.pkgEnd)
        writer.name("pkgStartIndex")
        indexAdapter.toJson(writer, value.pkgStartIndex)
        writer.name("pkgEndIndex")
        indexAdapter.toJson(writer, value.pkgEndIndex)
        writer.name("effectFrameCount")
        indexAdapter.toJson(writer, value.effectFrameCount)
        writer.name("ignored")
        ignoredAdapter.toJson(writer, value.ignored)
        writer.endObject()
    }

    /**
     * 36 is the exact result length: 21 prefix characters, 14 for UnityPkgEffect and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UnityPkgEffect").append(')')
    }
}
