/*
 * Converts GetProjectDetailRequestData to and from JSON while keeping the Kotlin defaults for
 * absent keys. fromJson records which keys appeared in a bit mask. When both appeared, it calls
 * the normal constructor. Otherwise it calls, through reflection, the constructor that takes the
 * mask and fills in defaults. toJson always writes both fields.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetProjectDetailRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetProjectDetailRequestData>() {
    /**
     * Index 0 is mock and index 1 is source; bit 0 and bit 1 of the mask follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mock", "source")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "mock")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "source")

    /**
     * The reflected constructor is looked up once and cached. Volatile makes the cached value
     * visible across threads; a lookup that runs twice at the same time only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<GetProjectDetailRequestData>? = null

    override fun fromJson(reader: JsonReader): GetProjectDetailRequestData {
        // 0 and null are placeholders only, because any field whose mask bit stays set takes its
        // Kotlin default instead.
        var mock = 0
        var source: String? = null
        // -1 has every bit set, which here means every parameter should use its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mock = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mock", "mock", reader)
                    // Clearing bit 0 (-1 becomes -2) marks mock as supplied.
                    mask = mask and 1.inv()
                }

                1 -> {
                    source = stringAdapter.fromJson(reader)
                    // Bit 1 is cleared even when the value is JSON null, so an explicit "source":
                    // null stays null instead of becoming "app".
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // An unmatched name has to be skipped before its value, because selectName
                    // leaves it unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present, so no defaults are
        // needed.
        if (mask == -4) {
            return GetProjectDetailRequestData(mock, source)
        }

        // Missing properties fall back to the defaults through the synthetic constructor.
        val localConstructor = constructorRef ?: GetProjectDetailRequestData::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter, which carries no value.
        return localConstructor.newInstance(mock, source, mask, null)
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: GetProjectDetailRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mock")
        intAdapter.toJson(writer, value.mock)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    /**
     * 49 equals 21 + 27 for "GetProjectDetailRequestData" + 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetProjectDetailRequestData").append(')')
    }
}
