/*
 * Serializes a set of timeline tracks into preset JSON, measured against one target layer.
 * buildPresetJson walks each track of the ordered map and turns every Layer2 into a PresetLayer.
 * Each layer gets a start offset and a duration in frames divided by fps, a blend mode, an
 * opacity, and filters resolved through the EffectRepository. Only layers on the track whose key
 * equals targetKey also get transform and blur properties, which are normalized by the preset
 * size. The tracks are wrapped in PresetData and written with a Moshi adapter, and isAgreed reads
 * a view binding that must be assigned first.
 */
package app.vip.subscribe

import ai.cyvevia.video.databinding.LayoutHwSubscribeLinkSectionBinding
import ai.cyvevia.video.vip.delegate.BottomContentContract
import android.util.Size
import app.cyvevia.convert.toPresetEffect
import app.cyvevia.convert.toScaledProperty
import app.display.PixelScaleUtil
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean as KeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue
import app.support.AppUtil
import app.support.AppUtil.mapFieldIndex
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.squareup.moshi.Moshi
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.preset.PresetVersion
import us.renbenix.cyvevia.repository.preset.model.PresetData
import us.renbenix.cyvevia.repository.preset.model.PresetLayer
import us.renbenix.cyvevia.repository.preset.model.PresetTrack

/**
 * Maps each track key to its layers; a LinkedHashMap iterates in insertion order, and that order
 * becomes the order of the tracks in the exported JSON.
 */
typealias GlobalLayerMap = LinkedHashMap<String, List<Layer2>>

