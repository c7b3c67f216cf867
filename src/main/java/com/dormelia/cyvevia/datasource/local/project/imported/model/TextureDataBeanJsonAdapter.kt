/*
 * Reads and writes TextureDataBean JSON through Moshi. filePath, guid and type are required and
 * reject JSON null, while material may be null or absent. fromJson records in a bit mask whether
 * the defaulted material was seen. If it was, the primary constructor is called directly;
 * otherwise a reflected synthetic constructor receives the mask, and Kotlin applies the default.
 * That constructor is looked up once and kept in a volatile field shared across calls.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextureDataBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextureDataBean>() {
    /**
     * Cached reflective constructor; it is volatile so a lookup made on one thread is visible to
     * others, and concurrent first calls just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TextureDataBean>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("filePath", "guid",
          "type", "material")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
          emptySet(), "filePath")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
          emptySet(), "type")

    private val materialAdapter: JsonAdapter<TextureMaterialBean> = moshi.adapter(TextureMaterialBean::class.java,
          emptySet(), "material")

    override fun fromJson(reader: JsonReader): TextureDataBean {
        var filePath: String? = null
        var guid: String? = null
        var type: Int? = null
        var material: TextureMaterialBean? = null
        reader.beginObject()
        // Bit i of mask0 stands for constructor parameter i, and a set bit asks for the default.
        // Starting at -1 marks every parameter as defaulted until it is seen.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filePath",
                   "filePath", reader)
                1 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "guid",
                   reader)
                2 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                   reader)
                3 -> {
                    material = materialAdapter.fromJson(reader)
                    // Clearing 0x8 marks material, the fourth parameter, as supplied, even when
                    // its JSON value is null.
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the plain constructor can be used
        if (mask0 == 0xfffffff7.toInt()) {
            return TextureDataBean(
                filePath = filePath ?: throw Util.missingProperty("filePath", "filePath", reader),
                guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                material = material
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TextureDataBean> = this.constructorRef ?:
                TextureDataBean::
            class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType,
                    TextureMaterialBean::
                class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it 
                }
            // Required values are still checked here; the trailing null fills the
            // constructor-marker parameter, and mask0 tells the constructor to use material's
            // default.
            return localConstructor.newInstance(
                filePath ?: throw Util.missingProperty("filePath", "filePath", reader),
                guid ?: throw Util.missingProperty("guid", "guid", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                material,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TextureDataBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject()
        writer.name("filePath")
        stringAdapter.toJson(writer, value_.filePath)
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        // material is passed even when null, which leaves null handling to materialAdapter.
        writer.name("material")
        materialAdapter.toJson(writer, value_.material)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TextureDataBean").append(')') 
    }
}
