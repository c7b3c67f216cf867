package cyvevia.json

import app.cloud.adapter.CloudJsonAdapter
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleSizeAndOpacityLifeBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleSizeAndOpacityPointBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.RemapInfoBean
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi has no adapter for the abstract [Number] that the api models and event schemas declare:
 * a JSON number is read as a Long when it is integral and as a Double otherwise, and written as
 * the number it is.
 *
 * Built with an id, it is instead the factory of one cloud/preset model type whose JSON Moshi
 * cannot read by itself (the ids MoshiProvider and PresetLoader register):
 * 3 [RemapInfoBean], 4 and 17 [CloudKeyFrameBean], 5 [CloudParticleSizeAndOpacityPointBean],
 * 6 [CloudParticleSizeAndOpacityLifeBean], 7 and 18 [CloudPropertyBean] (the JSON of a
 * RemapInfoBean), 8 and 19 [PropertyValueType] as its numeric code (10000 for REMAP). Any other
 * id serves no type.
 */
class NumberJsonAdapter(private val id: Int) : JsonAdapter.Factory {
    constructor() : this(0)

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val floats = Types.newParameterizedType(List::class.java, Float::class.javaObjectType)
        val keyFrames = Types.newParameterizedType(List::class.java, CloudKeyFrameBean::class.java)
        return when {
            id == 0 && type == Number::class.java -> NumberAdapter.nullSafe()
            (id == 4 || id == 17) && type == CloudKeyFrameBean::class.java ->
                CloudJsonAdapter(moshi.adapter<List<Float>>(floats), 0)
            id == 5 && type == CloudParticleSizeAndOpacityPointBean::class.java ->
                CloudJsonAdapter(moshi.adapter<List<Float>>(floats), 1)
            id == 6 && type == CloudParticleSizeAndOpacityLifeBean::class.java -> CloudJsonAdapter(
                moshi.adapter<List<CloudParticleSizeAndOpacityPointBean>>(
                    Types.newParameterizedType(List::class.java, CloudParticleSizeAndOpacityPointBean::class.java)
                ), 2
            )
            id == 3 && type == RemapInfoBean::class.java ->
                CloudJsonAdapter(moshi.adapter<List<CloudKeyFrameBean>>(keyFrames), 3)
            (id == 7 || id == 18) && type == CloudPropertyBean::class.java ->
                PropertyBeanAdapter(CloudJsonAdapter(moshi.adapter<List<CloudKeyFrameBean>>(keyFrames), 3))
            (id == 8 || id == 19) && type == PropertyValueType::class.java -> ValueTypeAdapter.nullSafe()
            else -> null
        }
    }

    private object NumberAdapter : JsonAdapter<Number>() {
        override fun fromJson(reader: JsonReader): Number {
            val text = reader.nextString()
            return text.toLongOrNull() ?: text.toDouble()
        }

        override fun toJson(writer: JsonWriter, value: Number?) {
            writer.value(value)
        }
    }

    /** A property has the fields and JSON of a [RemapInfoBean]; a missing value reads as null. */
    private class PropertyBeanAdapter(private val remap: JsonAdapter<Any?>) : JsonAdapter<CloudPropertyBean>() {
        override fun fromJson(reader: JsonReader): CloudPropertyBean? =
            (remap.fromJson(reader) as RemapInfoBean?)?.run { CloudPropertyBean(name, value, valueType, keyFrames) }

        override fun toJson(writer: JsonWriter, value: CloudPropertyBean?) {
            remap.toJson(writer, value?.run { RemapInfoBean(this.value, valueType, name, keyFrames) })
        }
    }

    private object ValueTypeAdapter : JsonAdapter<PropertyValueType>() {
        override fun fromJson(reader: JsonReader): PropertyValueType? {
            val code = reader.nextInt()
            return if (code == 10000) PropertyValueType.REMAP else PropertyValueType.fromValue(code)
        }

        override fun toJson(writer: JsonWriter, value: PropertyValueType?) {
            writer.value(if (value == PropertyValueType.REMAP) 10000 else value!!.type)
        }
    }
}
