/*
 * Builds and sends one "project_layers_usage" analytics event for each layer passed to invoke.
 * Layer type, cutout, VIP, 3D, motion blur, blend, speed and interpolation are mapped to generated
 * enum values. Key frames of effects, transform parts, time remap and opacity are encoded with
 * ProjectTracker.encodeKeyFrames and joined into '~' and '_' separated strings. Material and
 * preset ids come from the optional collect assistance. The constructor holds per-project state
 * shared by every call, and the finished record goes to EventReporter.report.
 */
package app.cyvevia.switchmap

import ai.cyvevia.video.collect.CyveviaCollectHelper.LayerPropertyType
import ai.cyvevia.video.collect.CyveviaCollectHelper.RecordProjectLayersCollectionAssistance
import ai.cyvevia.video.collect.gen.project_layers_usage.ProjectLayersUsage
import ai.cyvevia.video.collect.gen.project_layers_usage.blend
import ai.cyvevia.video.collect.gen.project_layers_usage.cutout
import ai.cyvevia.video.collect.gen.project_layers_usage.interpolation_in_project
import ai.cyvevia.video.collect.gen.project_layers_usage.is3d
import ai.cyvevia.video.collect.gen.project_layers_usage.motion_blur
import ai.cyvevia.video.collect.gen.project_layers_usage.project_status
import ai.cyvevia.video.collect.gen.project_layers_usage.speed
import ai.cyvevia.video.collect.gen.project_layers_usage.type
import ai.cyvevia.video.collect.gen.project_layers_usage.vip
import app.collect.EventReporter
import app.timeline2.AnimatedProperty
import app.timeline2.AudioContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.TextContent
import app.timeline2.Transform
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.LayerType
import kotlin.jvm.internal.Ref

/**
 * offsetRef's element is read on every call, so changing it between calls shifts the reported
 * index of later layers. compositionLayer's guid marks the root key.
 */
