/*
 * Converts timeline model objects (compositions, layers, effects and particle content) into a tree
 * of AeEngineEntity nodes, each carrying a flat list of AeEngineParameter values for the engine.
 * CompositionLayer conversion runs the Layer2 conversion and then overrides its fields; Layer2
 * conversion gathers transform, content, blend and blur parameters and turns each effect into a
 * child entity. Keyframe lists become JSON curve strings through toCurveString, which runs
 * AeCurveConvertor and a Moshi list adapter. Frame numbers are divided by fps and rounded to four
 * decimals with toStandardPrecision. Particle properties that use min/max modes are wrapped as
 * escaped JSON strings nested inside a STRING-typed value.
 */
package us.renbenix.unityae

import android.graphics.PointF
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.timeline2.Layer2
import app.timeline2.ParticleContent
import app.timeline2.ParticleProperty
import app.timeline2.PickerState
import app.timeline2.StaticProperty
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ParticleColorKey
import com.renbenix.cyvevia.model.domain.ParticleColorType
import com.renbenix.cyvevia.model.domain.ParticleMinMaxValue
import com.renbenix.cyvevia.model.domain.ParticleValueMode
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.truncate

/* ---------------------- 用于解析Timeline数据的扩展方法 ---------------------- */

/**
 * 构建特效信息
 */
private fun Effect.buildAeEngineParameters(fps: Int): List<AeEngineParameter> {
    // The picker-state parameter is always first; when properties is null the result holds only
    // this one entry.
    val parameters = mutableListOf(
        PickerState(showAuxiliaryPoint).asAeEngineParameter()
    )
    // The safe calls skip addAll entirely when properties is null, so no empty list is added.
    properties?.map {
        it.asAeEngineParameter(fps)
    }?.also {
        parameters.addAll(it)
    }
    return parameters
}

/*
基础属性
 */

fun AnimatedProperty.asAeEngineParameter(fps: Int): AeEngineParameter {
    // The curve is null whenever there are fewer than two keyframes or the converter yields fewer
    // than two points, so the engine then only sees the static value.
    return AeEngineParameter(
        name,                                                                           // 属性名称
        valueType.type,                                                                 // 属性值类型
        this.value.serialize(),                                                         // 属性值
        toCurveString(this.keyFrames, fps)                                              // 曲线数据
    )
}

fun StaticProperty.asAeEngineParameter(): AeEngineParameter {
    return AeEngineParameter(
        name,                                                                           // 属性名称
        valueType.type,                                                                 // 属性值类型
        this.value.serialize(),                                                         // 属性值
        null                                                                            // 曲线数据
    )
}

/**
 * 特效属性，名称由两段key拼接，属性值及曲线值均做区间映射
 */
fun EffectProperty.asAeEngineParameter(fps: Int): AeEngineParameter {
    // The same UI-to-shader range mapping is applied to the current value and, via the converter
    // lambda, to each keyframe before curve conversion, so the curve points and the value use the
    // same shader range.
    return AeEngineParameter(
        "$packageGuid:$key",                                                            // 属性名称
        valueType.type,                                                                 // 属性值类型
        this.value.setRange(Pair(uiMinValue, uiMaxValue), Pair(shaderMin, shaderMax)).serialize(), // 属性值
        toCurveString(this.keyFrames, fps) {                                            // 曲线数据
            it.setRange(Pair(uiMinValue, uiMaxValue), Pair(shaderMin, shaderMax))
        }
    )
}

fun BlendProperties.asAeEnginParameters(fps: Int): List<AeEngineParameter> {
    // Order is fixed: mode first, then opacity.
    return listOf(mode.asAeEngineParameter(fps), opacity.asAeEngineParameter(fps))
}

fun BlurProperties.asAeEnginParameters(fps: Int): List<AeEngineParameter> {
    return listOf(degree.asAeEngineParameter(fps))
}

fun Transform.asAeEnginParameters(fps: Int): List<AeEngineParameter> {
    // These seven parameters in this order open the parameter list of every Layer2 entity.
    return listOf(
        translate.asAeEngineParameter(fps),
        scale.asAeEngineParameter(fps),
        rotation.asAeEngineParameter(fps),
        anchor.asAeEngineParameter(fps),
        skew.asAeEngineParameter(fps),
        skewAxis.asAeEngineParameter(fps),
        size.asAeEngineParameter(fps),
    )
}

