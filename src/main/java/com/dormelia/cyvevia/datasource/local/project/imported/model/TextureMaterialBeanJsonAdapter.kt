/*
 * Converts TextureMaterialBean to and from JSON through Moshi's streaming API. Only duration is
 * required; filePath, textureFilePath and name accept null or absence. The five defaulted
 * parameters record their presence in a bit mask. When all five defaulted keys appear, fromJson
 * calls the primary constructor. Otherwise it calls a cached, reflected synthetic constructor with
 * the mask, so Kotlin fills in the missing defaults.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextureMaterialBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextureMaterialBean>() {
    /**
     * Synthetic constructor, looked up on the first parse that needs defaults and reused
     * afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<TextureMaterialBean>? = null

    /**
     * The order here sets the selectName indices 0 to 8 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "filePath",
          "textureFilePath", "cutFrom", "cutTo", "isAblum", "name", "serviceData", "rowAndCluns")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
          emptySet(), "duration")

    /**
     * One string adapter serves filePath, textureFilePath and name; its null results are kept
     * rather than rejected, because those properties are nullable.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
          emptySet(), "filePath")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
          emptySet(), "isAblum")

    private val materialServiceDataAdapter: JsonAdapter<MaterialServiceDataBean> =
          moshi.adapter(MaterialServiceDataBean::class.java, emptySet(),
          "serviceData")

    private val vector2Adapter: JsonAdapter<Vector2> = moshi.adapter(Vector2::class.java,
          emptySet(), "rowAndCluns")

    override fun fromJson(reader: JsonReader): TextureMaterialBean {
        var duration: Float? = null
        var filePath: String? = null
        var textureFilePath: String? = null
        var cutFrom: Float = 0f
        var cutTo: Float = 0f
        var isAblum: Boolean = false
        var name: String? = null
        var serviceData: MaterialServiceDataBean? = null
        // rowAndCluns starts as null rather than its default, because the default object is
        // created only by the constructor when its mask bit stays set.
        var rowAndCluns: Vector2? = null
        reader.beginObject()
        // Bits follow parameter positions: 0x8 is cutFrom, 0x10 cutTo, 0x20 isAblum, 0x80
        // serviceData and 0x100 rowAndCluns. A cleared bit means the value was supplied.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> duration = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                   "duration", reader)
                // Nullable strings are assigned as they are, with no mask bit, because they have
                // no default.
                1 -> filePath = stringAdapter.fromJson(reader)
                2 -> textureFilePath = stringAdapter.fromJson(reader)
                3 -> {
                    cutFrom = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cutFrom",
                        "cutFrom", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    cutTo = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cutTo", "cutTo",
                       reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isAblum = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAblum",
                        "isAblum", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> name = stringAdapter.fromJson(reader)
                7 -> {
                    // A JSON null for serviceData still clears 0x80, so null is passed explicitly
                    // instead of defaulted; both give null here.
                    serviceData = materialServiceDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    rowAndCluns = vector2Adapter.fromJson(reader) ?: throw Util.unexpectedNull("rowAndCluns",
                       "rowAndCluns", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the plain constructor can be used
        if (mask0 == 0xfffffe47.toInt()) {
            // If only cutFrom and rowAndCluns are present, mask0 becomes -1 & ~0x108 = 0xfffffef7,
            // which fails the check above. This branch needs 0xfffffe47, where all five bits are
            // cleared. The cast to Vector2 is reached only when 0x100 was cleared, and that
            // happens only after a non-null read.
            return TextureMaterialBean(
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                filePath = filePath,
                textureFilePath = textureFilePath,
                cutFrom = cutFrom,
                cutTo = cutTo,
                isAblum = isAblum,
                name = name,
                serviceData = serviceData,
                rowAndCluns = rowAndCluns as Vector2
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TextureMaterialBean> = this.constructorRef ?:
                TextureMaterialBean::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
                   String::class.java, String::class.java, Float::class.javaPrimitiveType,
                   Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                    MaterialServiceDataBean::class.java, Vector2::class.java, Int::class.javaPrimitiveType,
                   Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it 
                }
            // A missing duration still throws. rowAndCluns may be null here; because its mask bit
            // is set, the constructor replaces it with Vector2(1f, 1f).
            return localConstructor.newInstance(
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                filePath,
                textureFilePath,
                cutFrom,
                cutTo,
                isAblum,
                name,
                serviceData,
                rowAndCluns,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key, defaulted ones included, so output that is read back clears all mask bits
     * and takes the primary-constructor branch.
     */
    override fun toJson(writer: JsonWriter, value_: TextureMaterialBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject()
        writer.name("duration")
        floatAdapter.toJson(writer, value_.duration)
        writer.name("filePath")
        stringAdapter.toJson(writer, value_.filePath)
        writer.name("textureFilePath")
        stringAdapter.toJson(writer, value_.textureFilePath)
        writer.name("cutFrom")
        floatAdapter.toJson(writer, value_.cutFrom)
        writer.name("cutTo")
        floatAdapter.toJson(writer, value_.cutTo)
        writer.name("isAblum")
        booleanAdapter.toJson(writer, value_.isAblum)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("serviceData")
        materialServiceDataAdapter.toJson(writer, value_.serviceData)
        writer.name("rowAndCluns")
        vector2Adapter.toJson(writer, value_.rowAndCluns)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TextureMaterialBean").append(')') 
    }
}
