/*
 * Turns each imported cloud layer into a timeline Layer2 and records which new layer replaced
 * which cloud layer. A call to map first builds a pending layer from the cloud bean, converting
 * seconds to frames at the project fps and building type-specific content, transform, blend and
 * rotation. Parent-bind text overrides are applied next. The layer type then picks a branch that
 * asks the repository to swap in the user's replacement media, audio, particle, font or shape
 * resources. The shared outputMap is written once per non-null result, so it grows across calls in
 * the order layers are mapped.
 */
package us.renbenix.cyvevia.repository

import android.util.Size
import app.editor.model.AudioInfo
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudAudioContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCameraContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudShapeContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTextContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedControlBean
import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.MediaContent
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import java.util.UUID
import vector.ColorValue
import vector.FilePathSource
import kotlin.math.roundToInt as roundPx
import com.renbenix.cyvevia.model.domain.Vector3
import app.replace3.MediaReplaceResult
import app.replace3.AudioReplaceResult
import app.replace3.ParticleReplaceResult
import app.replace3.ReplaceResults
import app.replace3.ParentReplaceTarget
import app.replace3.ReplaceTargets
import app.replace3.ReplaceParentBind
import app.replace3.ReplaceParticle
import app.replace3.ReplaceFont
import app.replace3.mapDuration
import app.replace3.toKeyFrames
import app.replace3.toLayer
import app.replace3.toSpeedControl
import app.replace3.toTransform
import property.shot.ShotAngleProperty
import app.transform3.SizeProperty
import app.media.speed.SpeedControl
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import app.timeline2.AudioContent
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CameraContent
import app.timeline2.Layer2
import app.timeline2.ParticleContent
import app.timeline2.ParticleProperty
import app.timeline2.PhotoContent
import app.timeline2.TextContent
import app.timeline2.Transform
import app.timeline2.VectorContent
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.model.ReplaceType

/**
 * Being a suspend function type, an instance can be handed straight to code that expects a layer
 * callback. It carries the per-import context: the project supplies the fps, canvasSize is the
 * fallback layer size and fit target, and replaceRequest and replaceState hold replacements keyed
 * by cloud layer guid.
 */
