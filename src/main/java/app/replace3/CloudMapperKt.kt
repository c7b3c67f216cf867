/*
 * Converts imported cloud project beans into timeline domain objects (blend settings, key frames,
 * speed control, tracks and transforms) and works out how long a clip plays under its speed
 * control. Key frame times in the beans are fractions of the resource, so each converter
 * multiplies them by resourceDuration through toKeyFrames, the shared step for blend, transform
 * and remap conversions. collectTrack walks layers recursively through caller-supplied suspend
 * lookups. mapDuration reads the SpeedControl that toSpeedControl builds, using the source frame
 * indices held in remap key frames.
 */
package app.replace3

import android.graphics.PointF
import android.util.Size
import app.blend.BlendModeProperty
import app.blend.EffectMode
import util.MathUtils
import app.media.speed.ClipTrack
import app.media.speed.LinearSpeedInfo
import app.media.speed.SpeedControl
import app.util.PixelScaleUtil
import app.support.AppUtil
import app.support.AppUtil.reverseFieldIndex
import app.timeline2.BlendProperties
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SizeProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import app.transform3.TranslateProperty
import com.dormelia.cyvevia.datasource.local.project.imported.model.BlendBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudRemapValueBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTrackBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTransformBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedControlBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedCurveBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedLineBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.SpeedRemapBean
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import com.renbenix.cyvevia.model.domain.speedcontrol.SpeedInfo
import java.util.UUID
import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.curve.CurveUtils

/**
 * Opacity key frames are converted against the same resourceDuration; a missing key frame list
 * becomes an empty one, while the mode value is passed through unchanged.
 */
fun BlendBean.toLayer(resourceDuration: Int): BlendProperties {
    val keyFrames = opacity.keyFrames
        ?.let { list -> list.toKeyFrames(resourceDuration) }
        ?: listOf()
    return BlendProperties(
        mode = BlendModeProperty(mode.value),
        opacity = EffectMode(opacity.value, keyFrames)
    )
}

/**
 * Produces exactly one KeyFrame per bean, in input order, so the output index matches the input
 * index; an empty list gives an empty result.
 */
fun List<CloudKeyFrameBean>.toKeyFrames(resourceDuration: Int): ArrayList<KeyFrame>{
    val result = arrayListOf<KeyFrame>()
    forEach {
        var value = it.value
        val type = it.type.reverseFieldIndex()
        // keyFrame.inControl, 类型为 -1 时取线性曲线的锚点
        val p1 = if (type == -1) {
            Curve.LINEAR.anchorPoints.first().let { p1 -> PointF(p1.x, p1.y) }
        } else PointF(it.inControlPoint[0], it.inControlPoint[1])

        val p2 = if (type == -1) {
            Curve.LINEAR.anchorPoints.last().let { p1 -> PointF(p1.x, p1.y) }
        } else PointF(it.outControlPoint[0], it.outControlPoint[1])

        // 只有贝塞尔类型才需要修正控制点
         if (CurveUtils.getCategoryForType(type) == Curve.Category.BEZIER) {
            // The return value of clampAnchorPoint is unused, so any correction must land on the
            // PointF passed in; only Bezier types reach this call.
            CurveUtils.clampAnchorPoint(p1)
            CurveUtils.clampAnchorPoint(p2)
        }

        // Turns the normalized time into a frame index, e.g. time 0.5 with resourceDuration 120
        // gives frame 60.
        val frameIndex = (MathUtils.round(it.time * resourceDuration))

        // The cast throws if a REMAP key frame carries any other value class; mediaTime is scaled
        // like time, and an unrecognized style falls back to NORMAL.
        if (it.valueType == PropertyValueType.REMAP) {
            val remapValue = value as CloudRemapValueBean
            value = RemapKeyFramePropertyValue(
                i = MathUtils.round(remapValue.mediaTime * resourceDuration),
                t = when(remapValue.style) {
                    "normal" -> RemapKeyFrameType.NORMAL
                    "full" -> RemapKeyFrameType.ALL_FREEZE
                    "left" -> RemapKeyFrameType.LEFT_FREEZE
                    "lock" -> RemapKeyFrameType.LOCK_FREEZE
                    "right" -> RemapKeyFrameType.RIGHT_FREEZE
                    "lockFull" -> RemapKeyFrameType.LOCK_ALL_FREEZE
                    else -> RemapKeyFrameType.NORMAL
                },
                f = remapValue.freeze
            )
        }

        // Two neighbours can round to the same frame, e.g. times 0.501 and 0.502 at 100 frames
        // both give frame 50; the later one then reuses the earlier inControl. Both frames stay in
        // the list, and only the immediately preceding frame is compared.
        var keyFrame = KeyFrame(type, frameIndex, value, p1, p2)
        result.lastOrNull()?.also { l ->
            if (l.frameIndex == keyFrame.frameIndex) { // 与前一关键帧同步 inControl
                keyFrame = keyFrame.copy(inControl = l.inControl)
            }
        }
        result.add(keyFrame)
    }
    return result
}