internal class LayerUsageCollector(
    private val offsetRef: Ref.IntRef,
    private val compositionLayer: CompositionLayer,
    private val updateId: String,
    private val projectStatus: project_status,
    private val collectAssistance: RecordProjectLayersCollectionAssistance?,
) {
    /**
     * Layer types outside the mapping below return early and report nothing; key is treated as the
     * parent's guid unless it equals the composition's guid.
     */
    suspend operator fun invoke(
        key: String,
        order: Int,
        index: Int,
        layer: Layer2
    ) {
        val statLayerType = when (layer.type) {
            LayerType.EMPTY -> type.type_empty
            LayerType.PHOTO -> type.type_picture
            LayerType.VIDEO -> type.type_video
            LayerType.VECTORS -> type.type_shape
            LayerType.ADJUST -> type.type_adjust
            LayerType.TEXT -> type.type_text
            // Only a non-null, empty remoteResourceId counts as sound; a null or non-empty id is
            // reported as music.
            LayerType.AUDIO -> if ((layer.content as AudioContent).remoteResourceId?.isEmpty() == true) type.type_sound else type.type_music
            LayerType.COMPOSITION -> type.type_group
            LayerType.CAMERA -> type.type_camera
            LayerType.DYNAMIC_IMAGE -> type.type_overlay
            LayerType.DYNAMIC_VIDEO -> type.type_overlay
            else -> return
        }
        val layerContent = layer.content
        // non-negative indices are reported one-based
        var layerIndex = order - offsetRef.element
        // Example: order 5 with offset 3 gives 2, reported as 3; order 2 with offset 3 gives -1,
        // which stays -1. Zero is never reported.
        if (layerIndex >= 0) layerIndex++
        val parentLayerId = if (key != compositionLayer.guid) key else null
        // Index 0 is reported as 1.
        val sourceRouteIndex = index + 1

        // Only video and photo content report a cutout state; other content leaves the field null.
        val isCutoutOn = when (layerContent) {
            is VideoContent -> layerContent.cutoutInfo?.let { cutout.cutout_on } ?: cutout.cutout_off
            is PhotoContent -> layerContent.cutoutInfo?.let { cutout.cutout_on } ?: cutout.cutout_off
            else -> null
        }
        val layerId = layer.guid
        val layerLength = layer.frameCount
        val inPoint = layer.startFrame
        // An empty name is reported as null, like a missing one.
        val layerName = layer.name?.ifEmpty { null }
        // Null when no collect assistance was given; the same holds for model name and preset id.
        val materialId = collectAssistance?.recordLayers(
            layer,
            LayerPropertyType.MATERIAL_ID
        )

        // VIP when the layer is a camera, has VIP text, has any VIP effect, or carries cutout
        // info.
        val vipStatus = if (layer.type == LayerType.CAMERA
            || (layerContent is TextContent && layerContent.isVip)
            || layer.effects?.any { it.isVip } == true
        ) vip.vip_vip else {
            if (layer.hasCutoutInfo()) vip.vip_vip else vip.vip_non_vip
        }

        val threeDStatus = if (layer.enable3D) is3d.is3d_on else is3d.is3d_off

        // Only exact shot angles of 90, 180, 270 or 360 map to a value; any other angle reports no
        // motion blur.
        val motionBlur = when (layer.blur.degree.shotAngle) {
            90 -> motion_blur.motion_blur_90
            180 -> motion_blur.motion_blur_180
            270 -> motion_blur.motion_blur_270
            360 -> motion_blur.motion_blur_360
            else -> null
        }
        val skeletonId = layer.bind

        val modelName = collectAssistance?.recordLayers(layer, LayerPropertyType.MATERIAL_ID)

        var effectParams: String? = null
        // Each effect's property encodings are joined with '_', and effects are joined with '~'.
        // Example: effects [A,B], [], [C] give "A_B~~C", because empty effects in the middle keep
        // their slot. Trailing separators are trimmed, and an all-empty result becomes null.
        if (!layer.effects.isNullOrEmpty()) {
            var effectFrames = ""
            layer.effects?.forEach { effect ->
                var effectMask = ""
                effect.properties?.forEach { property ->
                    effectMask =
                        "$effectMask${ProjectTracker.encodeKeyFrames(property.keyFrames)}_"
                }
                effectFrames = "$effectFrames${effectMask.trimEnd('_')}~"
            }
            effectParams = effectFrames.trimEnd('~').ifEmpty { null }
        }

        val presetId = collectAssistance?.recordLayers(
            layer,
            LayerPropertyType.PRESET
        )

        // Lists the non-default transform parts in a fixed order. Example: only scale and rotation
        // changed gives "scale~rotation~", trimmed to "scale~rotation"; no changes gives null.
        val modifyTypeString = "${if (layer.transform.translate.isDefault().not()) "position~" else ""}${
            if (layer.transform.scale.isDefault().not()) "scale~" else ""
        }${if (layer.transform.rotation.isDefault().not()) "rotation~" else ""}${
            if (layer.transform.anchor.isDefault().not()) "anchor~" else ""
        }${if (layer.transform.skew.isDefault().not()) "skew~" else ""}${
            if (layer.transform.skewAxis.isDefault().not()) "skew_axis~" else ""
        }"

        val modifyType =
            if (modifyTypeString.isNotEmpty()) modifyTypeString.trimEnd('~') else null

        // Adds a '~' before the next part only when the text so far is non-empty and lacks a
        // trailing '~', so empty encodings leave no doubled or leading separators. Example:
        // translate "T", scale "", rotation "R" gives "T~" then "T~R".
        var param = "" + ProjectTracker.encodeKeyFrames(layer.transform.translate.keyFrames)
        param = (if (param.isNotEmpty() && !param.endsWith("~")) "$param~" else param) +
            ProjectTracker.encodeKeyFrames(layer.transform.scale.keyFrames)
        param = (if (param.isNotEmpty() && !param.endsWith("~")) "$param~" else param) +
            ProjectTracker.encodeKeyFrames(layer.transform.rotation.keyFrames)
        param = (if (param.isNotEmpty() && !param.endsWith("~")) "$param~" else param) +
            ProjectTracker.encodeKeyFrames(layer.transform.anchor.keyFrames)
        param = (if (param.isNotEmpty() && !param.endsWith("~")) "$param~" else param) +
            ProjectTracker.encodeKeyFrames(layer.transform.skew.keyFrames)
        param = (if (param.isNotEmpty() && !param.endsWith("~")) "$param~" else param) +
            ProjectTracker.encodeKeyFrames(layer.transform.skewAxis.keyFrames)
        val transformParam = param.trimEnd('~').ifEmpty { null }

        // Checks in order linear, curve, remap, so the first non-null one wins. The result is null
        // for non-video content or when there is no speed control.
        val speedType = (layerContent as? VideoContent)?.speedControl?.let {
            when {
                it.linearSpeed != null -> speed.speed_speed
                it.curveSpeed != null -> speed.speed_curve
                it.remap != null -> speed.speed_time_remapping
                else -> speed.speed_no_use
            }
        }
        // Set only when the remap has key frames and their encoding is non-empty.
        val timeRemapping = (layerContent as? VideoContent)?.speedControl?.let {
            if (!it.remap?.keyFrames.isNullOrEmpty()) {
                it.remap?.keyFrames?.let { frames -> ProjectTracker.encodeKeyFrames(frames) }?.ifEmpty { null }
            } else null
        }

        // Mode 0 reports no blend at all. Codes not listed, such as 11, fall back to blend_normal.
        val blendType = if (layer.blend.mode.mode == 0) null else when (layer.blend.mode.mode) {
            0 -> blend.blend_normal
            1 -> blend.blend_filter_color
            2 -> blend.blend_lamination
            3 -> blend.blend_superposition
            4 -> blend.blend_strong_light
            5 -> blend.blend_linear_light
            6 -> blend.blend_darken
            7 -> blend.blend_bright_light
            8 -> blend.blend_soft_light
            9 -> blend.blend_color_dodge
            10 -> blend.blend_brighten
            14 -> blend.blend_color_deepening
            15 -> blend.blend_linear_deepening
            16 -> blend.blend_linear_dodge
            18 -> blend.blend_spot_light
            19 -> blend.blend_strong_mixing
            20 -> blend.blend_difference
            21 -> blend.blend_exclude
            22 -> blend.blend_subtract
            1001 -> blend.blend_alpha_mask
            1002 -> blend.blend_reverse_alpha_mask
            1003 -> blend.blend_brightness_mask
            1004 -> blend.blend_reverse_brightness_mask
            else -> blend.blend_normal
        }
        // Opacity key frames that encode to an empty string are reported as null.
        val blend_opacity = ProjectTracker.encodeKeyFrames(layer.blend.opacity.keyFrames).ifEmpty { null }
        // Set only for video content that is interpolated; otherwise null.
        val interpolation = (layerContent as? VideoContent)?.let {
            if (it.isInterpolated) {
                interpolation_in_project.interpolation_in_project_use
            } else null
        }
        // The arguments are positional, so their order must match ProjectLayersUsage's parameters.
        // Enum fields pass their value or null, and the last argument is always null.
        val commonParams = ProjectLayersUsage(
            updateId,
            projectStatus.value,
            layerId,
            layerIndex,
            sourceRouteIndex,
            layerLength,
            inPoint,
            statLayerType.value,
            layerName,
            materialId,
            vipStatus.value,
            threeDStatus.value,
            motionBlur?.value,
            isCutoutOn?.value,
            parentLayerId,
            skeletonId,
            modelName,
            effectParams,
            presetId,
            modifyType,
            transformParam,
            speedType?.value,
            timeRemapping,
            blendType?.value,
            blend_opacity,
            interpolation?.value,
            null,
        )

        EventReporter.report(commonParams, "project_layers_usage")
    }

    /** A transform part is default when it has no key frames and the value of a new Transform's part. */
    private fun AnimatedProperty.isDefault(): Boolean = keyFrames.isEmpty() &&
        Transform().run { listOf(translate, scale, rotation, anchor, skew, skewAxis) }
            .first { it.javaClass == javaClass }.value == value
}
