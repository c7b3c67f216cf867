/*
 * Converts MediaContentEntity to and from JSON. layerId, offset, width and height are required and
 * must be non-null; remoteResourceId is optional. While reading, a bit mask records whether
 * remoteResourceId appeared, so the entity's own default can apply when it did not. If it
 * appeared, the primary constructor is called directly. If it did not, the adapter calls the
 * Kotlin synthetic defaults constructor by reflection, passing the mask. That constructor is
 * looked up once and cached.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaContentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MediaContentEntity>() {
    /**
     * Caches the reflective constructor. The field is volatile so other threads see a stored
     * value; if two threads race, both look up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MediaContentEntity>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("layerId", "offset", "width",
        "height", "remoteResourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "layerId")

    /**
     * One Int adapter serves offset, width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "offset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "remoteResourceId")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MediaContentEntity {
        var layerId: String? = null
        var offset: Int? = null
        var width: Int? = null
        var height: Int? = null
        var remoteResourceId: String? = null
        // All 32 bits start set, meaning every defaultable parameter uses its default. Only bit 4
        // (value 0x10) is ever cleared; it stands for the fifth constructor parameter,
        // remoteResourceId.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> layerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("layerId", "layerId", reader)
                1 -> offset = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offset", "offset", reader)
                2 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                3 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                4 -> {
                    remoteResourceId = nullableStringAdapter.fromJson(reader)
                    // Clear bit 4: remoteResourceId was given, its default is not used
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if remoteResourceId is present, even as null, the mask becomes -1 and
        // 0xffffffef = -17, which matches here, so the plain constructor runs. If the key is
        // absent, the mask stays -1 and control falls through to the reflective path.
        if (mask0 == 0xffffffef.toInt()) {
            @Suppress("UselessCallOnNotNull")
            return MediaContentEntity(
                layerId = layerId ?: throw Util.missingProperty("layerId", "layerId", reader),
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader),
                remoteResourceId = remoteResourceId
            )
        }

        // The parameter list is the five properties, then the Int mask, then the marker type. It
        // must track the data class constructor exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<MediaContentEntity> = this.constructorRef ?:
            MediaContentEntity::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Because bit 4 is still set, the constructor ignores the passed remoteResourceId (null
        // here) and uses its own default. The trailing null fills the marker slot. Missing
        // required keys throw before the call is made.
        return localConstructor.newInstance(
            layerId ?: throw Util.missingProperty("layerId", "layerId", reader),
            offset ?: throw Util.missingProperty("offset", "offset", reader),
            width ?: throw Util.missingProperty("width", "width", reader),
            height ?: throw Util.missingProperty("height", "height", reader),
            remoteResourceId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaContentEntity?) {
        // A null entity is refused here; wrapping the adapter with nullSafe() makes null write as
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("layerId")
        stringAdapter.toJson(writer, value.layerId)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        // remoteResourceId is written even when it holds its default. Whether a null shows up
        // depends on the writer's serializeNulls setting.
        writer.name("remoteResourceId")
        nullableStringAdapter.toJson(writer, value.remoteResourceId)
        writer.endObject()
    }

    /**
     * The capacity of 40 equals the result length: a 21-character prefix, the 18-character name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MediaContentEntity").append(')') }
}