/**
 * speedType selects at most one kind of speed info; an unknown type yields null speed info, and a
 * speed bean of the wrong class falls back to a default instance instead of failing.
 */
fun SpeedControlBean.toSpeedControl(resourceDuration: Int): SpeedControl {

    val speedInfo: SpeedInfo? = when(speedType) {
        "line" -> {
            val line = (speed as? SpeedLineBean)
            // With no SpeedLineBean, LinearSpeedInfo is built from its defaults instead of a rate.
            if (line == null) LinearSpeedInfo() else LinearSpeedInfo(line.rate)
        }
        "curve" -> {
            val speedCurve = speed as? SpeedCurveBean
            when(speedCurve) {
                null -> CurveSpeed(BuiltinCurveSpeedType.CUSTOM_POINTS)
                else -> {
                    val speedCurveInfo = speedCurve.curveInfo.curve
                    // With no points the preset is ignored and CUSTOM_POINTS is used; with points,
                    // an unknown type name maps to CUSTOM.
                    if (speedCurveInfo.points != null) {
                        val points = speedCurveInfo.points.map { CurveSpeedPoint(it.time, it.value) }
                        val curveType = when(speedCurveInfo.type) {
                            "bullet" -> BuiltinCurveSpeedType.BULLET_TIME
                            "mtq" -> BuiltinCurveSpeedType.MONTAGE
                            "hero" -> BuiltinCurveSpeedType.HERO
                            "jump" -> BuiltinCurveSpeedType.JUMP
                            "cross" -> BuiltinCurveSpeedType.CROSS
                            else -> BuiltinCurveSpeedType.CUSTOM
                        }
                        CurveSpeed(points, curveType)
                    } else CurveSpeed(BuiltinCurveSpeedType.CUSTOM_POINTS)
                }
            }
        }
        "remap" -> {
            val remap = speed as? SpeedRemapBean
            when(remap) {
                null -> ClipTrack()
                else -> {
                    // Remap key frames go through toKeyFrames, so their values become
                    // RemapKeyFramePropertyValue whose source frame index mapDuration reads later.
                    val keyFrames = remap.remapInfo.keyFrames
                        ?.let { list -> list.toKeyFrames(resourceDuration) }
                    ClipTrack(keyFrames ?: listOf())
                }
            }
        }
        else -> null
    }

    return SpeedControl(speedInfo)
}

/**
 * Null layers are skipped, and effects or layers whose lookup returns null are dropped. When
 * nothing survives the result is null, so the mapNotNull on nested tracks also drops empty child
 * tracks.
 */
suspend fun CloudTrackBean.collectTrack(
    getImportComposition: suspend (layer: CloudLayerBean) -> CompositionLayer?,
    getImportLayer: suspend (layer: CloudLayerBean) -> Layer2?,
    getImportEffect: suspend (effect: CloudEffectBean) -> Effect?,
): Track? {
    val list = ArrayList<Layer2>()
    layers?.let { layers ->
        layers.forEach { itemLayer ->
            if (itemLayer == null) return@forEach
            // Stays null when the bean has no effects, and that null is what the copied layer
            // receives.
            val effects = itemLayer.effects?.mapNotNull { cloudEffect ->
                getImportEffect(cloudEffect)
            }
            // Child tracks are collected before the composition lookup so the finished list can be
            // set on the copied composition in one step.
            if (itemLayer.type == 0) { // 合成元件
                // 先导入子轨道, 再导入合成元件
                val tracks = itemLayer.tracks?.mapNotNull {
                    it?.collectTrack(getImportComposition, getImportLayer, getImportEffect)
                }
                val targetLayer = getImportComposition(itemLayer)
                    ?.copy(
                        layers = tracks,
                        effects = effects
                    )
                targetLayer?.also { list.add(it) }
            } else {
                getImportLayer(itemLayer)
                    ?.copy(effects = effects)
                    ?.also { list.add(it) }
            }
        }
    }
    return if (list.isNotEmpty()) {
        // Each call generates a fresh random guid, so importing the same bean twice yields
        // different track ids. A type of 1 maps to AUDIO and every other value to OTHER.
        Track(
            guid = UUID.randomUUID().toString(),
            enable = enable,
            type = if(type == 1) TrackType.AUDIO else TrackType.OTHER,
            layers = list.associateBy { it.guid }
        )
    } else null
}


/**
 * A missing property becomes its default instance, and a value of an unexpected class makes the
 * cast throw. The properties are passed positionally in the order translate, scale, rotation,
 * anchor, skew, skew axis.
 */