/*
组合属性
 */

/**
 * 组合图层仅包含OTHER类型轨道中的图层
 */
fun CompositionLayer.asAeEngineEntity(fps: Int): AeEngineEntity {
    // The Layer2 conversion already fills childEntities from all tracks and builds the effect
    // list; the copy below replaces both, keeping only its parameters and other fields.
    val engineEntity: AeEngineEntity = (this as Layer2).asAeEngineEntity(fps)
    val guid = this.guid
    // The composition's frame count is divided by fps like the frame fields, then kept to four
    // decimals.
    val duration = (compositionFrameCount(this, fps) * 1.0 / fps).toStandardPrecision()
    val enable = this.enabled
    val enable3D = this.enable3D
    val bind = this.bind
    // The labelled this is the CompositionLayer receiver; a null layers list leaves childEntities
    // null rather than empty.
    val layers = this@asAeEngineEntity.layers
        ?.filter { it.type == TrackType.OTHER }
        ?.flatMap { track ->
            track.sortedLayers.map { layer ->
                layer.asAeEngineEntity(fps)
            }
        }

    // A composition is always reported with type 0 and starting at 0.0 seconds, with no child
    // effects, whatever its own start frame is.
    return engineEntity.copy(
        guid = guid,
        type = 0,
        start = 0.0,
        duration = duration,
        enable = enable,
        enable3D = enable3D,
        bind = bind,
        childEffects = null,
        childEntities = layers
    )
}

fun Layer2.asAeEngineEntity(fps: Int): AeEngineEntity {
    /**
     * 获取layer类型
     */
    fun convertLayerType(): Int {
        // Dynamic image and video layers are sent to the engine as plain photo and video types.
        return when (type) {
            LayerType.DYNAMIC_IMAGE -> LayerType.PHOTO.type
            LayerType.DYNAMIC_VIDEO -> LayerType.VIDEO.type
            else -> type.type
        }
    }

    val content = this.content
    val durationFrame = this.frameCount
    val startFrame = this.startFrame
    // For a composition every track is included, each in its sortedLayers order, and each child is
    // converted recursively.
    val joinedTargetContent = if (this is CompositionLayer) {
        layers?.flatMap {
            it.sortedLayers.map { joinedTargetLayer ->
                joinedTargetLayer.asAeEngineEntity(fps)
            }
        }
    } else null
    // Only the listed layer types get effect children; any other type, such as PARTICLE, gets null
    // childEffects.
    val joinedEffects = when (type) {
        LayerType.PHOTO,
        LayerType.VIDEO,
        LayerType.VECTORS,
        LayerType.ADJUST,
        LayerType.EMPTY,
        LayerType.TEXT,
        LayerType.COMPOSITION,
        LayerType.CAMERA,
        LayerType.DYNAMIC_VIDEO,
        LayerType.DYNAMIC_IMAGE -> {
            // Each effect inherits the layer's timing in seconds, e.g. startFrame 45 at 30 fps
            // gives start 1.5.
            effects?.map {
                it.asAeEngineEntity(
                    (startFrame * 1.0 / fps).toStandardPrecision(),
                    (durationFrame * 1.0 / fps).toStandardPrecision(),
                    fps
                )
            }
        }
        else -> null
    }
    /*
    属性获取
     */
    val joinedTargetTransform = transform.asAeEnginParameters(fps)
    // The elvis at the end applies to the whole if-expression, so a particle layer whose content
    // is not ParticleContent, or any null result, yields an empty list.
    val joinedTargetParameters = if (type == LayerType.PARTICLE) {
        (content as? ParticleContent)?.asAeEngineParameters(fps)
    } else {
        // Each content item must be an AnimatedProperty; any other item makes the cast throw.
        content?.items?.map {
            (it as AnimatedProperty).asAeEngineParameter(fps)
        }
    } ?: listOf()
    val joinedTargetBlend = blend.asAeEnginParameters(fps)
    val joinedTargetBlur = blur.asAeEnginParameters(fps)

    /*
    生成实体
     */
    val entity = AeEngineEntity(
        guid = guid,                                                                    // 图层ID
        type = convertLayerType(),                                                      // 图层类型
        start = (startFrame * 1.0 / fps).toStandardPrecision(),                         // 开始时间
        duration = (durationFrame * 1.0 / fps).toStandardPrecision(),                   // 持续时长
        enable = enabled,                                                               // 是否启用
        enable3D = enable3D,                                                            // 是否参加3D运算
        bind = bind,                                                                    // 属性绑定关系
        childEffects = joinedEffects,                                                   // 特效列表
        childEntities = joinedTargetContent,                                            // 合成内图层
        parameters = joinedTargetTransform                                              // 参数列表
                + joinedTargetParameters
                + joinedTargetBlend
                + joinedTargetBlur,
    )
    return entity
}