class PresetJsonExporter(
    private val effectRepository: EffectRepository,
    private val moshi: Moshi
) : BottomContentContract {

    // The owner must assign this before isAgreed runs, because reading a lateinit property earlier
    // throws UninitializedPropertyAccessException.
    internal lateinit var binding: LayoutHwSubscribeLinkSectionBinding

    // Returns the PresetData JSON, with every time given as frames divided by fps; at fps 30 a
    // 90-frame target gives a duration of 3.0. The division is done on Float, so an fps of 0
    // yields Infinity or NaN instead of throwing.
    suspend fun buildPresetJson(
        targetKey: String,
        target: Layer2,
        tracks: GlobalLayerMap,
        fps: Float,
        presetSize: Size
    ): String {
        val presetDataAdapter = moshi.adapter(PresetData::class.java)

        val presetTracks = ArrayList<PresetTrack>(tracks.size)
        // Each track yields exactly one PresetTrack, even when its layer list is empty.
        tracks.forEach { (trackName, layerList) ->
            val isPresetTrack = targetKey == trackName

            // On other tracks the offset is measured from the target's start frame. A layer at
            // frame 60 with the target at 30 and fps 30 gives 1.0, and a layer that starts before
            // the target gets a negative offset.
            val presetLayerList = layerList.map { layer ->

                val timeMs = if (isPresetTrack) {
                    // Layers on the target's own track are anchored at offset 0, whatever their
                    // start frame is.
                    0f
                } else {
                    (layer.startFrame - target.startFrame) / fps
                }
                // For example, 45 frames at fps 30 gives a duration of 1.5.
                val durationMs = layer.frameCount / fps

                // Only the target track carries transforms; every other layer exports trans_form
                // as null.
                val transforms: List<NamedAttributeValue>? = if (isPresetTrack) {
                    val layoutTransform = layer.transform


                    val translate = layoutTransform.translate
                    // Position is normalized to the preset size, so x 540 on a 1080-wide preset
                    // becomes 0.5. The y value is divided by the height, and z is negated and
                    // divided by the height-based scale from PixelScaleUtil.
                    val translateV3 = translate.run {
                        (value as Vector3).copy(
                            x = x / presetSize.width,
                            y = y / presetSize.height,
                            // z 轴取反
                            z = -z / PixelScaleUtil.scaleForHeight(presetSize.height)
                        )
                    }

                    // Keyframe values get the same normalization as the static value, so animated
                    // and static positions share one space; a keyframe that does not hold a
                    // Vector3 throws ClassCastException here.
                    val translateKeyframe = translate.keyFrames.map {
                        val v3 = it.value as Vector3
                        KeyFrameBean(
                            wave_type = it.type.mapFieldIndex(),
                            time = it.frameIndex / fps,
                            value = Vector3(
                                x = v3.x / presetSize.width,
                                y = v3.y / presetSize.height,
                                z = -v3.z / PixelScaleUtil.scaleForHeight(presetSize.height)
                            ),
                            value_type = PropertyValueType.VECTOR3,
                            in_control = mutableListOf(it.inControl.x, it.inControl.y),
                            out_control = mutableListOf(it.outControl.x, it.outControl.y)
                        )
                    }
                    val navTranslate = NamedAttributeValue(
                        value = translateV3,
                        value_type = translate.valueType,
                        value_name = translate.name,
                        key_frames = translateKeyframe
                    )

                    // Scale and rotation are converted by toScaledProperty with fps, while the
                    // anchor below is exported as stored, without size normalization.
                    val scale = layoutTransform.scale.toScaledProperty(fps)
                    val rotation = layoutTransform.rotation.toScaledProperty(fps)

                    val anchor = layoutTransform.anchor
                    val anchorKeyframe = anchor.keyFrames.map {
                        KeyFrameBean(
                            wave_type = it.type.mapFieldIndex(),
                            time = it.frameIndex / fps,
                            value = it.value,
                            value_type = PropertyValueType.VECTOR2,
                            in_control = mutableListOf(it.inControl.x, it.inControl.y),
                            out_control = mutableListOf(it.outControl.x, it.outControl.y)
                        )
                    }
                    val navAnchor = NamedAttributeValue(
                        value = anchor.value,
                        value_type = anchor.valueType,
                        value_name = anchor.name,
                        key_frames = anchorKeyframe
                    )

                    val skew = layoutTransform.skew
                    val skewAxis = layoutTransform.skewAxis
                    //skew数值和轴保证对齐
                    val skewFrames = mutableListOf<KeyFrame>()
                    // Skew and skew axis are merged into one Vector2 property. A skew keyframe is
                    // kept only if the axis has a keyframe at the same frame index, and the easing
                    // type and controls come from the skew key. Skew keys at frames 0 and 10 with
                    // an axis key only at 0 yield one frame.
                    skew.keyFrames.forEach { keyframe ->
                        skewAxis.keyFrames.firstOrNull { it.frameIndex == keyframe.frameIndex }
                            ?.let {
                                val new = KeyFrame(
                                    type = keyframe.type,
                                    frameIndex = keyframe.frameIndex,
                                    value = Vector2(
                                        x = (keyframe.value as FloatPropertyValue).value,
                                        y = (it.value as FloatPropertyValue).value
                                    ),
                                    inControl = keyframe.inControl,
                                    outControl = keyframe.outControl
                                )
                                skewFrames.add(new)
                            }
                    }

                    // The combined property name joins both names with an underscore.
                    val skewAndAxisName = "${skew.name}_${skewAxis.name}"

                    // The static value pairs the current skew with the current axis, both read as
                    // floats.
                    val skewV2 = Vector2(
                        x = (skew.value as FloatPropertyValue).value,
                        y = (skewAxis.value as FloatPropertyValue).value,

                        )
                    val skewKeyframe = skewFrames.map {
                        KeyFrameBean(
                            wave_type = it.type.mapFieldIndex(),
                            time = it.frameIndex / fps,
                            value = it.value,
                            value_type = PropertyValueType.VECTOR2,
                            in_control = mutableListOf(it.inControl.x, it.inControl.y),
                            out_control = mutableListOf(it.outControl.x, it.outControl.y)
                        )
                    }
                    val navSkew = NamedAttributeValue(
                        value = skewV2,
                        value_type = PropertyValueType.VECTOR2,
                        value_name = skewAndAxisName,
                        key_frames = skewKeyframe
                    )

                    val blur = layer.blur
                    val blurAmount = blur.amount
                    // Blur exports only its current amount; key_frames is null, so no blur
                    // animation is written.
                    val navBlurAmount = NamedAttributeValue(
                        value = blurAmount.value,
                        value_type = blurAmount.valueType,
                        value_name = blurAmount.name,
                        key_frames = null//不暴露动画
                    )

                    // The transform list always has this fixed order: translate, scale, rotation,
                    // anchor, skew, blur.
                    listOf(navTranslate, scale, rotation, navAnchor, navSkew, navBlurAmount)
                } else null


                val blend = layer.blend

                // Blend mode is exported for every layer, as a static value only.
                val modAnimatedProperty = blend.getProperty(BlendType.MODE)
                val modNamedAttributeValue = NamedAttributeValue(
                    value = modAnimatedProperty.value,
                    value_type = modAnimatedProperty.valueType,
                    value_name = modAnimatedProperty.name,
                    key_frames = null
                )

                // Opacity is the only blend property whose keyframes are written, and they are
                // timed like the transform keyframes.
                val opacityAnimatedProperty = blend.getProperty(BlendType.OPACITY)
                val opacityNamedAttributeValue = NamedAttributeValue(
                    value = opacityAnimatedProperty.value,
                    value_type = opacityAnimatedProperty.valueType,
                    value_name = opacityAnimatedProperty.name,
                    key_frames = opacityAnimatedProperty.keyFrames.map {
                        KeyFrameBean(
                            wave_type = it.type.mapFieldIndex(),
                            time = it.frameIndex / fps,
                            value = it.value,
                            value_type = opacityAnimatedProperty.valueType,
                            in_control = mutableListOf(it.inControl.x, it.inControl.y),
                            out_control = mutableListOf(it.outControl.x, it.outControl.y)
                        )
                    }
                )

                val blendProperties = listOf<NamedAttributeValue>(
                    modNamedAttributeValue,
                    opacityNamedAttributeValue
                )

                // A null effects list stays null rather than becoming empty. Effects the
                // repository knows keep their id and versionId. An unknown effect is dropped if
                // checkVersion fails; otherwise it is exported under a generated id that fills
                // both fields.
                val effects = layer.effects?.mapNotNull { effect ->
                    when (val effectModel = effectRepository.getEffectInfo(effect.effectKey)) {
                        null -> {
                            // 检查不通过则移除该效果
                            if (!effectRepository.checkVersion(effect.effectKey)) {
                                null
                            } else {
                                // For example, effect key abc gives import_filter_abc.
                                val id = "import_filter_${effect.effectKey}"

                                effect.toPresetEffect(
                                    id = id,
                                    versionId = id,
                                    fps = fps
                                )
                            }

                        }

                        else -> {
                            //正常保存ID和version
                            effect.toPresetEffect(
                                id = effectModel.id,
                                versionId = effectModel.versionId,
                                fps = fps
                            )
                        }
                    }
                }

                PresetLayer(
                    id = layer.guid,
                    start_time_offset = timeMs,
                    duration = durationMs,
                    layer_type = layer.type,
                    trans_form = transforms,
                    blend_properties = blendProperties,
                    filters = effects
                )
            }

            // attach_on_source marks the target's track, the layer list goes into
            // forward_compatible_field1, and the track is appended in map order.
            PresetTrack(
                attach_on_source = isPresetTrack,
                track_key = trackName,
                forward_compatible_field1 = presetLayerList
            ).apply(presetTracks::add)
        }

        // The overall duration is the target layer's length, not the length of the longest track.
        val tracksJson = presetDataAdapter.toJson(
            PresetData(
                duration = target.frameCount / fps,
                tracks = presetTracks,
                //工程文件格式版本号
                presetFormatCompatible = PresetVersion.V170.code,
                appVersion = "2.0.6-5.1",
                buildDate = "20240607",
            )
        )
        return tracksJson
    }


    override fun isAgreed(): Boolean = !binding.checkBox.isChecked
}

