/*
 * Converts a version-one preset keyframe group into a list of named track beans. toTracks first
 * calls toParams, which parses each raw parameter and its keyframes through toPropertyValue and
 * turns legacy curve data into CurveDataContainer objects. It then merges the legacy skew values
 * and maps each supported attribute key to a track name and value type. toTrack converts the base
 * value and every keyframe value to that type, then walks the frames in order to set each frame's
 * curve type and control handles. Unknown keys, unknown parameter types or unparsable base values
 * raise IllegalArgumentException rather than being skipped.
 */
package us.renbenix.cyvevia.repository.preset.convertor

import android.graphics.PointF

import app.preset.convert.AttributeKey
import app.preset.convert.AttributeKeyframe
import app.preset.convert.CurveDataContainer
import app.preset.convert.KeyframeGroupAttribute
import app.preset.convert.applyCurveAnchors
import app.preset.convert.applyLinearCurve
import app.preset.convert.convertValue
import app.preset.convert.firstAnchorPoint
import app.preset.convert.lastAnchorPoint
import app.preset.convert.parseVector4
import app.preset.convert.toFloatList
import app.support.AppUtil
import app.support.AppUtil.reverseFieldIndex
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean as KeyFrameBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue

import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector4

import kotlin.math.abs

import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.curve.CurveUtils
import us.renbenix.cyvevia.repository.preset.model.v1.V1CurveType
import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetKeyframeGroup

/**
 * Stateless singleton: every function works only on its arguments and receivers.
 */