/**
 * 特效转换为引擎实体
 */
fun Effect.asAeEngineEntity(start: Double, duration: Double, fps: Int): AeEngineEntity {
    // Arguments are positional and follow the AeEngineEntity constructor order; start and duration
    // are rounded again even if the caller already rounded them.
    return AeEngineEntity(
        guid,                                                                           // 特效guid
        type.type,                                                                      // 特效类型
        start.toStandardPrecision(),                                                    // 开始时间
        duration.toStandardPrecision(),                                                 // 持续时长
        isEnable,                                                                       // 是否启用
        false,                                                                          // 特效不参与3D运算
        null,                                                                           // 属性绑定关系,留空
        null,                                                                           // 特效不包含特效
        null,                                                                           // 特效不包含图层
        buildAeEngineParameters(fps)                                                    // 特效参数列表
    )
}

/**
 * 粒子属性
 */
fun ParticleProperty.asAeEngineParameter(fps: Int): AeEngineParameter {
    // Any mode other than None switches the declared type to STRING, and the value becomes a JSON
    // object holding the real valueType and an inner serialized value.
    val valueMode = getValueMode()
    val type = (if (valueMode != ParticleValueMode.None) PropertyValueType.STRING else valueType).type
    val valueString = when (valueMode) {
        ParticleValueMode.None -> value.serialize()
        ParticleValueMode.Constant -> {
            // Color and alpha keys are embedded directly; backslashes are escaped before quotes so
            // the backslashes added for quotes are not doubled, e.g. a"b becomes a\"b, not a\\"b.
            if (valueType != PropertyValueType.COLOR_KEY && valueType != PropertyValueType.ALPHA_KEY) {
                val minMaxValue = ParticleMinMaxValue(value = value.serialize())
                "{\"valueType\":${valueType.type},\"value\":\"${minMaxValue.serialize()}\"}"
            } else {
                val keyString = value.serialize()
                    .replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                "{\"valueType\":${valueType.type},\"value\":\"$keyString\"}"
            }
        }
        // Curve and TwoCurves are both emitted in TwoCurves mode with the same curve as maximum
        // and minimum; with fewer than two keyframes the serialized value stands in for the curve.
        ParticleValueMode.Curve,
        ParticleValueMode.TwoCurves -> {
            // 曲线数据需转义后嵌入JSON字符串
            val curve = toCurveString(keyFrames, fps)
                ?.replace("\\", "\\\\")
                ?.replace("\"", "\\\"")
                ?: value.serialize()
            val minMaxValue = ParticleMinMaxValue(
                curveMax = curve,
                curveMin = curve,
                mode = ParticleValueMode.TwoCurves.mode
            )
            "{\"valueType\":${valueType.type},\"value\":\"${minMaxValue.serialize()}\"}"
        }
        // TwoConstants produces an empty value string.
        ParticleValueMode.TwoConstants -> ""
    }
    // Only the None mode sends a separate curve; other modes carry their curve inside the value
    // string.
    val curveString = when (valueMode) {
        ParticleValueMode.None -> toCurveString(keyFrames, fps)
        else -> null
    }
    return AeEngineParameter(name, type, valueString, curveString)
}

/**
 * 粒子动画曲线处理
 */
private fun toCurveString(
    keyFrames: List<KeyFrame>?,
    fps: Int,
    valueConverter: ((PropertyValue) -> PropertyValue)? = null
): String? {
    // 关键帧列表为空或仅一个值不处理
    if (keyFrames != null && keyFrames.size >= 2) {
        val curvePoints = AeCurveConvertor(keyFrames, fps).convert(valueConverter)
        if (curvePoints.size >= 2) {
            // A new Moshi instance and adapter are built on every call.
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter<List<AeEngineCurvePoint>>(
                Types.newParameterizedType(
                    List::class.java,
                    AeEngineCurvePoint::class.java
                )
            )
            return adapter.toJson(curvePoints)
        }
    }
    return null
}

