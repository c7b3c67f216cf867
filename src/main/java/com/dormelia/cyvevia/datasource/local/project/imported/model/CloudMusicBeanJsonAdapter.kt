/*
 * Converts CloudMusicBean to and from a JSON object with Moshi. The constructor looks up one
 * delegate adapter per kind of value and reuses it across fields: nullable strings, required
 * strings, primitive floats, the nested importType map and booleans. fromJson matches each key
 * against options and fills a local nullable slot for it. Once the object is closed, it checks the
 * required slots. toJson writes all fifteen keys in the same order as options.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class CloudMusicBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudMusicBean>() {
    /**
     * selectName returns the position of a name in this list, so the case numbers in fromJson
     * follow this order: "author" is 1 and "volume" is 14. Inserting or moving a name means
     * renumbering those cases. The key "maxDuraion" is read and written with exactly this spelling
     * and maps to the maxDuration property.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "assetIdentifier",
        "author",
        "duration",
        "fadeInDuration",
        "fadeOutDuration",
        "importType",
        "isVip",
        "key",
        "maxDuraion",
        "name",
        "originPlayDuration",
        "playDuration",
        "shortPath",
        "startTime",
        "volume"
    )

    /**
     * Its result is stored without a null check, so a JSON null or a missing key leaves
     * assetIdentifier null.
     */
    val assetIdentifierAdapter: JsonAdapter<String?>
    /**
     * Also serves key, name and shortPath, and each of those is followed by its own null check.
     */
    val authorAdapter: JsonAdapter<String>
    /**
     * Shared by all eight float fields, from duration through volume.
     */
    val floatAdapter: JsonAdapter<Float>
    val importTypeAdapter: JsonAdapter<Map<String, Map<String, Any>>?>
    val booleanAdapter: JsonAdapter<Boolean>

    init {
        // No field has qualifier annotations, so one empty set is passed to every lookup.
        val emptySet = emptySet<Annotation>()
        assetIdentifierAdapter = moshi.adapter(String::class.java, emptySet, "assetIdentifier")
        authorAdapter = moshi.adapter(String::class.java, emptySet, "author")
        // For Float, javaPrimitiveType is the primitive float class and is never null. The name
        // argument only labels a failed lookup, so the "duration" label sits on an adapter used by
        // every float field.
        floatAdapter = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet, "duration")

        // A is Map<String, Any> and B is Map<String, A>, so importType reads as an object whose
        // values are themselves objects holding arbitrary JSON values. MutableMap::class.java is
        // java.util.Map at runtime, the same class as Map.
        val localJavaTypeA: Type =
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            )
        val localJavaTypeB: Type =
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                localJavaTypeA
            )

        importTypeAdapter = moshi.adapter(localJavaTypeB, emptySet, "importType")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet, "isVip")
    }

    /**
     * Every slot starts null so that an absent key can be told apart from a present one; a key
     * repeated in the JSON simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CloudMusicBean {
        var assetIdentifier: String? = null
        var author: String? = null
        var duration: Float? = null
        var fadeInDuration: Float? = null
        var fadeOutDuration: Float? = null
        var importType: Map<String, Map<String, Any>>? = null
        var vip: Boolean? = null
        var key: String? = null
        var maxDuration: Float? = null
        var name: String? = null
        var playDuration: Float? = null
        var originPlayDuration: Float? = null
        var shortPath: String? = null
        var startTime: Float? = null
        var volume: Float? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> assetIdentifier = assetIdentifierAdapter.fromJson(reader)
                1 -> {
                    author = authorAdapter.fromJson(reader)
                    // A required key fails at once if its value decodes to null. The error names
                    // the Kotlin property first and the JSON key second.
                    if (author == null) throw Util.unexpectedNull("author", "author", reader)
                }
                2 -> {
                    duration = floatAdapter.fromJson(reader)
                    if (duration == null) throw Util.unexpectedNull("duration", "duration", reader)
                }
                3 -> {
                    fadeInDuration = floatAdapter.fromJson(reader)
                    if (fadeInDuration == null) throw Util.unexpectedNull("fadeInDuration", "fadeInDuration", reader)
                }
                4 -> {
                    fadeOutDuration = floatAdapter.fromJson(reader)
                    if (fadeOutDuration == null) throw Util.unexpectedNull("fadeOutDuration", "fadeOutDuration", reader)
                }
                5 -> importType = importTypeAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for any name not in options, and skipping both the
                    // name and its value lets unknown keys pass without error. The when needs no
                    // else because selectName yields only -1 or 0 to 14.
                    reader.skipName()
                    reader.skipValue()
                }
                6 -> {
                    vip = booleanAdapter.fromJson(reader)
                    if (vip == null) throw Util.unexpectedNull("isVip", "isVip", reader)
                }
                7 -> {
                    key = authorAdapter.fromJson(reader)
                    if (key == null) throw Util.unexpectedNull("key", "key", reader)
                }
                8 -> {
                    maxDuration = floatAdapter.fromJson(reader)
                    // Here the two names differ, property maxDuration and JSON key "maxDuraion",
                    // so the error message shows both.
                    if (maxDuration == null) throw Util.unexpectedNull("maxDuration", "maxDuraion", reader)
                }
                9 -> {
                    name = authorAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                10 -> {
                    originPlayDuration = floatAdapter.fromJson(reader)
                    if (originPlayDuration == null) throw Util.unexpectedNull("originPlayDuration", "originPlayDuration", reader)
                }
                11 -> {
                    playDuration = floatAdapter.fromJson(reader)
                    if (playDuration == null) throw Util.unexpectedNull("playDuration", "playDuration", reader)
                }
                12 -> {
                    shortPath = authorAdapter.fromJson(reader)
                    if (shortPath == null) throw Util.unexpectedNull("shortPath", "shortPath", reader)
                }
                13 -> {
                    startTime = floatAdapter.fromJson(reader)
                    if (startTime == null) throw Util.unexpectedNull("startTime", "startTime", reader)
                }
                14 -> {
                    volume = floatAdapter.fromJson(reader)
                    if (volume == null) throw Util.unexpectedNull("volume", "volume", reader)
                }
            }
        }
        // Required fields are checked only after endObject, so a missing key is reported once the
        // whole object has been consumed. assetIdentifier and importType pass through as null when
        // absent.
        reader.endObject()

        return CloudMusicBean(
            assetIdentifier = assetIdentifier,
            author = author ?: throw Util.missingProperty("author", "author", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            fadeInDuration = fadeInDuration ?: throw Util.missingProperty("fadeInDuration", "fadeInDuration", reader),
            fadeOutDuration = fadeOutDuration ?: throw Util.missingProperty("fadeOutDuration", "fadeOutDuration", reader),
            importType = importType,
            isVip = vip ?: throw Util.missingProperty("isVip", "isVip", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            maxDuration = maxDuration ?: throw Util.missingProperty("maxDuration", "maxDuraion", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            originPlayDuration = originPlayDuration ?: throw Util.missingProperty("originPlayDuration", "originPlayDuration", reader),
            playDuration = playDuration ?: throw Util.missingProperty("playDuration", "playDuration", reader),
            shortPath = shortPath ?: throw Util.missingProperty("shortPath", "shortPath", reader),
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CloudMusicBean?) {
        // Nullable values must go through nullSafe(), which handles null before this method is
        // reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Optional fields are written even when null; the writer's serializeNulls setting decides
        // whether the name appears.
        writer.name("assetIdentifier")
        assetIdentifierAdapter.toJson(writer, value.assetIdentifier)
        writer.name("author")
        authorAdapter.toJson(writer, value.author)
        writer.name("duration")
        floatAdapter.toJson(writer, value.duration)
        writer.name("fadeInDuration")
        floatAdapter.toJson(writer, value.fadeInDuration)
        writer.name("fadeOutDuration")
        floatAdapter.toJson(writer, value.fadeOutDuration)
        writer.name("importType")
        importTypeAdapter.toJson(writer, value.importType)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value.isVip)
        writer.name("key")
        authorAdapter.toJson(writer, value.key)
        // Uses the same "maxDuraion" key that fromJson expects, so a round trip keeps the value.
        writer.name("maxDuraion")
        floatAdapter.toJson(writer, value.maxDuration)
        writer.name("name")
        authorAdapter.toJson(writer, value.name)
        writer.name("originPlayDuration")
        floatAdapter.toJson(writer, value.originPlayDuration)
        writer.name("playDuration")
        floatAdapter.toJson(writer, value.playDuration)
        writer.name("shortPath")
        authorAdapter.toJson(writer, value.shortPath)
        writer.name("startTime")
        floatAdapter.toJson(writer, value.startTime)
        writer.name("volume")
        floatAdapter.toJson(writer, value.volume)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14
     * for "CloudMusicBean" and 1 for ')'.
     */
    override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("CloudMusicBean").append(')').toString()
}
