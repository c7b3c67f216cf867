/*
 * Converts a layer object to and from JSON with Moshi, handing each nested part to an injected
 * adapter and handling the layer's own scalar fields directly. On reading, every known key is
 * collected into local variables and unknown keys are skipped. Only after the object closes is the
 * raw content decoded, by an adapter chosen from the numeric layer type, and a layer whose type is
 * not recognised yields null. When the JSON carries no transform, one is rebuilt from the decoded
 * content's named properties. Writing emits a fixed key order and writes the content only when its
 * class matches the adapter for the layer type, otherwise null.
 */
package app.cloud.adapter

import com.dormelia.cyvevia.datasource.local.project.imported.model.BlendBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudAudioContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudBasicContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCameraContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCompositionContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudMattingBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudShapeContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTextContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.TextureDataBean as CloudTextureDataBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean as CloudTextureGroupBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.TextureModelBean as CloudTextureModelBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTransformBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedControlBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTrackBean as TrackBean
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TransformType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Each constructor adapter owns one nested structure, so this class only walks the layer's
 * top-level keys. CloudTextureGroupBean is an import alias of CloudLayerBean, so
 * textureGroupsAdapter decodes lists of layers and layers can nest through that key.
 */
class CloudLayerBeanAdapter(
    private val basicContentAdapter: JsonAdapter<CloudBasicContentBean>,
    private val textContentAdapter: JsonAdapter<CloudTextContentBean>,
    private val shapeContentAdapter: JsonAdapter<CloudShapeContentBean>,
    private val imageContentAdapter: JsonAdapter<CloudImageContentBean>,
    private val dynamicImageContentAdapter: JsonAdapter<CloudDynamicImageContentBean>,
    private val dynamicVideoContentAdapter: JsonAdapter<CloudDynamicVideoContentBean>,
    private val videoContentAdapter: JsonAdapter<CloudVideoContentBean>,
    private val audioContentAdapter: JsonAdapter<CloudAudioContentBean>,
    private val compositionContentAdapter: JsonAdapter<CloudCompositionContentBean>,
    private val particleContentAdapter: JsonAdapter<CloudParticleContentBean>,
    private val cameraContentAdapter: JsonAdapter<CloudCameraContentBean>,
    private val blendAdapter: JsonAdapter<BlendBean>,
    private val speedControlAdapter: JsonAdapter<SpeedControlBean>,
    private val effectsAdapter: JsonAdapter<List<CloudEffectBean>>,
    private val tracksAdapter: JsonAdapter<List<TrackBean?>>,
    private val transformAdapter: JsonAdapter<CloudTransformBean>,
    private val textureDatasAdapter: JsonAdapter<List<CloudTextureDataBean?>>,
    private val textureGroupsAdapter: JsonAdapter<List<CloudTextureGroupBean?>>,
    private val textureModelsAdapter: JsonAdapter<List<CloudTextureModelBean?>>,
    private val mattingAdapter: JsonAdapter<CloudMattingBean>,
) : JsonAdapter<CloudLayerBean>() {

    // Reads one layer object key by key, and the keys may come in any order. Fields absent from
    // the JSON keep the defaults set below (empty strings, zero, false or null). The result is
    // null only when the type does not map to a LayerType.
    override fun fromJson(reader: JsonReader): CloudLayerBean? {
        var guid: String = ""
        var aliasName: String = ""
        var blend: BlendBean? = null
        // Kept as an untyped tree of maps and lists because the adapter for it depends on "type",
        // which may appear later in the object.
        var contentJson: Any? = null
        var duration: Float = 0.0f
        var effects: List<CloudEffectBean>? = null
        var enable: Boolean = false
        var is3D: Boolean = false
        var isFraminged: Boolean = false
        var isPreRender: Boolean = false
        var isVip: Boolean = false
        var layerName: String = ""
        var transform: CloudTransformBean? = null
        var speedControl: SpeedControlBean? = null
        var start: Float = 0.0f
        // Defaults to 0 when the key is missing, so such a layer survives only if
        // LayerType.fromValue accepts 0.
        var type: Int = 0
        var tracks: List<TrackBean?>? = null
        var bind: String? = null
        var matting: CloudMattingBean? = null
        var textureDatas: List<CloudTextureDataBean?>? = null
        var textureGroups: List<CloudTextureGroupBean?>? = null
        var textureModels: List<CloudTextureModelBean?>? = null
        var propertyBindInfo: Map<String, Boolean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch consumes exactly one value; unknown keys go through skipValue, otherwise
            // the next nextName call would land on a value instead of a name.
            when (reader.nextName()) {
                "guid" -> guid = reader.nextString()
                "aliasName" -> aliasName = reader.nextString()
                "blend" -> {
                    // A non-object value fails the safe cast and becomes null, so with the
                    // emptiness check below, "blend": {} and "blend": null both leave blend null
                    // without reaching blendAdapter.
                    val bp = reader.readJsonValue() as? Map<*, *>
                    blend = if (bp.isNullOrEmpty()) null else blendAdapter.fromJsonValue(bp)
                }

                "content" -> contentJson = reader.readJsonValue()
                "duration" -> duration = reader.nextDouble().toFloat()
                "effects" -> effects = effectsAdapter.fromJson(reader)
                "enable" -> enable = reader.nextBoolean()
                "is3D" -> is3D = reader.nextBoolean()
                "isFraminged" -> isFraminged = reader.nextBoolean()
                "isPreRender" -> isPreRender = reader.nextBoolean()
                "isVip" -> isVip = reader.nextBoolean()
                "name" -> layerName = reader.nextString()
                "transform" -> transform = transformAdapter.fromJson(reader)
                "speedControl" -> speedControl = speedControlAdapter.fromJson(reader)
                "start" -> start = reader.nextDouble().toFloat()
                "type" -> type = reader.nextInt()
                "tracks" -> tracks = tracksAdapter.fromJson(reader)
                "bind" -> bind = reader.readJsonValue() as String?
                "matting" -> matting = mattingAdapter.fromJson(reader)
                "propertyBindInfo" -> {
                    // Every entry is kept: a non-string key becomes "" and a non-boolean value
                    // becomes false, so {"a": true, "b": 1} gives {a=true, b=false}. Several
                    // non-string keys collapse into one "" entry, and the last one wins in toMap.
                    // An empty or absent object ends as null.
                    val bindInfoJson = reader.readJsonValue() as? Map<*, *>
                    propertyBindInfo = bindInfoJson?.mapNotNull {
                        val key = it.key as? String ?: ""
                        val value = it.value as? Boolean ?: false
                        key to value
                    }?.toMap().takeIf { !it.isNullOrEmpty() }
                }

                "textureDatas" -> textureDatas = textureDatasAdapter.fromJson(reader)
                "textureGroups" -> textureGroups = textureGroupsAdapter.fromJson(reader)
                "textureModels" -> textureModels = textureModelsAdapter.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // An unrecognised type drops the whole layer as null rather than throwing, and all its
        // fields have already been consumed, so an enclosing reader stays in step.
        val layerType = LayerType.fromValue(type) ?: return null
        // The content is decoded once the whole object is read, with the adapter picked by the layer type's ordinal.
        val contentBean: CloudContentBean? = when (layerType.ordinal) {
            0 -> basicContentAdapter.fromJsonValue(contentJson)
            1 -> imageContentAdapter.fromJsonValue(contentJson)
            2 -> videoContentAdapter.fromJsonValue(contentJson)
            3 -> shapeContentAdapter.fromJsonValue(contentJson)
            // Ordinals 0, 4, 5 and 13 all share the basic content adapter; ordinals with no
            // branch, such as 8 or 9, leave content null even when JSON was present for it.
            4 -> basicContentAdapter.fromJsonValue(contentJson)
            5 -> basicContentAdapter.fromJsonValue(contentJson)
            6 -> textContentAdapter.fromJsonValue(contentJson)
            7 -> cameraContentAdapter.fromJsonValue(contentJson)
            13 -> basicContentAdapter.fromJsonValue(contentJson)
            14 -> audioContentAdapter.fromJsonValue(contentJson)
            17 -> compositionContentAdapter.fromJsonValue(contentJson)
            // Branch order has no effect because the ordinals are distinct, even though 10, 11 and
            // 12 are listed out of sequence.
            10 -> particleContentAdapter.fromJsonValue(contentJson)
            12 -> dynamicImageContentAdapter.fromJsonValue(contentJson)
            11 -> dynamicVideoContentAdapter.fromJsonValue(contentJson)
            else -> null
        }
        // When "transform" is missing or null, a transform is rebuilt from the content's
        // properties, looked up by name. associateBy keeps the last property of a repeated name,
        // and with no content every field is null. The "ShotAngle" property fills blur, and the
        // final positional argument is passed as true.
        val transformCompat = transform ?: run {
            val properties = contentBean?.properties?.associateBy { it.name }
            CloudTransformBean(
                anchorPoint = properties?.get(TransformType.ANCHOR.key),
                blur = properties?.get("ShotAngle"),
                rotation = properties?.get(TransformType.ROTATION.key),
                scale = properties?.get(TransformType.SCALE.key),
                skew = properties?.get(TransformType.SKEW.key),
                skewAxis = properties?.get(TransformType.SKEW_AXIS.key),
                translate = properties?.get(TransformType.TRANSLATE.key),
                true,
            )
        }
        // isFraminged is stored as isFramed, and textureDatas and textureGroups as textureData and
        // textureGroup; toJson maps them back to the same JSON keys, so a round trip keeps them.
        return CloudLayerBean(
            guid = guid,
            aliasName = aliasName,
            blend = blend,
            content = contentBean,
            duration = duration,
            effects = effects,
            enable = enable,
            is3D = is3D,
            isFramed = isFraminged,
            isPreRender = isPreRender,
            isVip = isVip,
            name = layerName,
            transform = transformCompat,
            speedControl = speedControl,
            start = start,
            type = type,
            tracks = tracks,
            bind = bind,
            matting = matting,
            textureData = textureDatas,
            textureGroup = textureGroups,
            textureModels = textureModels,
            propertyBindInfo = propertyBindInfo,
        )
    }

    // Writes keys in a fixed order no matter what order they were read in; a null layer becomes a
    // JSON null rather than an object.
    override fun toJson(writer: JsonWriter, value: CloudLayerBean?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // A failure reaches the caller, so a half-written layer is never taken for JSON.
        try {
            writer.beginObject()
            writer.name("guid").value(value.guid)
            writer.name("aliasName").value(value.aliasName)
            writer.name("blend")
            blendAdapter.toJson(writer, value.blend)
            writer.name("content")
            val content = value.content
            // Here the enum constant is matched by name, while fromJson matched ordinals. Each
            // branch writes the content only if it is an instance of the class its adapter
            // expects, else null, so a mismatched bean never reaches the wrong adapter. Types with
            // no branch, and types fromValue rejects, also write null content.
            when (LayerType.fromValue(value.type)) {
                LayerType.EMPTY -> if (content is CloudBasicContentBean) {
                    basicContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.PHOTO -> if (content is CloudImageContentBean) {
                    imageContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.VIDEO -> if (content is CloudVideoContentBean) {
                    videoContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.VECTORS -> if (content is CloudShapeContentBean) {
                    shapeContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.TEXT -> if (content is CloudTextContentBean) {
                    textContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.CAMERA -> if (content is CloudCameraContentBean) {
                    cameraContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.AUDIO -> if (content is CloudAudioContentBean) {
                    audioContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.COMPOSITION -> if (content is CloudCompositionContentBean) {
                    compositionContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.PARTICLE -> if (content is CloudParticleContentBean) {
                    particleContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.DYNAMIC_IMAGE -> if (content is CloudDynamicImageContentBean) {
                    dynamicImageContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                LayerType.DYNAMIC_VIDEO -> if (content is CloudDynamicVideoContentBean) {
                    dynamicVideoContentAdapter.toJson(writer, content)
                } else {
                    writer.nullValue()
                }

                else -> writer.nullValue()
            }
            writer.name("duration").value(value.duration)
            writer.name("effects")
            effectsAdapter.toJson(writer, value.effects)
            writer.name("enable").value(value.enable)
            writer.name("is3D").value(value.is3D)
            // Written under the "isFraminged" key that fromJson reads, not under the property name
            // isFramed.
            writer.name("isFraminged").value(value.isFramed)
            writer.name("isPreRender").value(value.isPreRender)
            writer.name("isVip").value(value.isVip)
            writer.name("name").value(value.name)
            writer.name("tracks")
            tracksAdapter.toJson(writer, value.tracks)
            writer.name("speedControl")
            speedControlAdapter.toJson(writer, value.speedControl)
            writer.name("transform")
            transformAdapter.toJson(writer, value.transform)
            writer.name("start").value(value.start)
            writer.name("type").value(value.type)
            // A null bind is written as JSON null, and on reading that null passes the String?
            // cast, while any non-string value there would throw.
            writer.name("bind").value(value.bind)
            writer.name("matting")
            mattingAdapter.toJson(writer, value.matting)
            // The map is written entry by entry as booleans, and an absent map writes null, which
            // fromJson reads back as null. Inside forEach the destructured value shadows the outer
            // layer parameter.
            writer.name("propertyBindInfo").apply {
                value.propertyBindInfo?.let { bindInfo ->
                    writer.beginObject()
                    bindInfo.forEach { (key, value) ->
                        writer.name(key).value(value)
                    }
                    writer.endObject()
                } ?: writer.nullValue()
            }
            writer.name("textureDatas")
            textureDatasAdapter.toJson(writer, value.textureData)
            writer.name("textureGroups")
            textureGroupsAdapter.toJson(writer, value.textureGroup)
            writer.name("textureModels")
            textureModelsAdapter.toJson(writer, value.textureModels)
            writer.endObject()
        } catch (e: Exception) {
            throw e
        }
    }
}
