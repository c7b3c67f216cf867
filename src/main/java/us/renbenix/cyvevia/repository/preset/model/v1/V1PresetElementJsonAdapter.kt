/*
 * Converts V1PresetElement to and from a JSON object with ten keys. It reuses one string adapter
 * for type and id, one float adapter for the four numbers and one list adapter for the four
 * keyframe-group lists. fromJson clears mask bit i when it reads the key at index i of options. If
 * all ten were read, it calls the primary constructor; otherwise it calls the cached reflective
 * default-argument constructor, which fills each unread field with its default. toJson always
 * writes all ten keys in declaration order.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class V1PresetElementJsonAdapter(moshi: Moshi) : JsonAdapter<V1PresetElement>() {

    private val options = JsonReader.Options.of(
        "type",
        "id",
        "from",
        "duration",
        "rate",
        "sptr",
        "blend",
        "subEffects",
        "effect",
        "filterOpacity"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "type")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(), "from")
    private val listAdapter: JsonAdapter<List<V1PresetKeyframeGroup>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            V1PresetKeyframeGroup::class.java
        ),
        emptySet(),
        "sptr"
    )

    @Volatile private var constructorRef: Constructor<V1PresetElement>? = null

    override fun fromJson(reader: JsonReader): V1PresetElement {

        // The bit order follows options: type is bit 0 (1), id is bit 1 (2), and so on up to
        // filterOpacity at bit 9 (0x200).
        var maskBit = -1 //表示要填的 Bit 位，对应每个字段从右往左
        var type: String? = null
        var id: String? = null
        // The float locals start at 0f rather than null because the reflective path unboxes them
        // into primitive float parameters, where null would make newInstance throw; their bits
        // stay set, so the constructor replaces the 0f with the field's default.
        var from: Float? = 0f
        var duration: Float? = 0f
        var rate: Float? = 0f
        var sptr: List<V1PresetKeyframeGroup>? = null
        var blend: List<V1PresetKeyframeGroup>? = null
        var subEffects: List<V1PresetKeyframeGroup>? = null
        var effect: List<V1PresetKeyframeGroup>? = null
        var filterOpacity: Float? = 0f
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped whole, so extra fields in the input never
            // change the mask.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // type and id, like the floats, reject an explicit JSON null; only an absent
                    // key leads to the default.
                    type = stringAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("type", "type", reader)
                    maskBit = maskBit and 1.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("id", "id", reader)
                    maskBit = maskBit and 2.inv()
                }
                2 -> {
                    from = floatAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("from", "from", reader)
                    maskBit = maskBit and 4.inv()
                }
                3 -> {
                    duration = floatAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("duration", "duration", reader)
                    maskBit = maskBit and 8.inv()
                }
                4 -> {
                    rate = floatAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("rate", "rate", reader)
                    maskBit = maskBit and 0x10.inv()
                }
                5 -> {
                    // The four lists have no null check: an explicit JSON null is stored and
                    // clears the bit, so {"sptr":null} yields sptr = null, whereas a missing sptr
                    // key yields the emptyList() default.
                    sptr = listAdapter.fromJson(reader)
                    maskBit = maskBit and 0x20.inv()
                }
                6 -> {
                    blend = listAdapter.fromJson(reader)
                    maskBit = maskBit and 0x40.inv()
                }
                7 -> {
                    subEffects = listAdapter.fromJson(reader)
                    maskBit = maskBit and 0x80.inv()
                }
                8 -> {
                    effect = listAdapter.fromJson(reader)
                    maskBit = maskBit and 0x100.inv()
                }
                9 -> {
                    filterOpacity = floatAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("filterOpacity", "filterOpacity", reader)
                    maskBit = maskBit and 0x200.inv()
                }
            }
        }
        reader.endObject()

        // -1024 is -1 & ~0x3FF, which is reached only when all ten keys were read, so each !! has
        // a value behind it.
        if (maskBit == -1024) {
            return V1PresetElement(
                type = type!!,
                id = id!!,
                from = from!!,
                duration = duration!!,
                rate = rate!!,
                sptr = sptr,
                blend = blend,
                subEffects = subEffects,
                effect = effect,
                filterOpacity = filterOpacity!!
            )
        }

        // 其余情况，就是有缺省参数的情况，要用反射去构造实例
        val localConstructor: Constructor<V1PresetElement> = constructorRef ?:
        V1PresetElement::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Float::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: {"type":"1","id":"e"} leaves the mask at -1 & ~1 & ~2 = -4, so from through
        // filterOpacity take their defaults and the four lists become emptyList(); the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            id,
            from,
            duration,
            rate,
            sptr,
            blend,
            subEffects,
            effect,
            filterOpacity,
            maskBit,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: V1PresetElement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type").run { stringAdapter.toJson(writer, value.type) }
        writer.name("id").run { stringAdapter.toJson(writer, value.id) }
        writer.name("from").run { floatAdapter.toJson(writer, value.from) }
        writer.name("duration").run { floatAdapter.toJson(writer, value.duration) }
        writer.name("rate").run { floatAdapter.toJson(writer, value.rate) }
        writer.name("sptr").run { listAdapter.toJson(writer, value.sptr) }
        writer.name("blend").run { listAdapter.toJson(writer, value.blend) }
        writer.name("subEffects").run { listAdapter.toJson(writer, value.subEffects) }
        writer.name("effect").run { listAdapter.toJson(writer, value.effect) }
        writer.name("filterOpacity").run { floatAdapter.toJson(writer, value.filterOpacity) }
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(V1PresetElement)")
        }
    }
}
