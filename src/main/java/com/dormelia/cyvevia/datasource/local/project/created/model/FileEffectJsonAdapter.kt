/*
 * Converts FileEffect objects to and from JSON through Moshi. fromJson reads keys in any order and
 * rejects explicit nulls for every field except parameters. It throws when a required key is
 * missing, and only isVip has a default, which is tracked by one mask bit. Depending on that mask,
 * the object is built either directly with named arguments or through a reflectively found
 * default-arguments constructor cached in a volatile field. toJson writes all eight properties in
 * declaration order.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FileEffectJsonAdapter(moshi: Moshi) : JsonAdapter<FileEffect>() {
    @Volatile
    private var constructorRef: Constructor<FileEffect>? = null
    /**
     * Index order matters: selectName returns 0 for effectKey up to 7 for isVip, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "effectKey", "guid", "type", "name", "renderDataFilePath",
        "parameters", "isEnable", "isVip"
    )
    /**
     * One String adapter, requested under the effectKey name, serves all five string properties in
     * both directions.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "effectKey")
    private val parametersAdapter: JsonAdapter<List<FileEffectProperty>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FileEffectProperty::class.java
            ),
            emptySet(),
            "parameters"
        )
    /**
     * Shared by isEnable and isVip for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEnable")

    override fun fromJson(reader: JsonReader): FileEffect {
        var effectKey: String? = null
        var guid: String? = null
        var type: String? = null
        var name: String? = null
        var renderDataFilePath: String? = null
        var parameters: List<FileEffectProperty>? = null
        // Kept nullable so a missing isEnable can be told apart from false and reported with
        // missingProperty.
        var isEnable: Boolean? = null
        // False here is a placeholder; if isVip is absent its mask bit stays set and the
        // constructor applies the declared default instead.
        var isVip = false
        // Set bits mark constructor parameters left at their default values
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> effectKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("effectKey", "effectKey", reader)
                1 -> guid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("guid", "guid", reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> renderDataFilePath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("renderDataFilePath", "renderDataFilePath", reader)
                // The only property read without a null check, which matches its nullable type.
                5 -> parameters = parametersAdapter.fromJson(reader)
                6 -> isEnable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isEnable", "isEnable", reader)
                7 -> {
                    isVip = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVip", "isVip", reader)
                    // isVip is the eighth parameter, so bit 7 is cleared and -1 becomes
                    // 0xffffff7f.
                    mask = mask and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // True only when isVip was read; JSON that lacks isVip leaves the mask at -1, skips this
        // branch and uses the reflective constructor.
        if (mask == 0xffffff7f.toInt()) {
            return FileEffect(
                effectKey = effectKey ?: throw Util.missingProperty("effectKey", "effectKey", reader),
                guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                renderDataFilePath = renderDataFilePath ?: throw Util.missingProperty("renderDataFilePath", "renderDataFilePath", reader),
                parameters = parameters,
                isEnable = isEnable ?: throw Util.missingProperty("isEnable", "isEnable", reader),
                isVip = isVip
            )
        }

        // Fall back to the synthetic default-arguments constructor
        val localConstructor: Constructor<FileEffect> = this.constructorRef
            ?: FileEffect::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Same required-field checks as the direct path; the mask and a null marker follow the
        // eight properties to match the synthetic signature, and a missing required key still
        // throws before construction.
        return localConstructor.newInstance(
            effectKey ?: throw Util.missingProperty("effectKey", "effectKey", reader),
            guid ?: throw Util.missingProperty("guid", "guid", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            renderDataFilePath ?: throw Util.missingProperty("renderDataFilePath", "renderDataFilePath", reader),
            parameters,
            isEnable ?: throw Util.missingProperty("isEnable", "isEnable", reader),
            isVip,
            mask,
            null
        )
    }


    override fun toJson(writer: JsonWriter, value_: FileEffect?) {
        // A null root value is refused; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("effectKey")
        stringAdapter.toJson(writer, value_.effectKey)
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("renderDataFilePath")
        stringAdapter.toJson(writer, value_.renderDataFilePath)
        writer.name("parameters")
        parametersAdapter.toJson(writer, value_.parameters)
        writer.name("isEnable")
        booleanAdapter.toJson(writer, value_.isEnable)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value_.isVip)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(FileEffect)") }
}
