/*
 * Converts preset data into timeline layer configurations, rescaling every frame position by an
 * output scale and a speed rate. convertPreset is the entry point. It stores the target range in
 * presetRange, derives the speed rate, builds the primary track's first layer with convertLayer,
 * and builds the remaining tracks with convertTracks. Both paths share the companion helpers:
 * asLocalKeyFrames handles key-frame timing and toLayerProperties handles blend mode and opacity.
 * convertEffects resolves each effect through the repository and overlays the preset's property
 * values. presetRange must be assigned before convertLayer or convertTracks runs, and
 * convertPreset does this first.
 */
package Y0

import android.graphics.PointF
import android.util.Size
import app.blend.BlendModeProperty
import app.blend.EffectMode
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import app.content.util.ProjectContentUtils
import app.ui.dispatch.ActionHandler
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.Effect
import app.timeline2.Transform
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean as KeyFrameBean
import property.shot.ShotAngleProperty
import app.editor.timeline.AdjustLayers
import app.editor.timeline.LayerEffect
import app.editor.timeline.MainLayerConfig
import app.editor.timeline.PresetMainLayers
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import app.transform3.TranslateProperty
import app.support.AppUtil.reverseFieldIndex
import java.util.UUID
import kotlin.math.roundToInt
import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.curve.CurveUtils
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.preset.model.PresetData
import us.renbenix.cyvevia.repository.preset.model.PresetLayer

/**
 * Each instance keeps presetRange between calls, so the range from the latest convertPreset call
 * applies to any later direct call of convertLayer or convertTracks.
 */
class PresetLayerConverter(val effectRepository: EffectRepository) {

    /**
     * Target frame range assigned by convertPreset. Its first value is the offset added to
     * main-layer frame indices. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presetRange: IntRange

    /**
     * Builds one AdjustLayers per non-primary track, indexed relative to the primary track. For
     * tracks 0, 1 (primary) and 2, the results get indices -1 and 1.
     */
    suspend fun convertTracks(
        data: PresetData, outputLayer: PresetLayer,
        outputScale: Float, speedRate: Float
    ): List<AdjustLayers> {
        // If no track is primary this is -1, so each index becomes index + 1.
        val primaryTrackIndex = data.tracks.indexOfFirst { it.isPrimary }
        return data.tracks.mapIndexedNotNull { index, track ->
            if (track.isPrimary) {
                null
            } else {
                AdjustLayers(
                    index - primaryTrackIndex,
                    track.layers.map {
                        // Start is measured from the primary layer's start, scaled, then shifted
                        // by presetRange.first. For example, start 30, primary start 10, scale 2
                        // and speed 0.5 give presetRange.first + 20. Properties and effects use
                        // offset 0, so their key frames stay relative to this layer.
                        LayerEffect(
                            startOffset = presetRange.first +
                                    ((it.start - outputLayer.start) * outputScale * speedRate).roundToInt(),
                            duration = (it.duration * outputScale * speedRate).roundToInt(),
                            properties = it.toLayerProperties(outputScale, speedRate, 0),
                            effects = convertEffects(it, outputScale, speedRate, 0)
                        )
                    }
                )
            }
        }
    }

