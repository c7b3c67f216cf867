/*
 * Serves Moshi one factory: create checks the id fixed at construction together with the requested
 * type, and either returns an adapter or returns null so that Moshi moves on to its next factory.
 * The simple cases are private adapters over a single JSON token. The others wrap adapters that
 * create first asks the same Moshi for, such as lists of floats or of key frames, and hand them to
 * CloudJsonAdapter with a number, or to the layer and speed adapters below.
 */
package cyvevia.json

import app.cloud.adapter.CloudJsonAdapter
import app.cloud.adapter.CloudLayerBeanAdapter
import com.dormelia.cyvevia.datasource.local.project.imported.model.BlendBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudAudioContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudBasicContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCameraContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCompositionContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudMattingBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudShapeContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTextContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTrackBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTransformBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedControlBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedCurveBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedLineBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedRemapBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.TextureDataBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.TextureModelBean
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
 * RemapInfoBean), 8 and 19 [PropertyValueType] as its numeric code (10000 for REMAP), 1 the
 * cloud meta's layer (its content by the layer's type: app.cloud.adapter.CloudLayerBeanAdapter).
 * Any other id serves no type.
 */
class NumberJsonAdapter(private val id: Int) : JsonAdapter.Factory {
    /**
     * With no id the factory serves only the Number adapter, since id 0 matches the first branch
     * alone.
     */
    constructor() : this(0)

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Any qualifier annotation makes the factory decline, which leaves annotated types to
        // other factories.
        if (annotations.isNotEmpty()) return null
        // The list types use the boxed Float class, because a List<Float> holds Float objects, not
        // primitive floats.
        val floats = Types.newParameterizedType(List::class.java, Float::class.javaObjectType)
        val keyFrames = Types.newParameterizedType(List::class.java, CloudKeyFrameBean::class.java)
        return when {
            // nullSafe turns a JSON null into null and writes a null Number as null, so
            // NumberAdapter only sees real values.
            id == 0 && type == Number::class.java -> NumberAdapter.nullSafe()
            (id == 4 || id == 17) && type == CloudKeyFrameBean::class.java ->
                CloudJsonAdapter(moshi.adapter<List<Float>>(floats), 0)
            // The same kind of float-list adapter as for key frames, handed to CloudJsonAdapter
            // with 1 instead of 0.
            id == 5 && type == CloudParticleSizeAndOpacityPointBean::class.java ->
                CloudJsonAdapter(moshi.adapter<List<Float>>(floats), 1)
            // The point-bean list adapter comes from Moshi, not from this instance. Here id is 6,
            // so Moshi finds the point adapter only through another registered factory built with
            // id 5.
            id == 6 && type == CloudParticleSizeAndOpacityLifeBean::class.java -> CloudJsonAdapter(
                moshi.adapter<List<CloudParticleSizeAndOpacityPointBean>>(
                    Types.newParameterizedType(List::class.java, CloudParticleSizeAndOpacityPointBean::class.java)
                ), 2
            )
            // Remap info uses 3 over a list of key-frame beans, and the property branch wraps the
            // very same construction.
            id == 3 && type == RemapInfoBean::class.java ->
                CloudJsonAdapter(moshi.adapter<List<CloudKeyFrameBean>>(keyFrames), 3)
            (id == 7 || id == 18) && type == CloudPropertyBean::class.java ->
                PropertyBeanAdapter(CloudJsonAdapter(moshi.adapter<List<CloudKeyFrameBean>>(keyFrames), 3))
            (id == 8 || id == 19) && type == PropertyValueType::class.java -> ValueTypeAdapter.nullSafe()
            id == 1 && type == CloudLayerBean::class.java -> cloudLayerAdapter(moshi)
            else -> null
        }
    }

    private object NumberAdapter : JsonAdapter<Number>() {
        override fun fromJson(reader: JsonReader): Number {
            // nextString also accepts a number token and returns its text: "42" gives Long 42,
            // while "2.5" and "1e3" fail toLongOrNull and give Double 2.5 and 1000.0. Text that is
            // not a number throws NumberFormatException.
            val text = reader.nextString()
            return text.toLongOrNull() ?: text.toDouble()
        }

        override fun toJson(writer: JsonWriter, value: Number?) {
            // The number is written as its own type prints it, so Long 5 writes 5 and Double 5.0
            // writes 5.0.
            writer.value(value)
        }
    }

    /** A property has the fields and JSON of a [RemapInfoBean]; a missing value reads as null. */
    private class PropertyBeanAdapter(private val remap: JsonAdapter<Any?>) : JsonAdapter<CloudPropertyBean>() {
        /**
         * Reads the JSON as a RemapInfoBean through the wrapped adapter and copies its four fields
         * into a property; a JSON null gives null.
         */
        override fun fromJson(reader: JsonReader): CloudPropertyBean? =
            (remap.fromJson(reader) as RemapInfoBean?)?.run { CloudPropertyBean(name, value, valueType, keyFrames) }

        override fun toJson(writer: JsonWriter, value: CloudPropertyBean?) {
            // RemapInfoBean takes its value first and its name third, so the arguments are
            // reordered from the property's name-first order. A null property is passed on for the
            // wrapped adapter to write.
            remap.toJson(writer, value?.run { RemapInfoBean(this.value, valueType, name, keyFrames) })
        }
    }

    private object ValueTypeAdapter : JsonAdapter<PropertyValueType>() {
        override fun fromJson(reader: JsonReader): PropertyValueType? {
            // The type is stored as a bare integer. 10000 is checked before fromValue and is
            // written for REMAP in place of its type field, so REMAP round-trips through 10000.
            val code = reader.nextInt()
            return if (code == 10000) PropertyValueType.REMAP else PropertyValueType.fromValue(code)
        }

        override fun toJson(writer: JsonWriter, value: PropertyValueType?) {
            // A null value never reaches this line, because the adapter is only handed out through
            // nullSafe.
            writer.value(if (value == PropertyValueType.REMAP) 10000 else value!!.type)
        }
    }

    /** The cloud meta's layer adapter, with Moshi's adapters of its parts. */
    private fun cloudLayerAdapter(moshi: Moshi): JsonAdapter<*> {
        // a gives Moshi's adapter of a plain class, and l gives the adapter of a List of the given
        // element class; l's T is inferred from the constructor parameter and is not checked.
        fun <T> a(of: Class<T>): JsonAdapter<T> = moshi.adapter(of)
        fun <T> l(of: Class<*>): JsonAdapter<T> = moshi.adapter(Types.newParameterizedType(List::class.java, of))
        // The arguments are positional and must stay in CloudLayerBeanAdapter's constructor order.
        // The speed control goes through SpeedControlAdapter, because its bean class depends on
        // speedType.
        return CloudLayerBeanAdapter(
            a(CloudBasicContentBean::class.java), a(CloudTextContentBean::class.java), a(CloudShapeContentBean::class.java),
            a(CloudImageContentBean::class.java), a(CloudDynamicImageContentBean::class.java),
            a(CloudDynamicVideoContentBean::class.java), a(CloudVideoContentBean::class.java), a(CloudAudioContentBean::class.java),
            a(CloudCompositionContentBean::class.java), a(CloudParticleContentBean::class.java), a(CloudCameraContentBean::class.java),
            a(BlendBean::class.java), SpeedControlAdapter(moshi), l(CloudEffectBean::class.java), l(CloudTrackBean::class.java),
            a(CloudTransformBean::class.java), l(TextureDataBean::class.java), l(CloudLayerBean::class.java),
            l(TextureModelBean::class.java), a(CloudMattingBean::class.java),
        )
    }

    /** A layer's speed: its [SpeedBean] is the line, curve or remap bean that speedType names. */
    private class SpeedControlAdapter(moshi: Moshi) : JsonAdapter<SpeedControlBean>() {
        /**
         * The three adapters are looked up once, keyed by the speedType strings; no other
         * speedType has an adapter.
         */
        private val kinds = mapOf(
            "line" to moshi.adapter(SpeedLineBean::class.java),
            "curve" to moshi.adapter(SpeedCurveBean::class.java),
            "remap" to moshi.adapter(SpeedRemapBean::class.java),
        )

        override fun fromJson(reader: JsonReader): SpeedControlBean? {
            // The speed is buffered as a raw JSON value because speedType may come after it, and
            // only speedType decides the bean class.
            var speed: Any? = null
            // A missing speedType keeps this default, which is not a key of kinds, so the result
            // is null.
            var speedType = ""
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "speed" -> speed = reader.readJsonValue()
                    "speedType" -> speedType = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // Converts the buffered value into the chosen bean; for example, speedType "curve"
            // turns the speed map into a SpeedCurveBean. An unknown type or a null bean gives null
            // instead of a control bean.
            val bean = kinds[speedType]?.fromJsonValue(speed) ?: return null
            return SpeedControlBean(bean, speedType)
        }

        /**
         * Each adapter in the map is typed by its own bean class, so it is cast to
         * JsonAdapter<SpeedBean> to accept value.speed.
         */
        @Suppress("UNCHECKED_CAST")
        override fun toJson(writer: JsonWriter, value: SpeedControlBean?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            // The speed is written by the adapter that its speedType names; with an unknown
            // speedType the elvis writes null for speed instead.
            writer.name("speed")
            (kinds[value.speedType] as JsonAdapter<SpeedBean>?)?.toJson(writer, value.speed) ?: writer.nullValue()
            // speedType follows speed, which fromJson accepts because it buffers speed before
            // choosing an adapter.
            writer.name("speedType").value(value.speedType)
            writer.endObject()
        }
    }
}