// The preset JSON's beans under the field names this export fills them by.
private fun KeyFrameBean(
    wave_type: Int,
    time: Float,
    value: com.renbenix.cyvevia.model.domain.PropertyValue,
    value_type: PropertyValueType,
    in_control: List<Float>,
    out_control: List<Float>
) = KeyFrameBean(wave_type, time, value, value_type, in_control, out_control)

/**
 * Puts the named arguments into the constructor's positional order, with value_name first.
 */
private fun NamedAttributeValue(
    value: com.renbenix.cyvevia.model.domain.PropertyValue,
    value_type: PropertyValueType,
    value_name: String,
    key_frames: List<KeyFrameBean>?
) = NamedAttributeValue(value_name, value, value_type, key_frames)

private fun PresetLayer(
    id: String,
    start_time_offset: Float,
    duration: Float,
    layer_type: com.renbenix.cyvevia.model.domain.LayerType,
    trans_form: List<NamedAttributeValue>?,
    blend_properties: List<NamedAttributeValue>?,
    filters: List<us.renbenix.cyvevia.repository.preset.model.PresetEffect>?
) = PresetLayer(id, start_time_offset, duration, layer_type, trans_form, blend_properties, filters)

private fun PresetTrack(attach_on_source: Boolean, track_key: String, forward_compatible_field1: List<PresetLayer>) =
    PresetTrack(attach_on_source, track_key, forward_compatible_field1)

/** The preset format's [presetFormatCompatible] is the data's version; the build date is not kept. */
private fun PresetData(duration: Float, tracks: List<PresetTrack>, presetFormatCompatible: Int, appVersion: String, buildDate: String) =
    PresetData(duration = duration, tracks = tracks, version = presetFormatCompatible, appVersion = appVersion)

/** The layer's blur amount: its blur degree. */
private val app.timeline2.BlurProperties.amount get() = degree