    /**
     * Returns null when the layer has no effect list; otherwise returns one Effect per resolvable
     * entry. startOffset is added to every overridden key frame's index.
     */
    suspend fun convertEffects(
        layer: PresetLayer,
        outputScale: Float,
        speedRate: Float,
        startOffset: Int
    ): List<Effect>? {
        return layer.effects?.mapNotNull {
            val serverId = it.serverId
            val versionId = it.versionId
            // If unzipping yields no guid, the serverId minus its "import_filter_" prefix is
            // tried. substringAfter returns the whole id when the prefix is absent. That candidate
            // is used only if checkVersion accepts it.
            val localGuid = effectRepository.unzipEffect(serverId, versionId)
                ?: serverId.substringAfter("import_filter_").let { guid ->
                    if (effectRepository.checkVersion(guid)) guid else null
                }
            // An effect yields a result only when a guid was resolved, hasEffect returns true,
            // and deleteEffect returns info. Otherwise mapNotNull drops it.
            if (localGuid != null && effectRepository.hasEffect(localGuid)) {
                // Each effect gets a fresh random UUID. Each of its properties is then matched to
                // the first preset property whose name, split on ":", has the same key, plus the
                // same package guid if a second part exists. The value types must match, or both
                // must be FLOAT/DOUBLE. isEnable comes from the preset, and showAuxiliaryPoint is
                // the "IsShowUIDot" boolean, or false when it is missing or not boolean.
                effectRepository.deleteEffect(localGuid)?.let { info ->
                    ProjectContentUtils.toEffectInfo(info, UUID.randomUUID().toString())
                }?.let { effect ->
                    //覆盖外部设置
                    effect.copy(
                        properties = effect.properties?.map { p ->
                            it.properties?.firstOrNull { ep ->
                                ep.name.split(":")
                                    .let { name -> name.getOrNull(0) == p.key && !(name.getOrNull(1)?.let { guid -> guid != p.packageGuid } ?: false) && (ep.valueType == p.valueType || ((ep.valueType == PropertyValueType.FLOAT || ep.valueType == PropertyValueType.DOUBLE) && (p.valueType == PropertyValueType.FLOAT || p.valueType == PropertyValueType.DOUBLE))) }
                            }?.let { ep ->
                                //override
                                val handler = ActionHandler(
                                    p,
                                    9
                                )
                                // A matched property takes the preset value and key frames, both
                                // passed through handlers built from p. If the preset has no key
                                // frames, the list becomes empty and p's own key frames are not
                                // kept. Unmatched properties stay unchanged.
                                p.copy(
                                    keyFrames = ep.keyFrames?.asLocalKeyFrames(
                                        outputScale, speedRate, startOffset,
                                        ActionHandler(handler, 10)
                                    ) ?: emptyList(),
                                    value = handler(ep.value) as PropertyValue
                                )
                            } ?: p
                        },
                        isEnable = it.enable, //确保由外部参数决定它是否启用
                        showAuxiliaryPoint =
                        it.properties?.firstOrNull { prop -> prop.name == "IsShowUIDot" }?.run { (value as? BoolPropertyValue)?.b }
                            ?: false
                    )
                }
            } else {
                // Dropped by mapNotNull.
                null
            }
        }
    }

