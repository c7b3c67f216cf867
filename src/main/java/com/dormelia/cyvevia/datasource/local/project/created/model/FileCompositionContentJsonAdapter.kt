/*
 * Converts FileCompositionContent objects to and from JSON through Moshi. fromJson reads the
 * object's keys in any order and maps each known key to an index through the options table. It
 * skips unknown keys and clears one bit of a mask when offset is present. The final mask chooses
 * between the plain constructor and a default-arguments constructor found by reflection, which is
 * cached in a field shared across calls. toJson writes all four properties in a fixed order and
 * writes null for the nullable ones when they are unset.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FileCompositionContentJsonAdapter(moshi: Moshi) : JsonAdapter<FileCompositionContent>() {
    /**
     * Cache for the reflective constructor; the volatile write makes it visible to other threads,
     * and concurrent first calls may each look it up and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<FileCompositionContent>? = null
    /**
     * Key order here sets the index selectName returns: volume 0, offset 1, preRenderVideo 2,
     * resourceId 3, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("volume", "offset", "preRenderVideo", "resourceId")
    private val volumeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "volume")
    private val preRenderVideoAdapter: JsonAdapter<FileProperty?> =
        moshi.adapter(FileProperty::class.java, emptySet(), "preRenderVideo")
    private val resourceIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resourceId")

    override fun fromJson(reader: JsonReader): FileCompositionContent {
        // Kept nullable so an absent volume key can be detected and reported with missingProperty
        // when the object is built.
        var localVolume: Int? = null
        // Placeholder only: when offset is absent its mask bit stays set, so the default-arguments
        // constructor replaces this 0 with the declared default.
        var localOffset: Int = 0
        var preRenderVideo: FileProperty? = null
        var resourceId: String? = null
        // Set bits mark constructor parameters left at their default values
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localVolume = volumeAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while a missing key is only caught
                    // when the object is built.
                    if (localVolume == null) {
                        throw Util.unexpectedNull("volume", "volume", reader)
                    }
                }
                1 -> {
                    // Offset reuses the Int adapter built for volume; clearing bit 1 turns the
                    // mask from -1 into 0xfffffffd and marks the second parameter as supplied.
                    localOffset = volumeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> preRenderVideo = preRenderVideoAdapter.fromJson(reader)
                3 -> resourceId = resourceIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in
                    // stored JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals 0xfffffffd exactly when offset was read; otherwise bit 1 is still set
        // and the reflective path applies the default.
        return if (mask == 0xfffffffd.toInt()) {
            FileCompositionContent(
                localVolume ?: throw Util.missingProperty("volume", "volume", reader),
                localOffset,
                preRenderVideo,
                resourceId
            )
        } else {
            // Fall back to the synthetic default-arguments constructor
            val localConstructor: Constructor<FileCompositionContent> = this.constructorRef
                ?: FileCompositionContent::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    FileProperty::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the synthetic signature: the four properties, then the mask, then
            // null for the marker parameter.
            localConstructor.newInstance(
                localVolume ?: throw Util.missingProperty("volume", "volume", reader),
                localOffset,
                preRenderVideo,
                resourceId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FileCompositionContent?) {
        // A null root value is refused; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("volume")
        volumeAdapter.toJson(writer, value.volume)
        writer.name("offset")
        volumeAdapter.toJson(writer, value.offset)
        writer.name("preRenderVideo")
        preRenderVideoAdapter.toJson(writer, value.preRenderVideo)
        writer.name("resourceId")
        resourceIdAdapter.toJson(writer, value.resourceId)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(FileCompositionContent)") }
}
