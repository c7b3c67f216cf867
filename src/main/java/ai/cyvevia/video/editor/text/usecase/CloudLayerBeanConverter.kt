/*
 * Converts timeline `Layer2` objects into `CloudLayerBean` records for a cloud project.
 * `layerBean` drives the conversion in four steps. It derives a speed-control bean for video and
 * audio content, picks a content bean by layer type and puts a Size property first in that bean's
 * properties. It then assembles the layer with blend, effects and transform converted at the
 * project frame rate. The companion helpers build photo and video beans; `textContentBean`
 * resolves font paths and ids through the `FontRepository`. Frame counts become seconds by
 * dividing by the content's own frame rate when `isExplained` is set, and by the project rate
 * otherwise.
 */
package ai.cyvevia.video.editor.text.usecase

import android.util.Size
import audio.resolveMusicPath
import app.cyvevia.convert.toBlendBean
import app.cyvevia.convert.toCloudComposition
import app.cyvevia.convert.toCloudEffect
import app.cyvevia.convert.toCloudKeyFrame
import app.cyvevia.convert.toCloudTransform
import files.fileExtension
import layerinfo.getLayerDisplayName
import timing.framesToSeconds
import app.timeline2.AudioContent
import app.timeline2.CameraContent
import app.timeline2.CompositionContent
import app.timeline2.Layer2
import app.timeline2.ParticleContent
import app.timeline2.PhotoContent
import app.timeline2.TextContent
import app.timeline2.VectorContent
import app.timeline2.VideoContent

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudAudioContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudBasicContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCameraContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCompositionContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudMattingBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudMusicBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudRemapValueBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudShapeContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTextContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CurveBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CurveInfoBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CurvePointBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.RemapInfoBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedControlBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedCurveBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedLineBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedRemapBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.TimeMappingBean
import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TextProperties
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed

import java.io.File

import us.renbenix.cyvevia.repository.font.FontRepository

/** Converts timeline layers and their contents into cloud project beans. */
class CloudLayerBeanConverter(val fontRepository: FontRepository) {

    companion object {

        /**
         * Maps a photo to a dynamic image bean or a plain image bean. The dynamic bean carries the
         * remote resource id, or an empty string when that id is null. The plain bean carries the
         * cutout output picture path as its matting mask. Both start with volume 1 and no
         * properties; `layerBean` adds the Size property later.
         */
        @JvmStatic
        fun photoContentBean(content: PhotoContent, isDynamicImage: Boolean): CloudContentBean {
            val imagePath = content.path
            return if (isDynamicImage) {
                CloudDynamicImageContentBean(
                    volume = 1f,
                    properties = emptyList(),
                    imagePath = imagePath,
                    remoteResourceId = content.remoteResourceId ?: ""
                )
            } else {
                CloudImageContentBean(
                    volume = 1f,
                    properties = emptyList(),
                    imagePath = imagePath,
                    imageMattingMaskPath = content.cutoutInfo?.result?.outputPicPath
                )
            }
        }

        /**
         * Builds a dynamic or plain video bean that shares timing, frame size and a VideoStartTime
         * property. `videoID` takes `resourcePath` (`layerBean` passes `layer.guid`) and
         * `videoPath` is left empty.
         */
        @JvmStatic
        fun videoContentBean(
            content: VideoContent,
            resourcePath: String,
            videoFrameRate: Int,
            isDynamicVideo: Boolean
        ): CloudContentBean {
            // With `isExplained` the offset and frame count are divided by the content's own frame
            // rate; otherwise by the supplied `videoFrameRate`. Example: offset 60 and frameCount
            // 300 at 30 fps give a start of 2 s and a duration of 10 s.
            val (startTimeSec, durationSec) = if (content.isExplained) {
                val startSeconds = content.offset / content.frameRate
                // This is the whole content length in seconds, and it becomes the bean's duration
                // field even though it is bound to `endSeconds`.
                val endSeconds = content.frameCount / content.frameRate
                startSeconds to endSeconds
            } else {
                val startSeconds = content.offset / videoFrameRate.toFloat()
                val endSeconds = content.frameCount / videoFrameRate.toFloat()
                startSeconds to endSeconds
            }
            // The start time travels as a DOUBLE property named VideoStartTime, not as a bean
            // field; `layerBean` later inserts a Size property ahead of it.
            val properties = listOf(
                CloudPropertyBean(
                    name = "VideoStartTime",
                    valueType = PropertyValueType.DOUBLE,
                    value = DoublePropertyValue(startTimeSec.toDouble())
                )
            )
            // The audio volume is divided by 100 for both variants, so 80 becomes 0.8.
            return if (isDynamicVideo) {
                // The dynamic variant keeps the remote resource id and has no mask or reverse
                // path.
                CloudDynamicVideoContentBean(
                    volume = content.audioInfo.volume / 100f,
                    duration = durationSec,
                    frameRate = content.frameRate,
                    frameSize = Vector2(content.width.toFloat(), content.height.toFloat()),
                    isExplained = content.isExplained,
                    properties = properties,
                    remoteResourceId = content.remoteResourceId,
                    videoID = resourcePath,
                    videoPath = ""
                )
            } else {
                // The plain variant carries the cutout output video as `maskPath` and the reversed
                // resource id as `reversePath`; either may be null.
                CloudVideoContentBean(
                    volume = content.audioInfo.volume / 100f,
                    videoID = resourcePath,
                    videoPath = "",
                    properties = properties,
                    duration = durationSec,
                    frameRate = content.frameRate,
                    frameSize = Vector2(content.width.toFloat(), content.height.toFloat()),
                    isExplained = content.isExplained,
                    maskPath = content.cutoutInfo?.result?.outputVideoPath,
                    reversePath = content.reversedResourceId
                )
            }
        }
    }