    /**
     * Builds the primary layer's transform, blur, blend and effects from the preset. Key frames
     * here are shifted by presetRange.first, unlike the offset 0 used in convertTracks.
     */
    suspend fun convertLayer(
        layer: PresetLayer,
        presetSize: Size,
        outputScale: Float,
        speedRate: Float
    ): MainLayerConfig {

        // These stay null until a matching transform entry appears. A later entry with the same
        // name overwrites an earlier one.
        var position: TranslateProperty? = null
        var scale: ScaleProperty? = null
        var rotation: RotationProperty? = null
        var anchor: AnchorProperty? = null
        var skew: SkewProperty? = null
        var skewAxis: SkewAxisProperty? = null
        var shotBlur: BlurProperties? = null

        layer.transform?.forEach {
            val transformType = it.name
            val keyFrames = it.keyFrames
            val value = it.value
            when {
                // The static vector and every key-frame value pass through the same handler, built
                // from presetSize. If the value is not a Vector3, position stays null and the
                // default TranslateProperty is used, so the key frames are dropped too.
                transformType == TransformType.TRANSLATE.key -> {
                    val vector = value as? Vector3
                    val handler = ActionHandler(presetSize, 11)
                    val localKeyFrames = keyFrames?.asLocalKeyFrames(
                        outputScale,
                        speedRate,
                        presetRange.first,
                        handler
                    ) ?: emptyList()
                    val property = vector?.let { v ->
                        val (x, y, z) = handler(v) as Vector3
                        TranslateProperty(
                            x = x,
                            y = y,
                            z = z,
                            keyFrames = localKeyFrames
                        )
                    }
                    position = property
                }
                // Scale values and key frames are copied without any value mapping; a non-Vector3
                // value falls back to the default.
                transformType == TransformType.SCALE.key -> {
                    val vector = value as? Vector3
                    val localKeyFrames = keyFrames?.asLocalKeyFrames(
                        outputScale,
                        speedRate,
                        presetRange.first,
                        null
                    ) ?: emptyList()
                    val property = vector?.let { (x, y, z) ->
                        ScaleProperty(
                            x = x,
                            y = y,
                            z = z,
                            keyFrames = localKeyFrames
                        )
                    }
                    scale = property
                }
                // Rotation is handled like scale: the values are unmapped, and a non-Vector3 value
                // leaves the default.
                transformType == TransformType.ROTATION.key -> {
                    val vector = value as? Vector3
                    val localKeyFrames = keyFrames?.asLocalKeyFrames(
                        outputScale,
                        speedRate,
                        presetRange.first,
                        null
                    ) ?: emptyList()
                    val property = vector?.let { (x, y, z) ->
                        RotationProperty(
                            x = x,
                            y = y,
                            z = z,
                            keyFrames = localKeyFrames
                        )
                    }
                    rotation = property
                }
                // Only the static Vector2 is read; anchor key frames are ignored.
                transformType == TransformType.ANCHOR.key -> {
                    val property = (value as? Vector2)?.let { (x, y) ->
                        AnchorProperty(
                            x,
                            y
                        )
                    }
                    anchor = property
                }
                // Skew and skew axis arrive as one entry whose key joins both keys with "_". Its
                // Vector2 is split, with x going to skew and y to skew axis.
                transformType == TransformType.SKEW.key + "_" + TransformType.SKEW_AXIS.key -> {
                    val vector = value as? Vector2
                    val keyFrames =
                        keyFrames?.asLocalKeyFrames(outputScale, speedRate, presetRange.first, null)
                            ?: emptyList()
                    // Each key frame keeps its type, index and control points, and its value is
                    // narrowed to the x component. A key-frame value that is not a Vector2 throws
                    // ClassCastException.
                    val skewKeyFrames = keyFrames.map {
                        KeyFrame(
                            it.type,
                            it.frameIndex,
                            FloatPropertyValue(value = (it.value as Vector2).x),
                            it.inControl,
                            it.outControl
                        )
                    }
                    // Same split as above, but using the y component for the skew axis.
                    val skewAxisKeyFrames = keyFrames.map {
                        KeyFrame(
                            it.type,
                            it.frameIndex,
                            FloatPropertyValue(value = (it.value as Vector2).y),
                            it.inControl,
                            it.outControl
                        )
                    }
                    // Without a static Vector2, both skew properties stay null, so the split key
                    // frames are discarded and defaults are used.
                    val pair = vector?.let { (x, y) ->
                        SkewProperty(
                            value = x,
                            keyFrames = skewKeyFrames
                        ) to SkewAxisProperty(
                            value = y,
                            keyFrames = skewAxisKeyFrames
                        )
                    }
                    skew = pair?.first
                    skewAxis = pair?.second
                }
                // An integer "ShotAngle" becomes the blur degree. Without it, blurProperties is
                // null rather than a default.
                transformType == "ShotAngle" -> {
                    val property = (value as? IntPropertyValue)?.let {
                        BlurProperties(
                            degree = ShotAngleProperty(it.value)
                        )
                    }
                    shotBlur = property
                }
                else -> {

                }
            }
        }

        // Any transform part not found falls back to its default-constructed property.
        return MainLayerConfig(
            transformProperties = Transform(
                translate = position ?: TranslateProperty(),
                scale = scale ?: ScaleProperty(),
                rotation = rotation ?: RotationProperty(),
                anchor = anchor ?: AnchorProperty(),
                skew = skew ?: SkewProperty(),
                skewAxis = skewAxis ?: SkewAxisProperty()
            ),
            blendProperties = layer.toLayerProperties(
                outputScale,
                speedRate,
                presetRange.first
            ),
            blurProperties = shotBlur,
            effects = convertEffects(
                layer,
                outputScale,
                speedRate,
                presetRange.first
            )
        )
    }

    /**
     * The speed rate maps the preset's scaled duration onto the target range. For range 100..400,
     * duration 150 and scale 2, it is 300 / 300 = 1.0. If the rounded denominator is 0, float
     * division yields Infinity or NaN.
     */
    suspend fun convertPreset(
        data: PresetData,
        range: IntRange,
        outputScale: Float,
        presetSize: Size
    ): PresetMainLayers {
        // Must come before convertLayer and convertTracks, which both read presetRange.
        this.presetRange = range
        val speedRate =
            (range.last - range.first).toFloat() / ((data.duration * outputScale).roundToInt())
        // first throws NoSuchElementException when no track is primary or the primary track has no
        // layers.
        val primaryTrack = data.tracks.first { it.isPrimary }
        val layer: PresetLayer = primaryTrack.layers.first()
        val layerConfig =
            convertLayer(
                layer,
                presetSize,
                outputScale,
                speedRate
            )
        // The primary layer is passed so that the other tracks' starts are measured from its
        // start.
        val adjustLayerList = convertTracks(data, layer, outputScale, speedRate)
        return PresetMainLayers(
            data.id,
            layerConfig,
            adjustLayerList
        )
    }

