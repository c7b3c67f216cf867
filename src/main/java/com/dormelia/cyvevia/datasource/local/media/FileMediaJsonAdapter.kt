/*
 * Converts FileMedia to and from a JSON object with six keys. Reading stores each key in a local
 * and skips unknown keys. An explicit null for a required key throws. A bit mask records whether
 * auxiliary appeared: if it did, the primary constructor runs; if not, a reflected synthetic
 * constructor applies auxiliary's Kotlin default. Writing emits all six keys in a fixed order. The
 * reflected constructor is looked up once and cached.
 */
package com.dormelia.cyvevia.datasource.local.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import json.JsonUtil.missingProperty
import json.JsonUtil.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class FileMediaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FileMedia>() {
    /**
     * Position matters here. selectName returns a key's index in this list, and the when branches
     * in fromJson match on it: mediaId is 0 and origin is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaId", "path", "media",
            "auxiliary", "type", "origin")

    /**
     * Shared by the mediaId, path and origin fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mediaId")

    private val mediaResourcesAdapter: JsonAdapter<MediaResources> =
            moshi.adapter(MediaResources::class.java, emptySet(), "media")

    /**
     * Resolved the same way as the adapter above. It differs only in declared nullability:
     * fromJson rejects null for media but accepts it for auxiliary.
     */
    private val nullableMediaResourcesAdapter: JsonAdapter<MediaResources?> =
            moshi.adapter(MediaResources::class.java, emptySet(), "auxiliary")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "type")

    /**
     * The capacity 31 is the exact length of the result: 20 for GeneratedJsonAdapter, 9 for
     * FileMedia, plus 2 parentheses.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter")
        append('(')
        append("FileMedia")
        append(')')
    }

    override fun fromJson(reader: JsonReader): FileMedia {
        var mediaId: String? = null
        var path: String? = null
        var media: MediaResources? = null
        var auxiliary: MediaResources? = null
        var type: Int? = null
        var origin: String? = null
        // Starts with all bits set, where a set bit means "use the default". Bit 3 (0x8) belongs
        // to auxiliary, the fourth constructor parameter and the only one with a default.
        var mask0 = -1

        reader.beginObject()
        // Keys may come in any order. A repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a required key throws here at once. A key that is
                    // absent is only detected after the object closes.
                    mediaId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mediaId",
                            "mediaId", reader)
                }
                1 -> {
                    path = stringAdapter.fromJson(reader) ?: throw unexpectedNull("path", "path",
                            reader)
                }
                2 -> {
                    media = mediaResourcesAdapter.fromJson(reader) ?: throw unexpectedNull("media",
                            "media", reader)
                }
                3 -> {
                    // An explicit JSON null is accepted and still clears the bit, so it counts as
                    // supplied.
                    auxiliary = nullableMediaResourcesAdapter.fromJson(reader)
                    // Clears only bit 3. For example, -1 becomes 0xFFFFFFF7, which is -9.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                            reader)
                }
                5 -> {
                    origin = stringAdapter.fromJson(reader) ?: throw unexpectedNull("origin",
                            "origin", reader)
                }
            }
        }
        reader.endObject()
        // Equal only when auxiliary was read. Input without an auxiliary key leaves mask0 at -1
        // and takes the reflective branch.
        if (mask0 == 0xFFFFFFF7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FileMedia(
                mediaId = mediaId ?: throw missingProperty("mediaId", "mediaId", reader),
                path = path ?: throw missingProperty("path", "path", reader),
                media = media ?: throw missingProperty("media", "media", reader),
                auxiliary = auxiliary,
                type = type ?: throw missingProperty("type", "type", reader),
                origin = origin ?: throw missingProperty("origin", "origin", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<FileMedia> = this.constructorRef
                    ?: FileMedia::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, MediaResources::class.java, MediaResources::class.java,
                            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required values are checked just as in the direct branch. mask0 tells the synthetic
            // constructor to substitute the default for auxiliary. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                /* mediaId = */ mediaId ?: throw missingProperty("mediaId", "mediaId", reader),
                /* path = */ path ?: throw missingProperty("path", "path", reader),
                /* media = */ media ?: throw missingProperty("media", "media", reader),
                /* auxiliary = */ auxiliary,
                /* type = */ type ?: throw missingProperty("type", "type", reader),
                /* origin = */ origin ?: throw missingProperty("origin", "origin", reader),
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FileMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaId")
        stringAdapter.toJson(writer, value_.mediaId)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("media")
        mediaResourcesAdapter.toJson(writer, value_.media)
        writer.name("auxiliary")
        // The auxiliary name is written even when the value is null; how that null is written is
        // left to this adapter.
        nullableMediaResourcesAdapter.toJson(writer, value_.auxiliary)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("origin")
        stringAdapter.toJson(writer, value_.origin)
        writer.endObject()
    }

    /**
     * Filled lazily in fromJson. Volatile makes the cached constructor visible across threads. A
     * race only repeats the same lookup.
     */
    @Volatile private var constructorRef: Constructor<FileMedia>? = null
}
