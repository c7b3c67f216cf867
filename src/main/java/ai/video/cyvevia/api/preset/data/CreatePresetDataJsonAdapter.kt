/*
 * Converts CreatePresetData to and from JSON for Moshi, field by field. Reading collects each
 * field into a local and uses a bit mask to record which of the four defaulted fields (id, author,
 * price, version) were seen. It then calls the primary constructor directly, or, if any default is
 * still needed, calls Kotlin's defaults constructor through reflection; that Constructor is looked
 * up once and cached. Writing emits all eleven fields through the shared nullable String, String
 * and Int adapters.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreatePresetDataJsonAdapter(moshi: Moshi) : JsonAdapter<CreatePresetData>() {
    /**
     * The index of each name here is what selectName returns and what the when branches below
     * match, so adding or reordering a name means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "jsonContent", "name",
            "cover", "duration", "frameSize", "fps", "author", "price", "comment", "version")

    /**
     * Only id is read through the nullable adapter and kept as null; the other strings go through
     * stringAdapter, and a JSON null there throws in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "jsonContent")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "duration")

    @Volatile
    private var constructorRef: Constructor<CreatePresetData>? = null

    override fun fromJson(reader: JsonReader): CreatePresetData {
        var result: CreatePresetData? = null
        // Starts with every bit set; in Kotlin's defaults constructor a set bit means "use the
        // default", so clearing bit 0, 7, 8 or 10 marks id, author, price or version as read.
        var mask = -1
        reader.beginObject()
        var __id: String? = null
        var __jsonContent: String? = null
        var __name: String? = null
        var __cover: String? = null
        var __duration: Int? = null
        var __frameSize: String? = null
        var __fps: Int? = null
        var __author: String? = null
        // Placeholders for price and version; the constructor ignores them while their mask bit is
        // still set.
        var __price = 0
        var __comment: String? = null
        var __version = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    __id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON holds an explicit null, so a present
                    // null id is passed through rather than defaulted, and both cases give null.
                    mask = mask and 1.inv()
                }
                // An explicit null for a required field fails here with unexpectedNull, while an
                // absent field fails later with missingProperty.
                1 -> __jsonContent = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jsonContent", "jsonContent", reader)
                2 -> __name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> __cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                4 -> __duration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                5 -> __frameSize = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("frameSize", "frameSize", reader)
                6 -> __fps = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fps", "fps", reader)
                7 -> {
                    __author = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("author", "author", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    __price = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 256.inv()
                }
                9 -> __comment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comment", "comment", reader)
                10 -> {
                    __version = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 1024.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffa7e is -1 with bits 0, 7, 8 and 10 cleared, meaning all four defaulted fields
        // were read. For example, JSON lacking only author leaves bit 7 set and the mask at
        // 0xfffffafe, so the reflective path runs and author becomes empty.
        if (mask == 0xfffffa7e.toInt()) {
            // All parameters present, invoke constructor
            result = CreatePresetData(
                    __id,
                    __jsonContent ?: throw Util.missingProperty("jsonContent",
                            "jsonContent", reader),
                    __name ?: throw Util.missingProperty("name", "name", reader),
                    __cover ?: throw Util.missingProperty("cover", "cover", reader),
                    __duration ?: throw Util.missingProperty("duration", "duration", reader),
                    __frameSize ?: throw Util.missingProperty("frameSize", "frameSize", reader),
                    __fps ?: throw Util.missingProperty("fps", "fps", reader),
                    __author as String,
                    __price,
                    __comment ?: throw Util.missingProperty("comment", "comment", reader),
                    __version)
        } else {
            // Reads the volatile field once into a local so that the null check and the call use
            // the same value.
            val localConstructor: Constructor<CreatePresetData>? = constructorRef
            result = if(localConstructor != null) {
                // The arguments are the eleven fields, then the mask, then a null marker; required
                // fields still throw missingProperty if absent.
                localConstructor.newInstance(
                        __id,
                        __jsonContent ?: throw Util.missingProperty("jsonContent",
                                "jsonContent", reader),
                        __name ?: throw Util.missingProperty("name", "name", reader),
                        __cover ?: throw Util.missingProperty("cover", "cover", reader),
                        __duration ?: throw Util.missingProperty("duration", "duration", reader),
                        __frameSize ?: throw Util.missingProperty("frameSize", "frameSize",
                                reader),
                        __fps ?: throw Util.missingProperty("fps", "fps", reader),
                        __author,
                        __price,
                        __comment ?: throw Util.missingProperty("comment", "comment", reader),
                        __version,
                        mask,
                        null)
            } else {
                // Initialize newly, prepare re-use
                val initialConstructor: Constructor<CreatePresetData>
                        = CreatePresetData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Stored before use so that later reads with missing defaults skip the
                // getDeclaredConstructor lookup.
                constructorRef = initialConstructor
                initialConstructor.newInstance(
                        __id,
                        __jsonContent ?: throw Util.missingProperty("jsonContent",
                                "jsonContent", reader),
                        __name ?: throw Util.missingProperty("name", "name", reader),
                        __cover ?: throw Util.missingProperty("cover", "cover", reader),
                        __duration ?: throw Util.missingProperty("duration", "duration", reader),
                        __frameSize ?: throw Util.missingProperty("frameSize", "frameSize",
                                reader),
                        __fps ?: throw Util.missingProperty("fps", "fps", reader),
                        __author,
                        __price,
                        __comment ?: throw Util.missingProperty("comment", "comment", reader),
                        __version,
                        mask,
                        null)
            }
        }
        return result
    }

    /**
     * Writes every field in the same order as options, defaults included; a null id goes through
     * the nullable adapter, and Moshi drops it together with its name unless the writer serializes
     * nulls.
     */
    override fun toJson(writer: JsonWriter, value: CreatePresetData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("jsonContent")
        stringAdapter.toJson(writer, value.jsonContent)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("frameSize")
        stringAdapter.toJson(writer, value.frameSize)
        writer.name("fps")
        intAdapter.toJson(writer, value.fps)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("comment")
        stringAdapter.toJson(writer, value.comment)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(CreatePresetData)"
}