    /**
     * Builds a text bean whose font path points into a fixed /Documents tree and whose font id
     * depends on what `fontRepository.deleteFont` returns for the content's resource id. Each text
     * property is read from the content and re-wrapped in a new value. The casts require those
     * properties to hold the stated value types and throw `ClassCastException` otherwise.
     */
    suspend fun textContentBean(
        content: TextContent
    ): CloudTextContentBean {
        // Joins the content name with the extension of the current font file, e.g. name "Title"
        // and a .ttf font give "Title.ttf". A null name is rendered by the string template as
        // "null".
        val fontNameWithExt = "${content.name}.${File(content.fontPath.pathString()).fileExtension()}"
        // This is the default path under the user fonts folder; it is replaced below only when the
        // font info has a download URL.
        var fontPath = File("/Documents/userData/userfonts", fontNameWithExt).path
        // Only the nullness and fields of this result are used: null keeps the content's own
        // resource id and the default font path.
        val fontInfo = fontRepository.deleteFont(content.resourceId)
        val resourceId = if (fontInfo == null) {
            content.resourceId
        } else {
            val url = fontInfo.downloadUrl
            if (url != null) {
                // Colons and slashes become underscores so the URL fits in a single path segment,
                // e.g. "a:b/c" becomes "a_b_c". That segment is used twice, as both folder and
                // file name.
                val urlIos = url.replace(":", "_").replace("/", "_")
                val path =
                    "/Documents/com.aries.repo/UserFile/$urlIos/$urlIos"
                fontPath = path
            }
            // With font info the exported id is the category id and resource id joined by an
            // underscore, e.g. 3 and 17 give "3_17".
            val id = "${fontInfo.categoryId}_${fontInfo.resourceId}"
            id
        }
        // The font name falls back to an empty string when the content name is null, unlike the
        // file name built above.
        return CloudTextContentBean(
            volume = 1f,
            fontId = resourceId,
            fontName = content.name ?: "",
            properties = listOf(
                CloudPropertyBean(
                    name = TextProperties.TEXT_CONTENT.key,
                    valueType = PropertyValueType.STRING,
                    value = (content.content.value as StringPropertyValue).text.let {
                        StringPropertyValue(
                            it
                        )
                    }
                ),
                CloudPropertyBean(
                    name = TextProperties.TEXT_FONT_PATH.key,
                    valueType = PropertyValueType.STRING,
                    value = StringPropertyValue(fontPath)
                ),
                CloudPropertyBean(
                    name = TextProperties.TEXT_FALLBACK_PATH.key,
                    valueType = PropertyValueType.STRING,
                    value = (content.fallbackFontPath.value as StringPropertyValue).text.let {
                        StringPropertyValue(
                            it
                        )
                    }
                ),
                CloudPropertyBean(
                    name = TextProperties.TEXT_LOAD_FONT_SIZE.key,
                    valueType = PropertyValueType.INT,
                    value = (content.loadFontSize.value as IntPropertyValue).value.let {
                        // Load and render font sizes are exported as separate INT properties, each
                        // copied from its own content property.
                        IntPropertyValue(
                            it
                        )
                    }
                ),
                CloudPropertyBean(
                    name = TextProperties.TEXT_RENDER_FONT_SIZE.key,
                    valueType = PropertyValueType.INT,
                    value = (content.renderFontSize.value as IntPropertyValue).value.let {
                        IntPropertyValue(
                            it
                        )
                    }
                ),
                CloudPropertyBean(
                    name = TextProperties.TEXT_EMOJI_FONT_PATH.key,
                    valueType = PropertyValueType.STRING,
                    value = "/Documents/Emojis/".let { StringPropertyValue(it) }
                ),
                CloudPropertyBean(
                    name = TextProperties.TEXT_CHARACTER_COLOR.key,
                    valueType = PropertyValueType.COLOR,
                    value = (content.characterColor.value as Color).let {
                        // The character colour is copied channel by channel into a fresh `Color`.
                        Color(
                            r = it.r,
                            g = it.g,
                            b = it.b,
                            a = it.a
                        )
                    }
                ),
                CloudPropertyBean(
                    name = TextProperties.TEXT_SIZE_PADDING.key,
                    valueType = PropertyValueType.VECTOR2,
                    value = Vector2(
                        (content.sizePadding.value as Vector2).x,
                        (content.sizePadding.value as Vector2).y
                    )
                )
            )
        )
    }