    companion object {
        /**
         * Converts preset key frames into local key frames: frame indices are scaled, kept unique and
         * shifted by [startOffset]; missing control points get linear defaults and Bezier control points are clamped.
         * @param translateProperty optional mapping applied to each key frame value
         */
        fun List<KeyFrameBean>?.asLocalKeyFrames(
            outputScale: Float,
            playSpeedRate: Float,
            startOffset: Int,
            translateProperty: ((PropertyValue) -> Any?)?
        ): List<KeyFrame>? {
            // Holds the local indices already used within this single call, before startOffset is
            // added. A colliding index is bumped forward until it is free. For example, times 10
            // and 10.4 at scale 1 and speed 1 both round to 10, so the second becomes 11. That can
            // push later frames further along.
            val collection = mutableSetOf<Int>()
            return this?.map {
                val value = it.value
                val type = it.type
                //确保所有的帧之间不能重复
                var localFrameIndex = ((it.time * outputScale * playSpeedRate).roundToInt())
                while (!collection.add(localFrameIndex)) {
                    localFrameIndex++
                }

                var inControl: List<Float> = it.inControlPoint
                var outControl: List<Float> = it.outControlPoint
                // Empty control lists get the defaults below, so every key frame has both points.
                if (inControl.isEmpty()) {
                    //线性部分补齐
                    inControl = listOf(0.25f, 0.25f)
                }
                if (outControl.isEmpty()) {
                    //线性部分补齐
                    outControl = listOf(0.75f, 0.75f)
                }
                // The type is passed through reverseFieldIndex, and that same converted type is
                // stored in the KeyFrame. Only the BEZIER category gets its control points
                // clamped.
                val category = CurveUtils.getCategoryForType(type.reverseFieldIndex())

                // Only the first and last elements are read. A one-element list gives x equal to
                // y, and middle elements are ignored.
                val inPoint = PointF(inControl.first(), inControl.last())
                val outPoint = PointF(outControl.first(), outControl.last())
                if (category == Curve.Category.BEZIER) {
                    CurveUtils.clampAnchorPoint(inPoint)
                    CurveUtils.clampAnchorPoint(outPoint)
                }
                // The mapped value replaces the original only when translateProperty returns
                // non-null. A non-null result that is not a PropertyValue throws
                // ClassCastException.
                KeyFrame(
                    type = type.reverseFieldIndex(),
                    frameIndex = localFrameIndex + startOffset,
                    value = translateProperty?.invoke(value) as PropertyValue? ?: value,
                    inControl = inPoint,
                    outControl = outPoint
                )
            }
        }

        /**
         * Reads blend entries into a mode and an opacity. The last entry of each kind wins.
         * Missing entries default to BlendModeProperty(0) and EffectMode().
         */
        fun PresetLayer.toLayerProperties(
            outputScale: Float,
            playSpeedRate: Float,
            startOffset: Int
        ): BlendProperties {
            var blendMode: BlendModeProperty? = null
            var effectModeProperty: EffectMode? = null
            blend?.forEach {
                val blendType = it.name
                val blendValue = it.value
                when {
                    // The mode is set only for an integer value; otherwise any earlier mode is
                    // kept.
                    blendType == BlendType.MODE.key -> {
                        (blendValue as? IntPropertyValue)?.let { mode ->
                            blendMode = BlendModeProperty(
                                mode.value
                            )
                        }
                    }
                    blendType == BlendType.OPACITY.key -> {
                        val opacity = (blendValue as? FloatPropertyValue)?.value
                        val keyframes = it.keyFrames?.asLocalKeyFrames(
                            outputScale,
                            playSpeedRate,
                            startOffset,
                            null
                        ) ?: emptyList()
                        // Opacity key frames are discarded when the static opacity is not a
                        // FloatPropertyValue.
                        if (opacity != null) {
                            effectModeProperty = EffectMode(opacity, keyframes)
                        }
                    }
                    else -> {

                    }
                }
            }

            return BlendProperties(
                mode = blendMode ?: BlendModeProperty(0),
                opacity = effectModeProperty ?: EffectMode()
            )
        }
    }
}
