/*
 * Each stored content is rebuilt by switching on its contentType and reading that type's own
 * entity part. The values most types share (layer id, offset, width, height, remote resource id)
 * come from the optional media part. Vector and camera results need no stored part, so only those
 * two branches never give null.
 */
package content

import app.editor.model.AudioInfo
import app.media.speed.LinearSpeedInfo
import app.media.speed.SpeedControl
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import app.timeline2.AudioContent
import app.timeline2.CameraContent
import app.timeline2.CompositionContent
import app.timeline2.ParticleContent
import app.timeline2.PhotoContent
import app.timeline2.PrerenderedVideoContent
import app.timeline2.TextContent
import app.timeline2.VectorContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.VideoFrameSize
import com.renbenix.cyvevia.model.domain.speedcontrol.RangeDeviation
import us.renbenix.cyvevia.database.model.ContentEntity
import us.renbenix.cyvevia.database.model.ContentType
import vector.ColorValue
import vector.FilePathSource

/**
 * Turns a stored layer content back into the timeline content of its type. The entity's uri is
 * the resource id; the media part gives id (the layer id), offset and size. A type whose own
 * part is missing gives null. Particle properties are filled in later by the layer builder.
 */
object ContentConverter {
    /**
     * The when has no else branch, so the compiler requires a branch for every ContentType value;
     * a new type must be added here.
     */
    fun toContent(entity: ContentEntity): Content? {
        val media = entity.mediaEntity
        val id = media?.layerId
        // Without a media part the content starts at offset 0 with a 0 x 0 size, and the layer id
        // below is null.
        val offset = media?.offset ?: 0
        val width = media?.width ?: 0
        val height = media?.height ?: 0
        return when (entity.contentType) {
            ContentType.VIDEO -> entity.videoContentEntity?.let {
                // A speed curve wins over the linear speed.
                val speed = it.curveSpeed ?: LinearSpeedInfo(it.linearSpeed)
                // The arguments are positional and must follow VideoContent's constructor order. A
                // null rangeDeviation becomes a default RangeDeviation.
                VideoContent(
                    offset, width, height, id, entity.uri, media?.remoteResourceId, it.frameCount, it.frameRate,
                    it.audioId, AudioInfo(emptyList<Any>(), it.volume, it.fadeIn, it.fadeOut), it.isInterpolated,
                    it.isExplained, it.end, it.reversedResourceId, SpeedControl(speed),
                    it.rangeDeviation ?: RangeDeviation(), it.cutoutInfo, it.originResourceId
                )
            }
            ContentType.PHOTO -> entity.photoContentEntity?.let {
                // Photo takes its path and cutout info first, and its id after the uri, unlike the
                // video and audio order.
                PhotoContent(it.path, it.cutoutInfo, offset, width, height, entity.uri, id, media?.remoteResourceId)
            }
            ContentType.AUDIO -> entity.audioContentEntity?.let {
                // Volume and fades are wrapped in an AudioInfo with an empty list, the same way as
                // for video.
                AudioContent(
                    it.frameCount, it.duration, it.sampleRate, it.sampleFormat,
                    AudioInfo(emptyList<Any>(), it.volume, it.fadeIn, it.fadeOut),
                    offset, width, height, id, entity.uri, media?.remoteResourceId
                )
            }
            ContentType.COMPOSITION -> entity.compositionContentEntity?.let {
                // Only a composition flagged with a prerender result gets a
                // PrerenderedVideoContent, sized from the stored frame width and height and
                // pointing at the same uri.
                val preRender = if (it.hasPreRenderResult) {
                    PrerenderedVideoContent(it.duration, it.frameRate, VideoFrameSize(it.frameWidth, it.frameHeight), entity.uri)
                } else {
                    null
                }
                // Composition reads no width, height or layer id from the media part.
                CompositionContent(it.volume, entity.uri, offset, preRender, media?.remoteResourceId)
            }
            ContentType.TEXT -> entity.textContentEntity?.let {
                // For example, the colour 0x80FF0000 gives red 1.0, green 0, blue 0 and alpha
                // 128/255, about 0.502. A null isVip reads as false.
                val color = it.characterColor
                TextContent(
                    entity.uri, TextStyleValue(it.content, 1), TextFontValue(it.fontPath),
                    TextStyleValue(it.fallbackFontPath, 3), TextStyleValue(it.emojiFontPath, 2),
                    TextStyleValue(it.loadFontSize, 4), TextStyleValue(it.renderFontSize, 5),
                    // The stored colour is an Android ARGB int; the style keeps 0..1 components.
                    TextStyleValue(
                        android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
                        android.graphics.Color.blue(color) / 255f, android.graphics.Color.alpha(color) / 255f
                    ),
                    TextStyleValue(it.paddingWidth, it.paddingHeight), it.isVip ?: false, it.name
                )
            }
            ContentType.PARTICLE -> entity.particleContentEntity?.let {
                // The layer id comes from the particle part itself, not from the media part.
                ParticleContent(it.particleId, it.realStartFrame, it.frameCount, it.layerId, entity.uri, null)
            }
            // Vector and camera parts store nothing of their own.
            ContentType.VECTOR -> VectorContent(ColorValue(), FilePathSource(entity.uri), entity.uri)
            // Camera content reads neither the uri nor the media part.
            ContentType.CAMERA -> CameraContent(true)
        }
    }
}
