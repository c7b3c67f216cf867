/*
 * Converts V1PresetData to and from JSON with the keys duration and tracks. duration has no
 * default and is required, while tracks defaults to emptyList(), so only tracks is tracked in the
 * mask. A complete object is built with the primary constructor, and a missing tracks key goes
 * through the cached reflective default-argument constructor. A missing duration throws in either
 * path.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class V1PresetDataJsonAdapter(moshi: Moshi) : JsonAdapter<V1PresetData>() {

    private val options = JsonReader.Options.of(
        "duration",
        "tracks"
    )
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(), "duration")

    private val listAdapter: JsonAdapter<List<V1PresetTrack>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            V1PresetTrack::class.java
        ),
        emptySet(),
        "tracks"
    )

    @Volatile private var constructorRef: Constructor<V1PresetData>? = null

    override fun fromJson(reader: JsonReader): V1PresetData {

        // Only bit 1 (tracks) is ever cleared; bit 0 stays set because duration is checked for
        // null instead.
        var maskBit = -1 //表示要填的 Bit 位，对应每个字段从右往左
        var duration: Float? = null
        var tracks: List<V1PresetTrack>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    duration = floatAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("duration", "duration", reader)
                }
                1 -> {
                    tracks = listAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("tracks", "tracks", reader)
                    maskBit = maskBit and 2.inv()
                }
            }
        }
        reader.endObject()

        // -3 is -1 & ~2, meaning tracks was read. Example: {"duration":2.5,"tracks":[]} ends here,
        // while {"duration":2.5} keeps -1 and falls through, so tracks becomes emptyList().
        if (maskBit == -3) {
            if (duration == null) {
                throw Util.missingProperty("duration", "duration",  reader)
            }
            return V1PresetData(
                duration = duration,
                tracks = tracks!!
            )
        }

        // 其余情况，就是有缺省参数的情况，要用反射去构造实例
        val localConstructor: Constructor<V1PresetData> = constructorRef ?:
        V1PresetData::class.java.getDeclaredConstructor(
            Float::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // This check runs after the constructor lookup, so a missing duration throws
        // missingProperty in this path too; passing null for the primitive float parameter would
        // make newInstance throw IllegalArgumentException instead.
        if (duration == null) {
            throw Util.missingProperty("duration", "duration", reader)
        }
        return localConstructor.newInstance(duration, tracks, maskBit, null)
    }

    override fun toJson(writer: JsonWriter, value: V1PresetData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // name returns the same writer, and run only scopes the value write after its key.
        writer.name("duration").run { floatAdapter.toJson(writer, value.duration) }
        writer.name("tracks").run { listAdapter.toJson(writer, value.tracks) }
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(V1PresetData)")
        }
    }
}