/**
 * Example: 1.23456 gives a fractional part 0.23456, times 10000 is 2345.6, which rounds to 2346,
 * giving 1.2346; 0.99996 rounds to 10000 and yields 1.0.
 */
fun Double.toStandardPrecision(): Double {
    val decimalPart = this % 1
    val keptPrecision = (decimalPart * 10000.0).roundToInt() / 10000.0
    // 整数部分加上保留4位的小数部分
    return truncate(this) + keptPrecision
}

/**
 * One control point is produced per value component: one for scalars, two for Vector2, three for
 * Vector3, four for Vector4 and Color; other types get an empty array.
 */
internal fun PointF.toPoint(propertyValue: PropertyValue): Array<Vector2F> {
    val point = Vector2F(x, y)
    return when (propertyValue) {
        is IntPropertyValue -> arrayOf(point)
        is FloatPropertyValue -> arrayOf(point)
        is DoublePropertyValue -> arrayOf(point)
        is Vector2 -> arrayOf(point, point)
        is Vector3 -> arrayOf(point, point, point)
        is Vector4 -> arrayOf(point, point, point, point)
        is Color -> arrayOf(point, point, point, point)
        // 不支持其他属性类型曲线
        else -> emptyArray()
    }
}

private fun buildParticleRandomParameter(
    actOnProperty: ParticleProperty,
    randomProperty: ParticleProperty,
    realStartFrame: Int,
    realFrameCount: Int,
    fps: Int
): AeEngineParameter {
    // Time 0 is always present so the generated curves start at frame 0; adding realFrameCount
    // when no keyframes exist guarantees two times, which toCurveString requires.
    val times = mutableListOf(0)
    // 解决动画帧为空时曲线缺失问题
    if (randomProperty.keyFrames.isEmpty() && actOnProperty.keyFrames.isEmpty()) {
        times.add(realFrameCount)
    }
    randomProperty.keyFrames.forEach { keyFrame ->
        val time = abs(realStartFrame) + keyFrame.frameIndex
        times.add(time)
    }
    val actOnKeyFrames = actOnProperty.keyFrames
    actOnKeyFrames.forEach { keyFrame ->
        val time = abs(realStartFrame) + keyFrame.frameIndex
        times.add(time)
    }

    val maxKeyFrames = mutableListOf<KeyFrame>()
    val minKeyFrames = mutableListOf<KeyFrame>()
    var previousMaxKeyFrame: KeyFrame? = null
    var previousMinKeyFrame: KeyFrame? = null
    // Duplicate times are not removed, so equal frames from both properties produce duplicate
    // keyframes.
    times.sorted().forEach { time ->
        val curRandomValue = randomProperty.getValueAt(time) as FloatPropertyValue
        val actOnValue = (actOnProperty.getValueAt(time) as FloatPropertyValue).value
        val randomFactor = curRandomValue.value * 1f
        // 随机最大值
        val maxValue = (randomFactor + 1f) * actOnValue
        // 随机最小值
        val minValue = (1f - randomFactor) * actOnValue

        // The search window starts at the previous generated keyframe's frame, or frame 0 for the
        // first time.
        val startTime = previousMaxKeyFrame?.frameIndex ?: 0
        val keyFrame = actOnKeyFrames.findLast { it.frameIndex >= startTime }
        // find returns the first acting keyframe in list order at or before this time; its
        // inControl is reused for both generated keyframes, defaulting to (0.25, 0.25).
        val endKeyFrame = actOnKeyFrames.find { it.frameIndex <= time }
        // 随机最大值关键帧
        val fakeMaxKeyFrame =
            KeyFrame(
                frameIndex = time,
                value = FloatPropertyValue(maxValue),
                inControl = endKeyFrame?.inControl ?: PointF(0.25f, 0.25f),
            )
        // 随机最小值关键帧
        val fakeMinKeyFrame =
            KeyFrame(
                frameIndex = time,
                value = FloatPropertyValue(minValue),
                inControl = endKeyFrame?.inControl ?: PointF(0.25f, 0.25f),
            )
        // 生成带出点的关键帧副本（结果未使用）
        if (keyFrame?.outControl != null) {
            previousMaxKeyFrame?.copy(
                type = keyFrame.type,
                outControl = keyFrame.outControl
            )
        }
        if (keyFrame?.outControl != null) {
            previousMinKeyFrame?.copy(
                type = keyFrame.type,
                outControl = keyFrame.outControl
            )
        }

        // The previous-keyframe trackers are updated only after adding, so the next iteration sees
        // this time as its start.
        maxKeyFrames.add(fakeMaxKeyFrame)
        minKeyFrames.add(fakeMinKeyFrame)
        previousMinKeyFrame = fakeMinKeyFrame
        previousMaxKeyFrame = fakeMaxKeyFrame
    }
    var maxAbs = 0f
    //取最大值用来归一化
    maxKeyFrames.plus(minKeyFrames).onEach { keyFrame ->
        maxAbs = max(abs((keyFrame.value as FloatPropertyValue).value), maxAbs)
    }

    val maxCurveNormalization = maxKeyFrames.map { keyFrame ->
        var curKeyFrame = keyFrame
        if (maxAbs > 0) {
            val copyValue = FloatPropertyValue((keyFrame.value as FloatPropertyValue).value / maxAbs)
            curKeyFrame = keyFrame.copy(value = copyValue)
        }
        curKeyFrame
    }
    val minCurveNormalization = minKeyFrames.map { keyFrame ->
        var curKeyFrame = keyFrame
        if (maxAbs > 0) {
            val copyValue = FloatPropertyValue((keyFrame.value as FloatPropertyValue).value / maxAbs)
            curKeyFrame = keyFrame.copy(value = copyValue)
        }
        curKeyFrame
    }
    // 构建曲线数据
    val maxCurve = (toCurveString(maxKeyFrames, fps) ?: "")
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
    val minCurve = (toCurveString(minKeyFrames, fps) ?: "")
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
    // Mode 2 with multiplier 1.0 carries separate maximum and minimum curves; the inner valueType
    // is FLOAT while the outer parameter type is STRING.
    val minMaxValue = ParticleMinMaxValue(
        curveMax = maxCurve,
        curveMin = minCurve,
        curveMultiplier = 1.0f,
        mode = 2
    )
    return AeEngineParameter(
        actOnProperty.name,
        PropertyValueType.STRING.type,
        // 计算完曲线后生成对应JSON字符串填充到value中
        "{\"valueType\":${PropertyValueType.FLOAT.type}, \"value\":\"${minMaxValue.serialize()}\"}",
        null
    )
}