fun CloudTransformBean.toTransform(resourceDuration: Int, sizeProperty: SizeProperty, size: Size): Transform {

    val transform = this
    // 1. 位移动画
    val tr1 = transform.translate?.let {
        val tValue = it.value as Vector3
        // Translation is stored as fractions of the frame, e.g. x 0.5 with width 1080 gives 540; z
        // is scaled by the height-based depth factor and its sign is flipped.
        val x = tValue.x * size.width
        val y = tValue.y * size.height
        val z = PixelScaleUtil.depthScale(size.height) * -tValue.z
        // Key frame values get the same scaling as the static value so animated and resting
        // positions share units; each key frame value must be a Vector3.
        val keyFrames = it.keyFrames?.let { list -> list.toKeyFrames(resourceDuration)}?.map { keyFrame ->
            val keyFrameValue = keyFrame.value as Vector3
            keyFrame.copy(value = Vector3(keyFrameValue.x * size.width, keyFrameValue.y * size.height, PixelScaleUtil.depthScale(size.height) * -keyFrameValue.z))
        } ?: listOf()
        TranslateProperty(x, y, z, keyFrames)
    } ?: TranslateProperty()

    // 2. 旋转动画
    val tr2 = transform.rotation?.let {
        val tValue = it.value as Vector3
        val keyFrames = it.keyFrames?.let { list -> list.toKeyFrames(resourceDuration) }
        RotationProperty(tValue.x, tValue.y, tValue.z, keyFrames ?: listOf())
    } ?: RotationProperty()

    // 3. 缩放动画
    val tr3 = transform.scale?.let {
        val tValue = it.value as Vector3
        val keyFrames = it.keyFrames?.let { list -> list.toKeyFrames(resourceDuration) }
        ScaleProperty(tValue.x, tValue.y, tValue.z, keyFrames ?: listOf())
    } ?: ScaleProperty()

    // 4. 锚点动画
    val tr4 = transform.anchorPoint?.let {
        val tValue = it.value as Vector2
        val keyFrames = it.keyFrames?.let { list -> list.toKeyFrames(resourceDuration) }
        AnchorProperty(tValue.x, tValue.y, keyFrames ?: listOf<KeyFrame>())
    } ?: AnchorProperty()

    // 5. 斜角动画
    val tr5 = transform.skew?.let {
        // Skew and skew axis hold a single float wrapped in FloatPropertyValue, not a vector.
        val tValue = (it.value as FloatPropertyValue).value
        val keyFrames = it.keyFrames?.let { list -> list.toKeyFrames(resourceDuration) }
        SkewProperty(tValue, keyFrames ?: listOf())
    } ?: SkewProperty()

    // 6. 倾斜轴向
    val tr6 = transform.skewAxis?.let {
        val tValue = (it.value as FloatPropertyValue).value
        val keyFrames = it.keyFrames?.let { list -> list.toKeyFrames(resourceDuration) }
        SkewAxisProperty(tValue, keyFrames ?: listOf())

    } ?: SkewAxisProperty()

    return Transform(tr1, tr3, tr2, tr4, tr5, tr6, sizeProperty)
}


fun mapDuration(duration: Int, speedControl: SpeedControl): Int {
    val clipTrack = speedControl.remap
    // The clip track is checked first, then linear speed, then curve speed. The first one enabled
    // decides the duration: for the clip track, the span of source frames its key frames cover.
    if (clipTrack != null && clipTrack.isEnabled) {
        // Remap key frames without a RemapKeyFramePropertyValue are ignored; source indices 10, 40
        // and 25 give 40 - 10 = 30. With none left, control falls through to linear speed.
        val range = clipTrack.keyFrames.mapNotNull { (it.value as? RemapKeyFramePropertyValue)?.i }
        if (range.isNotEmpty()) return range.max() - range.min()
    }

    val linearSpeedInfo = speedControl.linearSpeed
    if (linearSpeedInfo != null && linearSpeedInfo.isEnabled) {
        val durationScale = linearSpeedInfo.floatValue
        // The duration is multiplied by floatValue, e.g. 100 frames at 0.5 give 50; results below
        // 1, including a zero factor, are raised to 1.
        val vv = MathUtils.round(duration * durationScale)
        return if (vv < 1) 1 else vv
    }

    val curveSpeed = speedControl.curveSpeed
    if (curveSpeed != null && curveSpeed.isEnabled) {
        val durationScale = curveSpeed.unitDurationScale
        // The duration is divided by unitDurationScale, e.g. 100 frames with scale 2 give 50; a
        // NaN or non-positive scale counts as 1 and leaves the duration unchanged, apart from the
        // minimum of 1.
        val vv = MathUtils.round(duration * (if (durationScale.isNaN() || durationScale <= 0f) 1f else 1f / durationScale))
        return if (vv < 1) 1 else vv
    }
    // With no speed mode enabled, the input duration is returned as is.
    return duration
}