object PresetKeyframeConverter {
    /**
     * 预设关键帧原始数据转track列表
     */
    @JvmStatic
    fun toTracks(keyframeGroup: V1PresetKeyframeGroup): List<NamedAttributeValue> {
        // Copied into a mutable list so the two skew entries can be replaced below by one merged
        // entry.
        val params = keyframeGroup.toParams().toMutableList()
        // 兼容老数据，没有skewAssembly的时候，用skewAngle和skewAxis合并下
        if (!params.any { it.key == AttributeType.SPTR.SKEW_ASSEMBLY.key }) {
            // Each lookup gives null when the entry is missing or its value is not a
            // FloatPropertyValue, and then no merge happens.
            val skewAngle =
                params.firstOrNull { it.key == AttributeType.SPTR.SKEW.key }?.value?.let { value ->
                    (value as? FloatPropertyValue)?.value
                }
            val skewAxis =
                params.firstOrNull { it.key == AttributeType.SPTR.SKEW_AXIS.key }?.value?.let { value ->
                    (value as? FloatPropertyValue)?.value
                }
            // Both halves are required. For example, skew 15 and axis 90 become Vector4(15, 90, 0,
            // 0).
            if (skewAngle != null && skewAxis != null) {
                val vector4 = Vector4(skewAngle, skewAxis, 0f, 0f)
                // The merged attribute has only a base value and an empty keyframe list, so
                // keyframes on the old skew entries are not carried into the merged track.
                val skewAssembly = KeyframeGroupAttribute(
                    AttributeType.SPTR.SKEW_ASSEMBLY.key,
                    emptyList(),
                    vector4,
                    V1ParamType.V1_VECTOR4,
                    V1KeyframeValue.VECTOR4.type
                )
                //移除已合并的skewAngle和skewAxis
                params.removeAll {
                    it.key == AttributeType.SPTR.SKEW.key || it.key == AttributeType.SPTR.SKEW_AXIS.key
                }
                // Appended last, so the merged skew track comes after all other tracks in the
                // result.
                params.add(skewAssembly)
            }
        }
        return params.map {
            // The key picks the branch. A parameter whose key matches none of these types throws
            // at once, so one unsupported parameter fails the whole group.
            val attributeType = listOf(
                AttributeType.SPTR.POSITION,
                AttributeType.SPTR.SCALE,
                AttributeType.SPTR.ROTATION,
                AttributeType.SPTR.ANCHOR,
                AttributeType.SPTR.BLUR,
                AttributeType.SPTR.SKEW_ASSEMBLY,
                AttributeType.Other.ALPHA,
                AttributeType.Other.MODE
            ).firstOrNull { attributeType -> attributeType.key == it.key }
                ?: throw IllegalArgumentException("未找到对应的key ${it.key}")
            when (attributeType) {
                // Position values, the base and every keyframe alike, are offset by Vector4(0.5,
                // 0.5, 0, 0) through add inside toTrack before conversion to VECTOR3.
                AttributeType.SPTR.POSITION -> it.toTrack(
                    TransformType.TRANSLATE.key,
                    PropertyValueType.VECTOR3,
                    Vector4(0.5f, 0.5f, 0f, 0f)
                )

                AttributeType.SPTR.SCALE -> {
                    val scale = it.value as? Vector4
                    // Near-zero z and w components are set to 1 on the base value and on each
                    // Vector4 keyframe, and x and y are kept. For example, (2, 3, 0, 0.5) becomes
                    // (2, 3, 1, 0.5). When the base is not a Vector4, the keyframes are left
                    // untouched too.
                    val attribute = if (scale != null) {
                        it.copy(
                            keyframes = it.keyframes.map { keyframe ->
                                val keyframeScale = keyframe.value as? Vector4
                                if (keyframeScale != null) {
                                    AttributeKeyframe(
                                        keyframe.key,
                                        replaceZeroScale(keyframeScale),
                                        keyframe.curve,
                                        keyframe.time
                                    )
                                } else {
                                    keyframe
                                }
                            },
                            value = replaceZeroScale(scale)
                        )
                    } else {
                        it
                    }
                    attribute.toTrack(
                        TransformType.SCALE.key,
                        PropertyValueType.VECTOR3
                    )
                }

                AttributeType.SPTR.ROTATION -> it.toTrack(
                    TransformType.ROTATION.key,
                    PropertyValueType.VECTOR3
                )

                AttributeType.SPTR.ANCHOR -> it.toTrack(
                    TransformType.ANCHOR.key,
                    PropertyValueType.VECTOR2
                )

                AttributeType.SPTR.BLUR -> it.toTrack("ShotAngle", PropertyValueType.INT)
                // The merged skew track's name joins the skew key and the skew-axis key with an
                // underscore.
                AttributeType.SPTR.SKEW_ASSEMBLY -> it.toTrack(
                    "${TransformType.SKEW.key}_${TransformType.SKEW_AXIS.key}",
                    PropertyValueType.VECTOR2
                )

                AttributeType.Other.ALPHA -> it.toTrack(
                    BlendType.OPACITY.key,
                    PropertyValueType.DOUBLE
                )

                AttributeType.Other.MODE -> {
                    // Blend mode gives a track with only a base value and no keyframes. Any
                    // keyframes on the parameter are ignored.
                    it.value.toIntKey().let { intKey ->
                        val blendMode = when (intKey) {
                            // Fixed table from the preset's stored mode key to the target blend
                            // mode code. Keys not listed fall to 0, including the 0 that toIntKey
                            // returns for missing or non-numeric text.
                            10 -> 6
                            11 -> 2
                            13 -> 14
                            14 -> 15
                            21 -> 10
                            22 -> 1
                            24 -> 9
                            25 -> 16
                            42 -> 21
                            43 -> 22
                            40 -> 20
                            30 -> 3
                            31 -> 8
                            32 -> 4
                            33 -> 5
                            34 -> 7
                            35 -> 18
                            36 -> 19
                            60 -> 1001
                            61 -> 1002
                            62 -> 1003
                            63 -> 1004
                            else -> 0
                        }
                        NamedAttributeValue(
                            value = IntPropertyValue(blendMode),
                            valueType = PropertyValueType.INT,
                            name = BlendType.MODE.key,
                        )
                    }
                }

                else -> throw IllegalArgumentException("不支持转换的属性")
            }
        }
    }

    /**
     * Only a StringPropertyValue holding integer text yields its number. Other value types, and
     * text such as "null", give 0.
     */
    private fun PropertyValue.toIntKey(): Int {
        //android预设中，保存的默认混合模式是string类型的null
        return (this as? StringPropertyValue)?.text?.toIntOrNull() ?: 0
    }

