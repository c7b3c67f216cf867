/*
 * Converts PresetTrack to and from a JSON object with the keys isPrimary, id and layers, handing
 * each value to a Moshi adapter. fromJson clears one mask bit for each known key it reads and
 * skips other keys. When all three were read it builds the object with the primary constructor.
 * Otherwise it calls the reflective default-argument constructor, cached in constructorRef, so
 * that missing keys take their defaults. toJson writes all three keys in a fixed order and rejects
 * null.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [PresetTrack] 的序列化适配器
 */
class PresetTrackJsonAdapter(moshi: Moshi) : JsonAdapter<PresetTrack>() {

    // 字段名数组
    private val options: JsonReader.Options = JsonReader.Options.of("isPrimary", "id", "layers")

    // 字段类型与字段适配器的映射
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPrimary")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val layersAdapter = moshi.adapter<List<PresetLayer>>(
        Types.newParameterizedType(List::class.java, PresetLayer::class.java),
        emptySet(), "layers"
    )

    // 构造函数
    @Volatile private var constructorRef: Constructor<PresetTrack>? = null

    // 反序列化
    override fun fromJson(reader: JsonReader): PresetTrack {

        reader.beginObject()

        // All bits start set: bit 0 stands for isPrimary, bit 1 for id and bit 2 for layers, and a
        // set bit means that key has not been read yet.
        var mask: Int = -1
        var isPrimary = false
        var id: String? = null
        var layers: List<PresetLayer>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // 字段名不可预期，跳过这个字段
                // 注意，调用 skipName() 和 skipValue() 两个方法，先跳 Name 后跳 Value，顺序不要乱
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here rather than treated as absent, so
                    // only a missing key can lead to a default value.
                    isPrimary = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPrimary", "isPrimary", reader)
                    mask = mask and 1.inv()   // -1 & ~1 = 0b....._1111_1110
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 2.inv()   // -1 & ~2 = 0b....._1111_1101
                }
                2 -> {
                    layers = layersAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("layers", "layers", reader)
                    mask = mask and 4.inv()   // -1 & ~4 = 0b....._1111_1011
                }
            }
        }

        reader.endObject()

        // 没有缺失字段
        if (mask == -8) {
            // This is reached only when bits 0 to 2 are all cleared (-1 & ~1 & ~2 & ~4 = -8), so
            // id and layers were both assigned and the !! cannot fail.
            return PresetTrack(
                isPrimary = isPrimary,
                id = id!!,
                layers = layers!!
            )
        }

        // 存在缺失字段，则为有缺省参数的情况，反射构建对象，由默认值填充
        val localConstructor = constructorRef ?: PresetTrack::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Missing keys leave placeholders here (false, or null for id and layers) but keep their
        // mask bits set, so the constructor puts in their defaults; the trailing null fills the
        // marker parameter. Example: if only id and layers were read, the mask is -1 & ~2 & ~4 =
        // -7.
        return localConstructor.newInstance(isPrimary, id, layers, mask, null)
    }

    // 序列化
    override fun toJson(writer: JsonWriter, value: PresetTrack?) {

        // 值为空时直接抛出异常
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isPrimary")
        booleanAdapter.toJson(writer, value.isPrimary)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("layers")
        layersAdapter.toJson(writer, value.layers)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(PresetTrack)")
        }
    }
}