@Suppress("UNCHECKED_CAST")
private fun buildDirectionChangedParticleParameter(
    property: ParticleProperty,
    mapValue: PropertyValue,
    valueType: PropertyValueType,
    fps: Int
): AeEngineParameter {
    // FLOAT multiplies the value and every keyframe by mapValue; VECTOR3 first swaps y and z, e.g.
    // (1, 2, 3) becomes (1, 3, 2), then multiplies; other types pass through unchanged.
    val particleProperty = when (valueType) {
        PropertyValueType.FLOAT -> {
            val value = (property.value as FloatPropertyValue).multiply(mapValue)
            val keyFrames = property.keyFrames.map {
                it.copy(value = (it.value as FloatPropertyValue).multiply(mapValue))
            }
            property.copy(value = value, keyFrames = keyFrames)
        }
        PropertyValueType.VECTOR3 -> {
            val value = (property.value as Vector3)
                .let { Vector3(it.x, it.z, it.y) }
                .multiply(mapValue)
            val keyFrames = property.keyFrames.map { keyFrame ->
                val copyValue = (keyFrame.value as Vector3)
                    .let { Vector3(it.x, it.z, it.y) }
                    .multiply(mapValue)
                keyFrame.copy(value = copyValue)
            }
            property.copy(value = value, keyFrames = keyFrames)
        }
        else -> property
    }
    return particleProperty.asAeEngineParameter(fps)
}

private fun buildColorStartParameter(colorType: Int, particleProperty: ParticleProperty, fps: Int): AeEngineParameter? {
    // With a START color type the start color passes through; with LIFE it is replaced by opaque
    // white; any other type returns null, which drops the property from the final list.
    return when (colorType) {
        ParticleColorType.START.value -> particleProperty.asAeEngineParameter(fps)
        ParticleColorType.LIFE.value -> {
            AeEngineParameter(
                particleProperty.name,
                PropertyValueType.COLOR.type,
                particleProperty.copy(value = Color(1f, 1f, 1f, 1f)).value.serialize(),
                null
            )
        }
        else -> null
    }
}

