/*
 * Turns an in-memory timeline into database rows. toEntities walks one track and recurses into
 * nested compositions. toLayerEntity flattens a layer's transform and blend values into one row,
 * and layerExtras gathers the rows that hang off a layer. toContentEntity picks the content
 * sub-entity by the content's class. Rows are collected in insertion order, with each parent row
 * ahead of the rows under it. Property values are read by casting them to their expected types, so
 * a property holding another type throws ClassCastException.
 */
package mapper

import app.cyvevia.util.CommonUtils.toKeyFrameEntity
import app.data.entity.CompositionEntity
import app.data.entity.EffectEntityMapper
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.TrackEntity
import app.media.speed.ClipTrack
import app.media.speed.LinearSpeedInfo
import app.timeline2.AnimatedProperty
import app.timeline2.AudioContent
import app.timeline2.CameraContent
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.ParticleContent
import app.timeline2.PhotoContent
import app.timeline2.TextContent
import app.timeline2.Track
import app.timeline2.VectorContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.model.AudioContentEntity
import us.renbenix.cyvevia.database.model.CameraContentEntity
import us.renbenix.cyvevia.database.model.CompositionContentEntity
import us.renbenix.cyvevia.database.model.ContentEntity
import us.renbenix.cyvevia.database.model.ContentType
import us.renbenix.cyvevia.database.model.MediaContentEntity
import us.renbenix.cyvevia.database.model.ParticleContentEntity
import us.renbenix.cyvevia.database.model.PhotoContentEntity
import us.renbenix.cyvevia.database.model.TextContentEntity
import us.renbenix.cyvevia.database.model.TransformEntity
import us.renbenix.cyvevia.database.model.VectorContentEntity
import us.renbenix.cyvevia.database.model.VideoContentEntity

/**
 * The rows a project's timeline is stored as, the reverse of VideoHelper.buildLayer: a track is a
 * TrackEntity under its composition; a layer is a LayerEntity under its track, with its effects
 * (their properties and key frames), the key frames of its transform, opacity and remap (stored
 * under the layer id followed by the property key) and, for a particle, its properties. A nested
 * composition is also a CompositionEntity whose parent is the track holding it, and its tracks
 * follow it.
 */
object EntityMapper {

    /** The layer row of a composition nested on the track [parentId]. */
    @JvmStatic
    fun toNestedEntity(composition: CompositionLayer, projectId: String, parentId: String): LayerEntity =
        toLayerEntity(composition, projectId, parentId)

    /** The rows of [track], the [index]-th track of composition [compositionId], and of all its layers. */
    @JvmStatic
    fun toEntities(track: Track, projectId: String, compositionId: String, index: Int): List<DatabaseEntity> {
        val list = ArrayList<DatabaseEntity>()
        // The track row comes first. Its index is its position among the composition's tracks, as
        // the recursion below passes it.
        list.add(TrackEntity(track.guid, compositionId, index, track.type, track.enable, projectId))
        // Layers are visited in the map's iteration order. A track whose layers are null yields
        // only its own row.
        track.layers?.values?.forEach { layer ->
            if (layer is CompositionLayer) {
                // A nested composition gets two rows sharing its guid: the composition row,
                // parented to this track, and its layer row.
                list.add(CompositionEntity(layer.guid, projectId, track.guid, layer.name))
                list.add(toNestedEntity(layer, projectId, track.guid))
            } else {
                list.add(toLayerEntity(layer, projectId, track.guid))
            }
            // Effects, key frames and particle properties follow each layer's row, whatever the
            // layer's kind.
            list.addAll(layerExtras(layer, projectId))
            if (layer is CompositionLayer) {
                // Each inner track recurses with the composition's guid as its compositionId and
                // its list position as index, so rows come out depth-first. For a composition
                // holding two tracks, its own rows are followed by all rows of inner track 0, then
                // all rows of inner track 1.
                layer.layers?.forEachIndexed { i, inner -> list.addAll(toEntities(inner, projectId, layer.guid, i)) }
            }
        }
        return list
    }