    /**
     * Assembles one `CloudLayerBean`. It computes a speed control for video and audio only and
     * builds a content bean by layer type, then prepends the layer's Size to that bean. It adds a
     * matting bean for video with cutout info. Blend, effects and transform are converted at the
     * project frame rate. The method suspends only because text layers call `textContentBean`.
     */
    suspend fun layerBean(
        layer: Layer2,
        projectId: String,
        frameRate: Int,
        canvasSize: Size
    ): CloudLayerBean {
        // Holds the layer start in seconds despite its name, e.g. startFrame 45 at 30 fps gives
        // 1.5. It feeds the remap start offset and is passed to the layer bean.
        val durationSec = layer.startFrame / frameRate.toFloat()
        // Layer length in seconds from its frame count; audio speed control also uses it.
        val durationEndSec = layer.frameCount / frameRate.toFloat()
        // Speed control is null for any content that is neither video nor audio.
        val speedControl = when (val layerContent = layer.content) {
            is VideoContent -> {
                // The checks below take `linearSpeed` first, then `remap`, then `curveSpeed`, so
                // when several are set only the first non-null one is exported.
                val speedControl = layerContent.speedControl
                val speed = speedControl.linearSpeed
                val speedPath = speedControl.remap
                val curveSpeed = speedControl.curveSpeed

                val isExplained = layerContent.isExplained
                val endTime = layerContent.end
                val contentFrameRate = layerContent.frameRate
                val offset = layerContent.offset
                val startAt: Float
                val duration: Float
                // Uses the same frame-rate choice as `videoContentBean`, but the span ends at the
                // content's end frame rather than its frame count. Example: offset 30 and end 240
                // at 30 fps give startAt 1 and duration 8.
                when (isExplained) {
                    true -> {
                        startAt = offset / contentFrameRate.toFloat()
                        duration = endTime / contentFrameRate.toFloat()
                    }

                    false -> {
                        startAt = offset / frameRate.toFloat()
                        duration = endTime / frameRate.toFloat()
                    }
                }

                // A linear speed exports one line segment carrying the speed factor.
                if (speed != null) {
                    SpeedControlBean(
                        SpeedLineBean(startAt, duration, speed.getFloatValue()),
                        "line"
                    )
                } else if (speedPath != null) {
                    // A remap with no key frames degrades to a line at speed 1; otherwise its key
                    // frames are exported with their timing.
                    val keyFrames = speedPath.keyFrames
                    val contentDuration = layerContent.frameCount

                    // The remap duration covers the content's full frame count, using the same
                    // frame-rate choice as above.
                    val remapDuration = when (isExplained) {
                        true -> contentDuration / contentFrameRate.toFloat()
                        false -> contentDuration / frameRate.toFloat()
                    }
                    if (keyFrames.isEmpty()) {
                        SpeedControlBean(
                            SpeedLineBean(startAt, duration, 1f),
                            "line"
                        )
                    } else {
                        // The layer start minus the content start, e.g. 1.5 s − 1 s gives 0.5 s.
                        val startFrameOffset = (durationSec - startAt)
                        // Key frames are converted according to whether the remap values are
                        // doubles.
                        val isDoubleMemberShape = speedPath.valueType == PropertyValueType.DOUBLE
                        val cloudKeyFrames = mutableListOf<CloudKeyFrameBean>()
                        // Source order is kept, and each frame is compared only with the one just
                        // added. So three frames at the same time all end up with the first one's
                        // type.
                        for (kf in keyFrames) {
                            var cloudKeyFrame = kf.toCloudKeyFrame(frameRate, isDoubleMemberShape)
                            val last = cloudKeyFrames.lastOrNull()
                            if (last != null && cloudKeyFrame.time == last.time) {
                                // Same time as the previous key frame: reuse its interpolation type
                                cloudKeyFrame = cloudKeyFrame.copy(type = last.type)
                            }
                            cloudKeyFrames.add(cloudKeyFrame)
                        }
                        // The remap info carries a default value of 0 with "normal" and false,
                        // under value type REMAP and the name Remap.
                        val remapInfo = RemapInfoBean(
                            CloudRemapValueBean(0f, "normal", false),
                            PropertyValueType.REMAP,
                            "Remap",
                            cloudKeyFrames
                        )
                        // Arguments in order: content start, content span, full remap duration,
                        // start offset, remap info.
                        val remapBean = SpeedRemapBean(
                            startAt,
                            duration,
                            remapDuration,
                            startFrameOffset,
                            remapInfo
                        )
                        SpeedControlBean(remapBean, "remap")
                    }
                } else if (curveSpeed != null) {
                    // The content span from offset to end in seconds at the project rate, e.g.
                    // frames 30 to 240 at 30 fps give 7 s. It is used only when the curve has no
                    // time mapping yet.
                    val audioDuration =
                        framesToSeconds(endTime - offset, frameRate).toFloat()
                    // The result of `updateTimeMapping` is not used; the mapping is read from
                    // `curveSpeed` after this call.
                    if (curveSpeed.timeMapping.isEmpty()) {
                        CurveSpeed.updateTimeMapping(
                            curveSpeed,
                            audioDuration,
                            frameRate.toFloat()
                        )
                    }
                    // The first curve value is the reciprocal of `unitDurationScale`, e.g. 2 gives
                    // 0.5. Curve points and time-mapping pairs are copied in their existing order.
                    val content = SpeedCurveBean(
                        startAt,
                        duration,
                        CurveInfoBean(
                            1.toFloat() / curveSpeed.unitDurationScale,
                            CurveBean(
                                curveSpeed.points
                                    .map { ctx ->
                                        CurvePointBean(ctx.time, ctx.value)
                                    },
                                curveSpeed.speedType.description
                            ),
                            curveSpeed.timeMapping
                                .map { tp ->
                                    TimeMappingBean(tp.originTime, tp.time)
                                }
                        )
                    )
                    SpeedControlBean(content, "curve")
                } else {
                    // Video with no speed setting still exports a line at speed 1 over the content
                    // span.
                    SpeedControlBean(
                        SpeedLineBean(startAt, duration, 1f),
                        "line"
                    )
                }
            }

            is AudioContent -> {
                // Audio start uses the project rate only. The exported duration is the layer
                // length plus that start, e.g. 10 s + 2 s gives 12 s.
                val startAt = layerContent.offset / frameRate.toFloat()
                val duration = durationEndSec + startAt
                SpeedControlBean(
                    SpeedLineBean(startAt, duration, 1f),
                    "line"
                )
            }

            else -> {
                null
            }
        }

        // The content bean is chosen by `layer.type`. Each branch casts the content with `as?`, so
        // content of a mismatched class yields a null bean instead of an exception; an unlisted
        // type also yields null.
        val contentBean = when (layer.type) {
            LayerType.PHOTO -> {
                (layer.content as? PhotoContent)?.let { photoContentBean(it, false) }
            }

            // Dynamic image layers reuse the photo conversion with the dynamic flag set.
            LayerType.DYNAMIC_IMAGE -> {
                (layer.content as? PhotoContent)?.let { photoContentBean(it, true) }
            }

            // Both video layer types pass `layer.guid` as the resource path and the project frame
            // rate as the video rate.
            LayerType.VIDEO -> {
                (layer.content as? VideoContent)?.let {
                    videoContentBean(
                        content = it,
                        resourcePath = layer.guid,
                        videoFrameRate = frameRate,
                        isDynamicVideo = false
                    )
                }
            }

            LayerType.DYNAMIC_VIDEO -> {
                (layer.content as? VideoContent)?.let {
                    videoContentBean(
                        content = it,
                        resourcePath = layer.guid,
                        videoFrameRate = frameRate,
                        isDynamicVideo = true
                    )
                }
            }

            LayerType.AUDIO -> {
                (layer.content as? AudioContent)?.let { audioContent ->
                    val info = audioContent.audioInfo
                    val remoteID = audioContent.remoteResourceId
                    // A remote ID containing '-' selects the "cyveviaLibrary" key. Any other ID, or
                    // none at all, selects "file".
                    val platformMusic = if (remoteID != null && remoteID.contains("-")) {
                        mapOf("cyveviaLibrary" to emptyMap<String, Any>())
                    } else {
                        mapOf("file" to emptyMap<String, Any>())
                    }
                    // Arguments are positional. The audio duration appears three times, the fade
                    // times come from the audio info and the path comes from `resolveMusicPath`
                    // with `projectId`. The start offset is in seconds at the project rate, and
                    // volume is divided by 100.
                    val songInfo = CloudMusicBean(
                        null,
                        "",
                        audioContent.duration,
                        info.fadeInTime,
                        info.fadeOutTime,
                        platformMusic,
                        false,
                        audioContent.getName(),
                        audioContent.duration,
                        "",
                        0f,
                        audioContent.duration,
                        resolveMusicPath(audioContent, projectId),
                        (audioContent.offset / frameRate.toFloat()),
                        info.volume / 100f
                    )
                    // The bean volume is scaled like the song's. Its properties start empty, so
                    // the Size property becomes its only entry.
                    CloudAudioContentBean(
                        info.volume / 100f,
                        null,
                        1f,
                        songInfo,
                        emptyList()
                    )
                }
            }

            // Particle start and duration are in seconds at the project rate, with no preset ids.
            LayerType.PARTICLE -> {
                (layer.content as? ParticleContent)?.let { c ->
                    CloudParticleContentBean(
                        volume = 1f,
                        realStart = c.realStartFrame / frameRate.toFloat(),
                        duration = (c.frameCount / frameRate.toFloat()),
                        guid = c.resourceId,
                        usePresetIds = null,
                        properties = emptyList()
                    )
                }
            }

            // Shape path and colour are copied into new property values; the casts fail if the
            // stored values have other types.
            LayerType.VECTORS -> {
                (layer.content as? VectorContent)?.let { c ->
                    CloudShapeContentBean(
                        volume = 1f,
                        resourceId = c.resourceId,
                        properties = listOf(
                            CloudPropertyBean(
                                name = "ShapePath",
                                valueType = PropertyValueType.STRING,
                                value = StringPropertyValue((c.path.value as StringPropertyValue).text)
                            ),
                            CloudPropertyBean(
                                name = "ShapeColor",
                                valueType = PropertyValueType.COLOR,
                                value = Color(
                                    (c.color.value as Color).r,
                                    (c.color.value as Color).g,
                                    (c.color.value as Color).b,
                                    (c.color.value as Color).a
                                )
                            )
                        )
                    )
                }
            }

            LayerType.TEXT -> {
                (layer.content as? TextContent)?.let { textContent ->
                    textContentBean(content = textContent)
                }
            }

            // A camera exports only its `isActive` flag.
            LayerType.CAMERA -> {
                (layer.content as? CameraContent)?.let { c ->
                    CloudCameraContentBean(
                        volume = 1f,
                        properties = listOf(
                            CloudPropertyBean(
                                name = "isActive",
                                valueType = PropertyValueType.BOOL,
                                value = BoolPropertyValue(c.isActive)
                            )
                        )
                    )
                }
            }

            // Empty layers always get a basic bean, whatever their content.
            LayerType.EMPTY -> {
                CloudBasicContentBean(
                    volume = 1f,
                    properties = emptyList()
                )
            }

            // Compositions are converted by `toCloudComposition` with the canvas size.
            LayerType.COMPOSITION -> {
                (layer.content as? CompositionContent)?.let { content ->
                    content.toCloudComposition(canvasSize)
                }
            }

            else -> null
        }
        // When a content bean exists, a Size property (width, height and depth 1) is placed first
        // in its properties through `copy`, e.g. a 1080×1920 transform gives `Vector3(1080, 1920,
        // 1)`. Any bean class not listed passes through unchanged, and a null bean stays null.
        val contentWithSize = contentBean?.let {
            val size = layer.transform.size
            val property = CloudPropertyBean(
                name = "Size",
                valueType = PropertyValueType.VECTOR3,
                value = Vector3(size.width().toFloat(), size.height().toFloat(), 1f)
            )
            when (contentBean) {
                is CloudImageContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudDynamicImageContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudVideoContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudDynamicVideoContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudTextContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudAudioContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudParticleContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudShapeContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudCameraContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudCompositionContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                is CloudBasicContentBean -> contentBean.copy(properties = listOf(property) + contentBean.properties)

                else -> contentBean
            }
        }
        // Matting is added only for video content with cutout info, and then always with the fixed
        // `maskPath` "/Documents"; every other layer gets null.
        val matting = if (((layer.content as? VideoContent)?.cutoutInfo) == null) {
            null
        } else {
            CloudMattingBean(
                maskPath = "/Documents"
            )
        }
        // Arguments in order: guid, then the name (empty when null), then blend and the sized
        // content, then the layer length. Effects follow (null when the layer has none), then the
        // enabled and 3D flags and the display name. The transform comes next, with a ShotAngle
        // INT property from the blur degree, then speed control, layer start, type string, binding
        // and matting.
        return CloudLayerBean(
            layer.guid,
            layer.name ?: "",
            layer.blend.toBlendBean(frameRate),
            contentWithSize,
            durationEndSec,
            layer.effects?.map { it.toCloudEffect(frameRate) },
            layer.enabled,
            layer.enable3D,
            false,
            false,
            false,
            layer.getLayerDisplayName(),
            layer.transform.toCloudTransform(frameRate, canvasSize).withAnchorPoint(
                CloudPropertyBean(
                    name = "ShotAngle",
                    valueType = PropertyValueType.INT,
                    value = IntPropertyValue(layer.blur.degree.shotAngle)
                )
            ),
            speedControl,
            durationSec,
            layer.type.type,
            null,
            layer.bind,
            matting,
            null,
            null,
            null,
            null
        )
    }

}