private fun buildColorLifeParameter(colorType: Int, particleProperty: ParticleProperty, fps: Int): AeEngineParameter? {
    // The mirror of the start-colour rule: with START the life colour becomes a white-to-white key
    // at positions 0 and 1, wrapped as a COLOR_KEY inside a STRING value; with LIFE it passes
    // through.
    return when (colorType) {
        ParticleColorType.START.value -> {
            val colorKey = ParticleColorKey(mapOf(0 to Color(1f, 1f, 1f, 1f), 1 to Color(1f, 1f, 1f, 1f)))
                .serialize()
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
            AeEngineParameter(
                particleProperty.name,
                PropertyValueType.STRING.type,
                "{\"valueType\":${PropertyValueType.COLOR_KEY.type},\"value\":\"$colorKey\"}",
                null
            )
        }
        ParticleColorType.LIFE.value -> particleProperty.asAeEngineParameter(fps)
        else -> null
    }
}

@Suppress("UNCHECKED_CAST")
fun ParticleContent.asAeEngineParameters(fps: Int): List<AeEngineParameter>? {
    // These locals read each member once before the lambdas below capture them.
    val realStartKey = realStartKey
    val lifeColorKey = colorLifeKey
    val startColorKey = colorStartKey
    val realStartFrame = realStartFrame
    // 随机属性，key为作用属性，value为随机属性
    val randomParameters = randomPairs.mapValues { (actKey, randomKey) ->
        findProperty(actKey)?.let { actOnProperty ->
            findProperty(randomKey)?.let { randomProperty ->
                buildParticleRandomParameter(
                    actOnProperty,
                    randomProperty,
                    realStartFrame,
                    abs(realStartFrame) + frameCount,
                    fps
                )
            }
        }
    }
    // 方向改变属性
    val directionChangedParameters = defaultValues.mapValues { (propertyKey, propertyValue) ->
        findProperty(propertyKey)?.let {
            buildDirectionChangedParticleParameter(it, propertyValue, it.valueType, fps)
        }
    }
    // 起始值
    val startColorParameter = findProperty(startColorKey)?.let {
        buildColorStartParameter(getColorType(), it, fps)
    }
    // 生命结束起始值
    val lifeColorParameter = findProperty(lifeColorKey)?.let {
        buildColorLifeParameter(getColorType(), it, fps)
    }
    // 粒子偏移
    val realStartProperty = findProperty(realStartKey)?.copy(
        value = FloatPropertyValue(realStartFrame * 1f / fps)
    )
    // 基础属性
    return properties?.mapNotNull { property ->
        when (val name = property.name) {
            in randomParameters.keys -> randomParameters[name]
            in directionChangedParameters.keys -> directionChangedParameters[name]
            startColorKey -> startColorParameter
            lifeColorKey -> lifeColorParameter
            realStartKey -> realStartProperty?.asAeEngineParameter(fps)
            // Transform keys are dropped here because the layer conversion already adds transform
            // parameters from the layer's Transform.
            TransformType.TRANSLATE.key,
            TransformType.ROTATION.key,
            TransformType.SCALE.key,
            TransformType.ANCHOR.key,
            TransformType.SKEW.key,
            TransformType.SKEW_AXIS.key,
            TransformType.SIZE.key -> null
            else -> property.asAeEngineParameter(fps)
        }
    }
}

/**
 * Frame count of a composition: the last frame that its layers reach (start + frame count), never
 * below the composition's own frame count; a composition without layers counts as
 * 3 × [fallbackFrames].
 */
internal fun compositionFrameCount(composition: CompositionLayer, fallbackFrames: Int): Int {
    // All tracks are flattened through layerList, whatever their track type.
    val layers = composition.layers?.flatMap { it.layerList }
    if (!layers.isNullOrEmpty()) {
        // Example: layers spanning (start 0, 60 frames) and (start 30, 90 frames) give maxEnd 120;
        // with a composition frameCount of 100 the result is 120.
        val maxEnd = layers.maxOf { it.startFrame + it.frameCount }
        return maxOf(composition.frameCount, maxEnd)
    }
    return fallbackFrames * 3
}
