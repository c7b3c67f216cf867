/*
 * Reads and writes CloudMattingBean as a JSON object with Moshi. fromJson matches each key against
 * the options table and hands its value to that property's adapter. Each property read clears one
 * bit of mask0. After the object ends, the mask picks between two paths. When all seven keys
 * appeared, the plain constructor runs. Otherwise a cached reflective call to the Kotlin synthetic
 * constructor fills defaults for the still-set bits. toJson writes the properties in the same key
 * order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import json.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CloudMattingBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudMattingBean>() {
    /**
     * The order of these names fixes the index selectName returns, which the when branches and the
     * mask bits in fromJson depend on; reordering one without the others sends values to the wrong
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("materail", "fps", "timeScale", "config", "framesInfo", "version",
            "maskPath")

    private val materailAdapter: JsonAdapter<CloudMatMaterialBean> =
        moshi.adapter(CloudMatMaterialBean::class.java, emptySet(), "materail")

    private val fpsAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "fps")

    /**
     * The boxed Float type is used here because timeScale accepts null, while fps above uses the
     * primitive type.
     */
    private val timeScaleAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "timeScale")

    private val configAdapter: JsonAdapter<CloudMattingConfigBean> =
        moshi.adapter(CloudMattingConfigBean::class.java, emptySet(), "config")

    private val framesInfoAdapter: JsonAdapter<List<CloudMatFrameBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CloudMatFrameBean::class.java),
            emptySet(), "framesInfo")

    private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    private val maskPathAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "maskPath")

    @Volatile
    private var constructorRef: Constructor<CloudMattingBean>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CloudMattingBean").append(')')
    }

    override fun fromJson(reader: JsonReader): CloudMattingBean {
        var materailValue: CloudMatMaterialBean? = null
        // Starts at 0f, not null, so the primitive float slot of the synthetic constructor gets a
        // usable value when fps is absent; its bit stays set, so the constructor substitutes the
        // default 30f.
        var fpsValue: Float? = 0f
        var timeScaleValue: Float? = null
        var configValue: CloudMattingConfigBean? = null
        var framesInfoValue: List<CloudMatFrameBean>? = null
        var versionValue: String? = null
        var maskPathValue: String? = null
        // -1 sets every bit; reading property n clears bit n, so any bit left set marks a
        // parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the JSON are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-nullable property throws here rather than
                    // falling back to the default.
                    materailValue = materailAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "materail", "materail", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    fpsValue = fpsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fps", "fps",
                        reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // Nullable properties keep an explicit JSON null and still clear their bit, so
                    // the result is null, not the default.
                    timeScaleValue = timeScaleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    configValue = configAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("config",
                        "config", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    framesInfoValue = framesInfoAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "framesInfo", "framesInfo", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    versionValue = versionAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "version", "version", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    maskPathValue = maskPathAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, meaning all seven keys were read; if only fps
        // was missing, mask0 is 0xffffff82 and the reflective path runs.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters present
            return CloudMattingBean(
                materailValue as CloudMatMaterialBean,
                fpsValue!!,
                timeScaleValue,
                configValue as CloudMattingConfigBean,
                framesInfoValue as List<CloudMatFrameBean>,
                versionValue as String,
                maskPathValue
            )
        } else {
            // Reflection fallback for synthetic constructor when default values used
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CloudMattingBean> =
                this.constructorRef ?: CloudMattingBean::class.java.getDeclaredConstructor(
                CloudMatMaterialBean::class.java,
                Float::class.javaPrimitiveType,
                Float::class.javaObjectType,
                CloudMattingConfigBean::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.defaultConstructorMarker
            ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // so the placeholder values passed for absent keys are ignored; the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                materailValue,
                fpsValue,
                timeScaleValue,
                configValue,
                framesInfoValue,
                versionValue,
                maskPathValue,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CloudMattingBean?) {
        // A null value is rejected; writing a nullable bean needs the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("materail")
        materailAdapter.toJson(writer, value.materail)
        writer.name("fps")
        fpsAdapter.toJson(writer, value.fps)
        writer.name("timeScale")
        timeScaleAdapter.toJson(writer, value.timeScale)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.name("framesInfo")
        framesInfoAdapter.toJson(writer, value.framesInfo)
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.name("maskPath")
        maskPathAdapter.toJson(writer, value.maskPath)
        writer.endObject()
    }
}