    /**
     * Builds one layer row. toEntities uses it directly for ordinary layers and, through
     * toNestedEntity, for composition layers.
     */
    @JvmStatic
    fun toLayerEntity(layer: Layer2, projectId: String, trackId: String): LayerEntity {
        // Each transform property is cast to the vector type it must hold, and any other value
        // throws ClassCastException.
        val t = layer.transform
        val translate = t.translate.value as Vector3
        val scale = t.scale.value as Vector3
        val rotation = t.rotation.value as Vector3
        val anchor = t.anchor.value as Vector2
        val size = t.size.value as Vector2
        // Vectors are stored as Kotlin Pair and Triple text, so a translate of (10.0, 20.0, 0.0)
        // becomes "(10.0, 20.0, 0.0)". Size is truncated to ints, so (1920.6, 1080.0) is stored as
        // "(1920, 1080)".
        val transform = TransformEntity(
            Triple(translate.x, translate.y, translate.z).toString(),
            Triple(scale.x, scale.y, scale.z).toString(),
            Triple(rotation.x, rotation.y, rotation.z).toString(),
            Pair(anchor.x, anchor.y).toString(),
            Pair((t.skew.value as FloatPropertyValue).value, (t.skewAxis.value as FloatPropertyValue).value).toString(),
            Pair(size.x.toInt(), size.y.toInt()).toString()
        )
        // Content is null when the layer has none. The pre-render flag is true only for
        // composition content that has a preRenderVideo.
        return LayerEntity(
            layer.guid, trackId, layer.type, layer.startFrame, layer.frameCount, layer.name, layer.bind,
            layer.enabled, transform, (layer.blend.mode.value as IntPropertyValue).value,
            (layer.blend.opacity.value as FloatPropertyValue).value, (layer.blur.degree.value as IntPropertyValue).value,
            layer.content?.let { toContentEntity(layer.guid, it) },
            (layer.content as? CompositionContent)?.preRenderVideo != null, projectId, layer.enable3D
        )
    }

    /**
     * Returns the rows under a layer in this order: effect rows, then key frames of the animated
     * properties, then each particle property row followed by its own key frames.
     */
    private fun layerExtras(layer: Layer2, projectId: String): List<DatabaseEntity> {
        val list = ArrayList<DatabaseEntity>()
        // Each effect's list index is passed as its order, and EffectEntityMapper expands the
        // effect into its rows.
        layer.effects?.forEachIndexed { order, effect ->
            list.addAll(with(EffectEntityMapper) { effect.toEntities(order, projectId, layer.guid) })
        }
        val t = layer.transform
        // These seven properties always contribute their key frames. A video whose speed info is a
        // ClipTrack adds it as an eighth, while other speed kinds add nothing here.
        val animated = mutableListOf<AnimatedProperty>(t.translate, t.scale, t.rotation, t.anchor, t.skew, t.skewAxis, layer.blend.opacity)
        ((layer.content as? VideoContent)?.speedControl?.speedInfo as? ClipTrack)?.let { animated.add(it) }
        animated.forEach { property ->
            property.keyFrames.forEach {
                // A property without key frames adds no rows.
                list.add(it.toKeyFrameEntity(layer.guid, "", property.name, projectId, property.valueType))
            }
        }
        (layer.content as? ParticleContent)?.properties?.forEach { property ->
            list.add(
                ParticlePropertyEntity(property.name, property.particleGuid, property.name, property.value.serialize(), property.valueType, projectId)
            )
            // Particle key frames are stored under the particle's guid rather than the layer's.
            property.keyFrames.forEach {
                list.add(it.toKeyFrameEntity(property.particleGuid, "", property.name, projectId, property.valueType))
            }
        }
        return list
    }

    /**
     * Every text field is read through this cast, so a non-string value throws ClassCastException.
     */
    private fun text(value: PropertyValue): String = (value as StringPropertyValue).text