internal class CloudLayerMapper(
    private val repository: CloudProjectRepositoryImpl,
    private val project: CloudProjectBean,
    private val canvasSize: Size,
    private val replaceRequest: ReplaceResults,
    private val outputMap: LinkedHashMap<String, String>,
    private val replaceState: ReplaceTargets
) : suspend (CloudLayerBean) -> Layer2? {

    /** The importer's layer callback: [map]. */
    override suspend fun invoke(layer: CloudLayerBean): Layer2? = map(layer)
    /**
     * Builds a timeline layer from an imported cloud layer, applies the replacements for its type
     * and records the mapping from the cloud layer id to the new layer id.
     */
    suspend fun map(
        layer: CloudLayerBean
    ): Layer2? {
        // Every seconds-to-frames conversion in this call uses this project-wide rate.
        val fps = project.fps
        // This is a var because the parent-bind overrides below may return a different layer that
        // all later steps must use.
        var pendingLayer = buildPending(layer, fps)
        (replaceState.replaceTargets[ReplaceType.PARENT] as? ParentReplaceTarget)?.let { pack ->
            pendingLayer = repository.applyTextOverrides(
                layer.guid,
                layer.bind ?: "",
                pendingLayer,
                pack.items as LinkedHashMap<String, ReplaceParentBind>
            )
        }

        // The branch is chosen by the type of the layer after the parent overrides have run. Types
        // not listed here yield null, and nothing is then recorded in outputMap.
        val mappedLayer = when (pendingLayer.type) {
            // Audio is resolved in audioBranch, either from library material or from the AUDIO
            // replace result.
            LayerType.AUDIO -> audioBranch(layer, pendingLayer)

            // Video and photo layers take the MEDIA replacement for this cloud guid, or fall back
            // to a placeholder in mediaBranch.
            LayerType.VIDEO, LayerType.PHOTO -> mediaBranch(layer, pendingLayer)

            // Dynamic material replacements are looked up by the cloud layer guid, not by the new
            // layer id.
            LayerType.DYNAMIC_IMAGE, LayerType.DYNAMIC_VIDEO -> repository.replaceMediaContent(
                layer.guid,
                pendingLayer,
                replaceRequest.dynamicMaterial?.items as Map<String, Content>?
            )

            // Vector layers take no per-layer replacement map. The repository works from the
            // pending layer alone.
            LayerType.VECTORS -> repository.applyShapeResource(pendingLayer)

            // Particle replacements come from the PARTICLE result and are keyed by the cloud layer
            // guid.
            LayerType.PARTICLE ->
                repository.applyParticleSprite(
                    layer.guid,
                    pendingLayer,
                    (replaceRequest.replaceResults?.get(ReplaceType.PARTICLE) as? ParticleReplaceResult)?.items as Map<String, ReplaceParticle>?
                )

            // Text layers receive the requested font replacements. A null map is passed through
            // when no fonts were requested.
            LayerType.TEXT -> repository.applyFontContent(
                pendingLayer,
                replaceRequest.font?.items as Map<String, ReplaceFont>?
            )

            // GIF and unrecognised layers keep their other fields and drop every effect except the
            // one type below.
            LayerType.GIF, LayerType.UNKNOWN -> {
                pendingLayer.copy(
                    effects = pendingLayer.effects?.filter {
                        // When effects is null, the safe call leaves it null rather than producing
                        // an empty list.
                        it.type == EffectType.KR_SPTR_EFFECT
                    }
                )
            }

            // Empty and camera layers need no replacement, so the pending layer is returned as
            // built.
            LayerType.EMPTY, LayerType.CAMERA -> pendingLayer

            else -> null
        }
        // A repeated cloud guid overwrites the earlier value. The LinkedHashMap keeps that key in
        // its first insertion position.
        if (mappedLayer != null) outputMap[layer.guid] = mappedLayer.guid
        return mappedLayer
    }

    /**
     * The first property with a matching name wins. The result is null when no property matches or
     * the match carries no value.
     */
    private fun findProperty(properties: List<CloudPropertyBean>, name: String): PropertyValue? {
        return properties.firstOrNull { it.name == name }?.value
    }

    private fun buildPending(
        layer: CloudLayerBean,
        fps: Int
    ): Layer2 {
        // A new id is generated on every call, so mapping the same cloud layer twice gives two
        // different layer ids.
        val uuid = UUID.randomUUID().toString()
        val fpsFloat = fps.toFloat()
        // The rotation is read from the transform's blur property. Anything that is not an
        // IntPropertyValue counts as 0, and a missing transform gives default BlurProperties.
        val shotAngle = if (layer.transform != null) {
            val rotation = (layer.transform!!.blur?.value as? IntPropertyValue)?.value ?: 0
            BlurProperties(ShotAngleProperty(rotation))
        } else {
            BlurProperties()
        }
        // An unrecognised type string becomes UNKNOWN, which later reaches the effect-filtering
        // branch.
        val layerType = LayerType.fromValue(layer.type) ?: LayerType.UNKNOWN
        // Seconds become frames by rounding: a start of 1.25 s at 30 fps is 37.5, which rounds to
        // 38.
        val offset = (layer.start * fpsFloat).roundPx()
        val duration = (layer.duration * fpsFloat).roundPx()
        // The content is null when required properties or a frame size are missing. The layer is
        // still built in that case.
        val content = buildContent(layerType, layer.content, layer.speedControl, fps, duration, uuid)
        // getSize is an extension defined on the repository, hence the with block.
        val contentSize = with(repository) { layer.content?.getSize() }
        // A content size is truncated to whole pixels (1920.7 becomes 1920). Without one, the
        // layer takes the full canvas size.
        val sizeProperty =
            if (contentSize != null) {
                SizeProperty(contentSize.x.toInt(), contentSize.y.toInt())
            } else {
                SizeProperty(canvasSize.width, canvasSize.height)
            }
        // The layer's transform is converted with the chosen size. A layer without a transform
        // gets a default Transform carrying only that size.
        val transform = layer.transform?.let {
            it.toTransform(fps, sizeProperty, canvasSize)
        } ?: Transform(size = sizeProperty)
        // Dynamic and audio layers fall back to the material name when the layer has none.
        val name =
            layer.name.ifEmpty { if (layerType == LayerType.DYNAMIC_VIDEO || layerType == LayerType.DYNAMIC_IMAGE || layerType == LayerType.AUDIO) layer.aliasName else "" }
        // The arguments are positional, so their order must match the Layer2 constructor exactly.
        return Layer2(
            uuid,
            layerType,
            name,
            offset,
            duration,
            layer.enable,
            content,
            null,
            transform,
            if (layer.blend != null) {
                // The blend properties are converted with the project fps. A missing blend falls
                // back to default BlendProperties.
                layer.blend!!.toLayer(fps)
            } else {
                BlendProperties()
            },
            shotAngle,
            layer.bind,
            layer.is3D
        )
    }

    /**
     * Each branch casts the content to the bean type its layer type implies. A null or mismatched
     * content makes that cast throw, while missing required properties return null instead.
     */
    private fun buildContent(
        layerType: LayerType,
        content: CloudContentBean?,
        speed: SpeedControlBean?,
        fps: Int,
        duration: Int,
        uuid: String
    ): Content? {
        val fpsFloat = fps.toFloat()
        return when (layerType) {
            LayerType.VIDEO -> {
                val video = content as CloudVideoContentBean
                // Without a frame size the whole video content is null.
                val frameSize = video.frameSizeOf() ?: return null
                // Without a speed bean an empty SpeedControl(null) is used, so mapDuration and
                // later code always receive a speed control.
                val sc = if (speed != null) speed.toSpeedControl(fps) else SpeedControl(null)
                // The end is derived from the layer's duration through the speed control. The
                // frame count below is the source clip length.
                val durationPx = mapDuration(duration, sc)
                // A volume of 0.8 becomes 80. A 2.5 s source at 30 fps gives a frameCount of 75.
                VideoContent(
                    offset = 0,
                    width = frameSize.x.toInt(),
                    height = frameSize.y.toInt(),
                    id = uuid,
                    resourceId = "placeholder_video",
                    frameCount = (video.duration * fpsFloat).roundPx(),
                    frameRate = video.frameRate,
                    audioId = null,
                    audioInfo = AudioInfo(
                        volume = (video.volume * 100).roundPx(),
                        fadeInTime = 0f,
                        fadeOutTime = 0f
                    ),
                    isExplained = video.isExplained,
                    end = durationPx,
                    speedControl = sc
                )
            }

            // A photo needs a frame size from frameSizeOf, or the content is null.
            LayerType.PHOTO -> {
                val image = content as CloudImageContentBean
                val frameSize = image.frameSizeOf() ?: return null
                PhotoContent(
                    width = frameSize.x.toInt(),
                    height = frameSize.y.toInt(),
                    resourceId = image.remoteResourceId,
                    path = "placeholder_image",
                    id = uuid,
                    cutoutInfo = null,
                    offset = 0
                )
            }

            // A missing remote id becomes an empty resourceId. The material path is used both as
            // the path and as the remoteResourceId.
            LayerType.DYNAMIC_IMAGE -> {
                val image = content as CloudDynamicImageContentBean
                val frameSize = image.frameSizeOf() ?: return null
                PhotoContent(
                    width = frameSize.x.toInt(),
                    height = frameSize.y.toInt(),
                    resourceId = image.remoteResourceId ?: "",
                    path = image.path,
                    id = uuid,
                    remoteResourceId = image.path,
                    cutoutInfo = null,
                    offset = 0
                )
            }

            // VideoStartTime is in seconds. A value of 1.5 at 30 fps gives an offset of 45, and a
            // missing value gives 0.
            LayerType.DYNAMIC_VIDEO -> {
                val video = content as CloudDynamicVideoContentBean
                val startTime =
                    findProperty(video.properties, "VideoStartTime") as? FloatPropertyValue
                val frameSize = video.frameSizeOf() ?: return null
                val sc = if (speed != null) speed.toSpeedControl(fps) else SpeedControl(null)
                // Unlike the plain video branch, frameCount and end are truncated rather than
                // rounded: 2.99 s at 30 fps is 89.7, which becomes 89. Here end equals the source
                // length, not the layer duration.
                VideoContent(
                    offset = (startTime?.value ?: 0f).let { (it * fpsFloat).roundPx() },
                    width = frameSize.x.toInt(),
                    height = frameSize.y.toInt(),
                    id = uuid,
                    resourceId = video.path,
                    originResourceId = video.path,
                    frameCount = (video.duration * fpsFloat).toInt(),
                    frameRate = video.frameRate,
                    audioId = null,
                    audioInfo = AudioInfo(
                        volume = (video.volume * 100).roundPx(),
                        fadeInTime = 0f,
                        fadeOutTime = 0f
                    ),
                    isExplained = video.isExplained,
                    end = (video.duration * fpsFloat).toInt(),
                    speedControl = sc
                )
            }

            // A shape needs both a ShapePath string and a ShapeColor. If either is missing or has
            // the wrong type, the content is null.
            LayerType.VECTORS -> {
                val vector = content as CloudShapeContentBean
                val props = vector.properties
                val shapePath =
                    (findProperty(props, "ShapePath") as? StringPropertyValue)?.text ?: return null
                val shapeColor =
                    findProperty(props, "ShapeColor") as? Color ?: return null
                VectorContent(
                    color = ColorValue(
                        shapeColor.r,
                        shapeColor.g,
                        shapeColor.b,
                        shapeColor.a
                    ),
                    path = FilePathSource(shapePath),
                    resourceId = vector.resourceId
                )
            }

            // All eight text properties are required. The first missing one, or one of the wrong
            // value type, makes the content null.
            LayerType.TEXT -> {
                val text = content as CloudTextContentBean
                val props = text.properties
                val contentValue =
                    (findProperty(props, "TextContent") as? StringPropertyValue)?.text ?: return null
                val fontPath =
                    (findProperty(props, "TextFontPath") as? StringPropertyValue)?.text ?: return null
                val fallbackPath =
                    (findProperty(props, "TextFallbackFontPath") as? StringPropertyValue)?.text
                        ?: return null
                val emojiPath =
                    (findProperty(props, "TextEmojiFontPath") as? StringPropertyValue)?.text
                        ?: return null
                val loadFontSize =
                    (findProperty(props, "TextLoadFontSize") as? IntPropertyValue)?.value
                        ?: return null
                val renderFontSize =
                    (findProperty(props, "TextRenderFontSize") as? IntPropertyValue)?.value
                        ?: return null
                val color = findProperty(props, "CharacterColor") as? Color ?: return null
                val padding = findProperty(props, "TextSizePadding") as? Vector2 ?: return null
                // Each style value gets a fixed integer second argument. isVip is always false for
                // imported text.
                TextContent(
                    resourceId = text.fontId,
                    content = TextStyleValue(contentValue, 1),
                    fontPath = TextFontValue(fontPath),
                    fallbackFontPath = TextStyleValue(fallbackPath, 3),
                    emojiFontPath = TextStyleValue(emojiPath, 2),
                    loadFontSize = TextStyleValue(loadFontSize, 4),
                    renderFontSize = TextStyleValue(renderFontSize, 5),
                    characterColor = TextStyleValue(color.r, color.g, color.b, color.a),
                    sizePadding = TextStyleValue(
                        padding.x,
                        padding.y
                    ),
                    isVip = false
                )
            }

            // A missing or non-boolean isActive property leaves the camera inactive.
            LayerType.CAMERA -> {
                val camera = content as CloudCameraContentBean
                val isActive =
                    (findProperty(camera.properties, "isActive") as? BoolPropertyValue)?.b ?: false
                CameraContent(isActive = isActive)
            }

            // Only timing, volume and fades come from the cloud. The sample rate, format and
            // resourceId start empty, and the remote resource id is carried over for later
            // resolution.
            LayerType.AUDIO -> {
                val audio = content as CloudAudioContentBean
                val music = audio.musicModel
                AudioContent(
                    frameCount = (music.duration * fpsFloat).roundPx(),
                    duration = music.duration,
                    sampleRate = 0,
                    sampleFormat = "",
                    offset = 0,
                    resourceId = "",
                    audioInfo = AudioInfo(
                        volume = (audio.volume * 100).roundPx(),
                        fadeInTime = music.fadeInDuration,
                        fadeOutTime = music.fadeOutDuration
                    ),
                    id = uuid,
                    remoteResourceId = audio.remoteResourceId
                )
            }

            // One fresh material id is shared by the content and by every property through
            // particleGuid, tying them together. The cloud particle guid becomes the resourceId.
            LayerType.PARTICLE -> {
                val particle = content as CloudParticleContentBean
                val materialId = UUID.randomUUID().toString()
                ParticleContent(
                    particleId = materialId,
                    realStartFrame = (particle.realStart * fpsFloat).roundPx(),
                    frameCount = (particle.duration * fpsFloat).roundPx(),
                    layerId = uuid,
                    resourceId = particle.guid,
                    properties = particle.properties.map {
                        // Properties without keyframes get an empty list, so the keyframe list is
                        // never null.
                        ParticleProperty(
                            name = it.name,
                            value = it.value,
                            valueType = it.valueType,
                            keyFrames = it.keyFrames?.toKeyFrames(fps)
                                ?: emptyList(),
                            particleGuid = materialId
                        )
                    }
                )
            }

            else -> null
        }
    }

    /**
     * Looks up the MEDIA replacement by cloud guid. When there is none, or it is not MediaContent,
     * videos get a placeholder and photos a cover frame. When there is one, it is resized to fit
     * the canvas and given the pending layer's id.
     */
    private suspend fun mediaBranch(
        layer: CloudLayerBean,
        pendingLayer: Layer2,
    ): Layer2? {
        val content =
            (replaceRequest.replaceResults?.get(ReplaceType.MEDIA) as? MediaReplaceResult)?.items?.get(layer.guid)
        val mediaContent = content as? MediaContent
        if (mediaContent == null) {
            return when (pendingLayer.type) {
                LayerType.VIDEO -> repository.applyPlaceholderVideo(pendingLayer, canvasSize)
                LayerType.PHOTO -> repository.applyCoverFrame(pendingLayer)
                else -> null
            }
        }
        // The replacement's own pixel size is fitted to the canvas. This becomes the layer's
        // transform size, replacing the size taken from the cloud content.
        val newSize = with(repository) { Size(mediaContent.width, mediaContent.height).fitSize(canvasSize) }
        val newTransform = pendingLayer.transform.copy(
            size = newSize
        )
        // The layer type follows the replacement, so a photo chosen for a video layer turns it
        // into a PHOTO layer.
        val replaced: Pair<MediaContent, LayerType> = when (mediaContent) {
            is VideoContent -> {
                val video = layer.content as? CloudVideoContentBean
                if (video != null) {
                    // Start position of the replacement in seconds.
                    val offset = mediaContent.offset / mediaContent.frameRate
                    // When the frame rate is kept, the offset stays at the source rate, so 2 s at
                    // 30 fps maps back to 60.
                    if (video.isExplained) {
                        // Multiplying the seconds back by the replacement's own rate keeps the
                        // offset in its frames: 120 frames at 60 fps is 2 s, which gives 120
                        // again.
                        Pair(
                            mediaContent.copy(
                                offset = (offset * mediaContent.frameRate).roundPx(),
                                id = pendingLayer.guid,
                                isExplained = true
                            ),
                            LayerType.VIDEO
                        )
                    } else {
                        // Here the start is re-expressed at the project rate instead: 120 frames
                        // at 60 fps is 2 s, which is 60 frames at a project fps of 30.
                        val fpsFloat = project.fps.toFloat()
                        val startTime = (offset * fpsFloat).roundPx()
                        val duration = (video.duration * fpsFloat).roundPx()
                        Pair(
                            mediaContent.copy(
                                offset = startTime,
                                id = pendingLayer.guid,
                                isExplained = false
                            ),
                            LayerType.VIDEO
                        )
                    }
                } else {
                    // When the cloud content is not a video bean, the replacement keeps its own
                    // offset and only takes the new layer id.
                    Pair(
                        mediaContent.copy(
                            id = pendingLayer.guid
                        ),
                        LayerType.VIDEO
                    )
                }
            }

            is PhotoContent -> Pair(
                mediaContent.copy(
                    id = pendingLayer.guid
                ),
                LayerType.PHOTO
            )

            else -> return null
        }

        // Type, content and size are replaced together, so the layer stays consistent with
        // whichever media type won.
        return pendingLayer.copy(
            type = replaced.second,
            content = replaced.first,
            transform = newTransform
        )
    }

    /**
     * Library audio, recognised by "audioLibrary" in its short path, is replaced from the dynamic
     * material map. Other audio takes the AUDIO result for the cloud guid. Null is returned when
     * the cloud content is not audio or no replacement exists.
     */
    private suspend fun audioBranch(
        layer: CloudLayerBean,
        pendingLayer: Layer2
    ): Layer2? {
        val content = layer.content as? CloudAudioContentBean
        val id = layer.guid
        return if (content != null)
            if (content.musicModel.shortPath.contains("audioLibrary")) {
                repository.replaceMediaContent(
                    id,
                    pendingLayer,
                    replaceRequest.dynamicMaterial?.items as Map<String, Content>?
                )
            } else {
                val audio =
                    ((replaceRequest.replaceResults?.get(ReplaceType.AUDIO) as? AudioReplaceResult)?.items?.get(
                        id
                    ) as? AudioContent)
                val pending = pendingLayer.content as? AudioContent
                // The replacement keeps the cloud layer's volume and fades from the pending
                // content, and takes the new layer id so it matches the layer that owns it.
                if (pending != null && audio != null)
                    pendingLayer.copy(
                        content = audio.copy(
                            audioInfo = pending.audioInfo,
                            id = pendingLayer.guid
                        )
                    )
                else
                    null
            }
        else
            null
    }
}

/**
 * The frame size a cloud content carries: a video's own; other contents carry none (the cloud
 * writer stores no size for images or audio).
 */
private fun CloudContentBean.frameSizeOf(): Vector2? = when (this) {
    is CloudVideoContentBean -> frameSize
    is CloudDynamicVideoContentBean -> frameSize
    else -> null
}