    /**
     * 预设关键帧原始数据转属性数据结构.
     */
    fun V1PresetKeyframeGroup.toParams(): List<KeyframeGroupAttribute> {
        // Every parameter yields exactly one attribute. A bad type code or an unparsable base
        // value throws instead of dropping the parameter.
        return parameters.mapNotNull {
            // The same key is shared by the attribute and by each of its keyframes.
            val attrKey = AttributeKey(it.pkgParamKey, it.targetGuid)
            val pkgParamType = V1ParamType.values()
                .firstOrNull { type -> type.code == it.pkgParamType }
                ?: throw IllegalArgumentException("预设数据转出失败")
            val propertyValue = toPropertyValue(it.valueType, it.paramValue)
                ?: throw IllegalArgumentException("预设数据转出失败")
            // Unlike the base value, keyframes whose text fails to parse for the parameter's
            // valueType are dropped without error.
            val keyframes = it.keyframes.mapNotNull { keyframe ->
                val value = toPropertyValue(it.valueType, keyframe.value)
                value?.let { property ->
                    val speed = keyframe.curve?.let { curveData ->
                        //吧android端的的寻找逻辑提出来，android端的匹配逻辑：找到了才赋值，找不到就给定线性
                        val v1CurveType = V1CurveType.values()
                            .firstOrNull { curveType -> curveType.value == curveData.subType }
                            ?: V1CurveType.LINEAR
                        //将安卓动效类型映射为IOS的动效类型
                        val iOSCurveType =
                            v1CurveType.tryMap2IOSBezierCurveCode()
                                ?: v1CurveType.tryMap2IOSBounceCurveCode()
                                ?: V1CurveType.LINEAR.value
                        // The category of the matched subtype decides how the anchor data is read;
                        // an unmatched subtype has already become LINEAR above. A null result
                        // leaves the keyframe with no curve.
                        return@let when (v1CurveType.category) {
                            V1CurveType.Category.BEZIER -> {
                                // besselData holds "x,y" pairs separated by "|". A segment without
                                // exactly two parseable floats is skipped, so "0.25,0.1|0.25,1"
                                // gives two points while "0.25,0.1|bad" gives one.
                                val anchorPoints =
                                    curveData.besselData.split("|").mapNotNull { besselData ->
                                        val float = besselData.split(",")
                                        if (float.size == 2) {
                                            val x = float[0].toFloatOrNull()
                                            val y = float[1].toFloatOrNull()
                                            if (x != null && y != null) {
                                                return@mapNotNull PointF(x, y)
                                            }
                                            return@mapNotNull   null
                                        }
                                        return@mapNotNull  null
                                    }
                                // Exactly two points are required. Any other count drops the curve
                                // entirely, and toTrack then treats the frame as having no curve.
                                if (anchorPoints.size == 2) {
                                    CurveDataContainer(iOSCurveType, anchorPoints)
                                } else {
                                    null
                                }
                            }
                            V1CurveType.Category.BOUNCE -> {
                                // Bounce keeps a single point, with waveLength as x and
                                // bottomSlope as y. Missing bounceData leaves no curve.
                                curveData.bounceData?.let { bounceData ->
                                    CurveDataContainer(
                                        iOSCurveType,
                                        listOf(
                                            PointF(
                                                bounceData.waveLength,
                                                bounceData.bottomSlope
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // speed is the converted curve, or null when the keyframe had none or its
                    // curve data was rejected above.
                    AttributeKeyframe(attrKey, property, speed, keyframe.time)
                }
            }
            // The raw valueType is stored next to the parsed value.
            KeyframeGroupAttribute(
                attrKey,
                keyframes,
                propertyValue,
                pkgParamType,
                it.valueType
            )
        }
    }

    /**
     * 原始预设字符转 PropertyValue
     */
    private fun toPropertyValue(type: Int, text: String): PropertyValue? {
        // Returns null for unparsable text or an unknown type code. Callers then either throw
        // (base value) or drop the keyframe.
        return when (type) {
            V1KeyframeValue.INT.type -> {
                text.toIntOrNull()?.let {
                    IntPropertyValue(it)
                }
            }

            // All three vector kinds share one parser. The track's own target type is applied
            // later, in toTrack.
            V1KeyframeValue.VECTOR2.type -> {
                text.parseVector4()
            }

            V1KeyframeValue.VECTOR3.type -> {
                text.parseVector4()
            }

            V1KeyframeValue.VECTOR4.type -> {
                text.parseVector4()
            }

            // Colour text is parsed as four components, which are copied in order into the Color's
            // four channels.
            V1KeyframeValue.COLOR.type -> {
                val vector4 = text.parseVector4() as Vector4
                val color = Color(
                    vector4.x,
                    vector4.y,
                    vector4.z,
                    vector4.w
                )
                color

            }

            V1KeyframeValue.STRING.type -> {
                StringPropertyValue(text)
            }

            // VALUE is a single float; the skew merge in toTracks reads it back as a
            // FloatPropertyValue.
            V1KeyframeValue.VALUE.type -> {
                text.toFloatOrNull()?.let {
                    FloatPropertyValue(it)
                }
            }
            else -> null
        }
    }

    /**
     * 将属性信息转换为track信息.
     */
    fun KeyframeGroupAttribute.toTrack(
        name: String,
        targetType: PropertyValueType,
        sourceValue: Vector4? = null
    ): NamedAttributeValue {
        // Shared by the base value and every keyframe, so the optional offset and the type
        // conversion apply to both in the same way.
        fun PropertyValue.convert(name: String): PropertyValue {
            val current: PropertyValue =
                sourceValue?.let { this.add(it) } ?: this
            // Any conversion failure is rethrown as IllegalArgumentException naming the attribute
            // and the value as it was before the offset was added.
            return try {
                convertValue(current, targetType)
            } catch (e: Exception) {
                throw IllegalArgumentException("${e.message} attribute name is $name\n current value is $this")
            }
        }

        // The converted base value becomes the track's own value, kept separate from the
        // keyframes.
        val firstValue = this.value.convert(name)
        // Each frame starts with its curve type (0 when there is no curve) and default handles
        // from firstAnchorPoint and lastAnchorPoint. The loop below overwrites these.
        val frames = this.keyframes.map { keyframe ->
            val value = keyframe.value.convert(name)
            KeyFrameBean(
                type = keyframe.curve?.type ?: 0,
                time = keyframe.time,
                value = value,
                valueType = targetType,
                inControlPoint = firstAnchorPoint.toFloatList(),
                outControlPoint = lastAnchorPoint.toFloatList()
            )
        }.toMutableList().also { newFrames ->
            if (newFrames.size != this.keyframes.size) {
                throw IllegalArgumentException("关键帧数量不一致")
            }
            // Iteration n writes both frame n and frame n+1, and iteration n+1 reads that updated
            // frame as current. So the in handle set on a frame survives while its own out handle
            // is set next, which holds only while the loop runs in ascending order.
            for (n in newFrames.indices) {
                var current = newFrames[n]
                val next = newFrames.getOrNull(n + 1)
                // The last frame gets curve anchors and nothing after it. A single-frame track
                // takes only this path and skips the linear setup of the first frame.
                if (next == null) {
                    //不存在下一帧说明已经到尾帧
                    newFrames[n] = current.applyCurveAnchors()
                    break
                }
                //头帧置为线性效果
                if (n == 0) {
                    // current is reassigned so that the curve branches below build on the linear
                    // version of the first frame.
                    current = current.applyLinearCurve()
                    newFrames[n] = current
                }
                //如果有曲线信息，则处理当前帧曲线信息
                this.keyframes[n].curve?.let { curveData ->
                    val type = curveData.type
                    // The stored curve type passes through reverseFieldIndex before the category
                    // lookup, while the frame itself keeps the unconverted type.
                    val category =
                        CurveUtils.getCategoryForType(type.reverseFieldIndex())
                    val anchorPoints = curveData.anchorPoints
                    when (category) {
                        Curve.Category.BEZIER -> {
                            //如果有贝塞尔曲线信息，则赋值
                            val currentAnchor = anchorPoints.getOrNull(0)?.toFloatList() ?: listOf(
                                0f,
                                0f
                            )
                            // Bezier anchor 0 becomes this frame's out handle, and anchor 1
                            // becomes the next frame's in handle, each falling back to (0, 0). For
                            // example, points (0.25, 0.1) and (0.25, 1) give out [0.25, 0.1] and
                            // next in [0.25, 1.0].
                            newFrames[n] = current.copy(
                                type = type,
                                outControlPoint = currentAnchor
                            )
                            val nextAnchor = anchorPoints.getOrNull(1)?.toFloatList()
                                ?: listOf(0f, 0f)
                            // next is non-null here because the last frame has already left the
                            // loop above.
                            newFrames[n + 1] = next.copy(inControlPoint = nextAnchor)
                        }
                        Curve.Category.BOUNCE -> {
                            // The bounce parameters are kept in outControlPoint. Without a point
                            // they default to (3, 0). The next frame is made linear.
                            newFrames[n] = current.copy(
                                type = type,
                                outControlPoint = listOf(
                                    anchorPoints.getOrNull(0)?.x ?: 3f,
                                    anchorPoints.getOrNull(0)?.y ?: 0f,
                                )
                            )
                            newFrames[n + 1] = next.applyLinearCurve()
                        }
                    }
                } ?: run {
                    //设置当前帧右手柄为自己
                    newFrames[n] = current.applyCurveAnchors()
                    //设置下一帧左手柄为自己，赋值动效类型
                    newFrames[n + 1] = next.applyLinearCurve()

                }
            }
        }
        // The result holds the converted base value and the adjusted frame list, under the given
        // track name and type.
        return NamedAttributeValue(
            value = firstValue,
            valueType = targetType,
            name = name,
            keyFrames = frames,
        )
    }

    /**
     * 预设旧格式，缩放归零需变为缩放1
     */
    private fun replaceZeroScale(scaleSource: Vector4) =
        //缩放归零需变为缩放1
        Vector4(
            scaleSource.x, scaleSource.y,
            if (abs(scaleSource.z - 0f) <= 1.4e-44f) 1f else scaleSource.z,
            if (abs(scaleSource.w - 0f) <= 1.4e-44f) 1f else scaleSource.w
        )

}
