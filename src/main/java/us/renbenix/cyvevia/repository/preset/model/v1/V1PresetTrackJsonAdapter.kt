/*
 * Reads and writes V1PresetTrack JSON with Moshi. fromJson reads only the "elements" key, skips
 * any other, and tracks in a one-bit mask whether that key appeared. If it appeared, the primary
 * constructor is used. If not, a cached reflective default-argument constructor receives the mask
 * and supplies the empty-list default. toJson always writes the list.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class V1PresetTrackJsonAdapter(moshi: Moshi) : JsonAdapter<V1PresetTrack>() {
    @Volatile
    private var constructorRef: Constructor<V1PresetTrack>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("elements")

    private val listOfV1PresetElementAdapter: JsonAdapter<List<V1PresetElement>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, V1PresetElement::class.java),
        emptySet(), "elements")

    override fun fromJson(reader: JsonReader): V1PresetTrack {
        var elements: List<V1PresetElement>? = null
        // A set bit marks a property that was not read and keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    elements = listOfV1PresetElementAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("elements", "elements", reader)
                    // -2 is -1 with bit 0 cleared, marking elements as read; a repeated key only
                    // overwrites the list.
                    mask0 = -2
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only reached when elements holds a non-null list, so the cast holds.
        if (mask0 == -2) {
            return V1PresetTrack(elements = elements as List<V1PresetElement>)
        }
        val localConstructor: Constructor<V1PresetTrack> = this.constructorRef
            ?: V1PresetTrack::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For an object such as {}, elements is null and mask is -1, so the constructor ignores
        // the null and uses emptyList().
        return localConstructor.newInstance(elements, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: V1PresetTrack?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elements")
        listOfV1PresetElementAdapter.toJson(writer, value.elements)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(V1PresetTrack)") }
    }
}
