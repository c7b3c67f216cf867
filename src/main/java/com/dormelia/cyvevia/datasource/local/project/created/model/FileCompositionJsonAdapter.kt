/*
 * Converts FileComposition objects to and from JSON through Moshi, following the same pattern as
 * the content adapter. fromJson reads keys in any order and requires a non-null id. It accepts
 * null for name and tracks, and it clears a mask bit when isPreRender is present. The final mask
 * picks either the direct constructor or a cached default-arguments constructor. toJson writes id,
 * name, isPreRender and tracks, in that order.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FileCompositionJsonAdapter(moshi: Moshi) : JsonAdapter<FileComposition>() {
    @Volatile
    private var constructorRef: Constructor<FileComposition>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "isPreRender", "tracks")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val isPreRenderAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isPreRender")
    /**
     * Built from a parameterized List<FileTrack> type, so each element is read through Moshi's
     * FileTrack adapter; a JSON null yields a null list.
     */
    private val tracksAdapter: JsonAdapter<List<FileTrack>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FileTrack::class.java), emptySet(), "tracks")

    override fun fromJson(reader: JsonReader): FileComposition {
        var id: String? = null
        var name: String? = null
        // Placeholder for isPreRender that is used only when the key appears; otherwise the
        // default-arguments constructor supplies the declared default.
        var isPreRender: Boolean = false
        var tracks: List<FileTrack>? = null
        // Set bits mark constructor parameters left at their default values
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit null id fails here, while an absent id fails later with
                        // missingProperty.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                }
                2 -> {
                    isPreRender = isPreRenderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPreRender", "isPreRender", reader)
                    // isPreRender is the third parameter, so bit 2 is cleared and -1 becomes
                    // 0xfffffffb.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    tracks = tracksAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in stored
                    // JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // True only when isPreRender was read; for example {"id":"a"} leaves the mask at -1 and
        // takes the reflective path with isPreRender defaulted.
        return if (mask == 0xfffffffb.toInt()) {
            FileComposition(id ?: throw Util.missingProperty("id", "id", reader), name, isPreRender, tracks)
        } else {
            // Fall back to the synthetic default-arguments constructor
            val localConstructor: Constructor<FileComposition> = this.constructorRef
                ?: FileComposition::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments match the synthetic signature: the four properties, then the mask, then
            // null for the marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                isPreRender,
                tracks,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FileComposition?) {
        // Throws on a null root value; wrap with nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("isPreRender")
        isPreRenderAdapter.toJson(writer, value_.isPreRender)
        writer.name("tracks")
        tracksAdapter.toJson(writer, value_.tracks)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(FileComposition)") }
}