    /** The stored form of [content], the reverse of ContentConverter.toContent. */
    @JvmStatic
    fun toContentEntity(layerId: String, content: Content): ContentEntity = when (content) {
        is VideoContent -> {
            // The linear column gets the float value of a LinearSpeedInfo, or 1 when the speed is
            // not linear or its value is not a float. A CurveSpeed goes to its own column, which
            // is null otherwise. A curve therefore saves 1 plus the curve, and a linear 2x saves 2
            // plus null.
            val speed = content.speedControl.speedInfo
            ContentEntity(
                content.resourceId, ContentType.VIDEO,
                mediaEntity = MediaContentEntity(layerId, content.offset, content.width, content.height, content.remoteResourceId),
                videoContentEntity = VideoContentEntity(
                    content.frameCount, content.frameRate, content.end, content.audioId, content.audioInfo.volume,
                    content.audioInfo.fadeInTime, content.audioInfo.fadeOutTime, content.isInterpolated,
                    content.isExplained, content.reversedResourceId, content.cutoutInfo, content.originResourceId,
                    ((speed as? LinearSpeedInfo)?.value as? FloatPropertyValue)?.value ?: 1f, speed as? CurveSpeed,
                    content.rangeDeviation
                )
            )
        }
        is PhotoContent -> ContentEntity(
            content.resourceId, ContentType.PHOTO,
            mediaEntity = MediaContentEntity(layerId, content.offset, content.width, content.height, content.remoteResourceId),
            photoContentEntity = PhotoContentEntity(content.path, content.cutoutInfo)
        )
        is AudioContent -> ContentEntity(
            content.resourceId, ContentType.AUDIO,
            mediaEntity = MediaContentEntity(layerId, content.offset, content.width, content.height, content.remoteResourceId),
            audioContentEntity = AudioContentEntity(
                content.frameCount, content.duration, content.sampleRate, content.sampleFormat,
                content.audioInfo.volume, content.audioInfo.fadeInTime, content.audioInfo.fadeOutTime
            )
        )
        is CompositionContent -> {
            // With a pre-rendered video, that video's id replaces the resourceId, and its
            // duration, frame rate and size are stored with the flag set to true. Without one,
            // those values fall back to 0 and the flag is false. Media width and height are 0 in
            // both cases.
            val info = content.preRenderVideo?.videoInfo
            ContentEntity(
                info?.videoID ?: content.resourceId, ContentType.COMPOSITION,
                mediaEntity = MediaContentEntity(layerId, content.offset, 0, 0, content.remoteResourceId),
                compositionContentEntity = CompositionContentEntity(
                    content.volume, info?.duration ?: 0f, info?.frameRate ?: 0f,
                    info?.frameSize?.x ?: 0, info?.frameSize?.y ?: 0, info != null
                )
            )
        }
        is TextContent -> {
            // Colour components in the 0..1 range are scaled by 255 and truncated, so 0.5 becomes
            // 127 and 1.0 becomes 255, then packed into one ARGB int.
            val color = content.characterColor.value as Color
            val padding = content.sizePadding.value as Vector2
            ContentEntity(
                content.resourceId, ContentType.TEXT,
                textContentEntity = TextContentEntity(
                    text(content.content.value), text(content.fontPath.value), text(content.fallbackFontPath.value),
                    text(content.emojiFontPath.value), (content.loadFontSize.value as IntPropertyValue).value,
                    (content.renderFontSize.value as IntPropertyValue).value,
                    android.graphics.Color.argb(
                        (color.a * 255).toInt(), (color.r * 255).toInt(), (color.g * 255).toInt(), (color.b * 255).toInt()
                    ),
                    padding.x, padding.y, content.isVip, content.textName
                )
            )
        }
        is ParticleContent -> ContentEntity(
            content.resourceId, ContentType.PARTICLE,
            particleContentEntity = ParticleContentEntity(content.layerId, content.particleId, content.realStartFrame, content.frameCount)
        )
        is VectorContent -> {
            // Packed the same way as the text colour.
            val color = content.color.value as Color
            ContentEntity(
                content.resourceId, ContentType.VECTOR,
                vectorContentEntity = VectorContentEntity(
                    text(content.path.value),
                    android.graphics.Color.argb(
                        (color.a * 255).toInt(), (color.r * 255).toInt(), (color.g * 255).toInt(), (color.b * 255).toInt()
                    )
                )
            )
        }
        is CameraContent -> ContentEntity("", ContentType.CAMERA, cameraContentEntity = CameraContentEntity(content.isActive))
        else -> throw IllegalArgumentException("No stored form for content ${content.javaClass.name}")
    }
}
