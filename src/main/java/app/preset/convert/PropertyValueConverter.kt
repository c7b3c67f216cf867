/*
 * Converts property values between types and prepares keyframe beans with linear curve points.
 * convertValue applies a rule chosen by the source value's class to reach the requested
 * PropertyValueType. It then requires the result to match any numeric, color or vector target,
 * throwing IllegalArgumentException otherwise. parseVector4 reads comma-separated text into a
 * Vector4. The bean helpers copy a keyframe with control points taken from the anchors of
 * Curve.LINEAR.
 */
package app.preset.convert

import android.graphics.PointF

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudKeyFrameBean as KeyFrameBean

import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4

import app.support.AppUtil.mapFieldIndex

import us.renbenix.cyvevia.repository.curve.Curve

import kotlin.math.roundToInt

/**
 * Read once when the file is initialised. first() and last() need at least one anchor, and each
 * cast throws if an anchor is not a PointF.
 */
internal val firstAnchorPoint = Curve.LINEAR.anchorPoints.first() as PointF
internal val lastAnchorPoint = Curve.LINEAR.anchorPoints.last() as PointF
internal val curveType = Curve.LINEAR.type

internal fun convertValue(
    value: PropertyValue,
    valueType: PropertyValueType
): PropertyValue {
    // Each source class converts only to the targets it lists and returns the input unchanged
    // otherwise. The require below then rejects any numeric, color or vector mismatch.
    val result = when (value) {
        is IntPropertyValue -> value.value.let {
            when (valueType) {
                PropertyValueType.FLOAT -> FloatPropertyValue(it.toFloat())
                PropertyValueType.DOUBLE -> DoublePropertyValue(it.toDouble())
                else -> value
            }
        }
        is DoublePropertyValue -> value.d.let {
            when (valueType) {
                // roundToInt rounds to the nearest integer, e.g. 2.5 gives 3. The FLOAT-source
                // branch below truncates instead, e.g. 2.7f gives 2.
                PropertyValueType.INT -> IntPropertyValue(it.roundToInt())
                PropertyValueType.FLOAT -> FloatPropertyValue(it.toFloat())
                else -> value
            }
        }
        is Vector2 -> {
            val y = value.y
            val x = value.x
            when (valueType) {
                // Missing components are padded with 0, e.g. Vector2(1, 2) becomes (1, 2, 0, 0) as
                // VECTOR4 and a Color with alpha 0 as COLOR.
                PropertyValueType.VECTOR4 -> Vector4(x, y, 0f, 0f)
                PropertyValueType.VECTOR3 -> Vector3(x, y, 0f)
                PropertyValueType.COLOR -> Color(x, y, 0f, 0f)
                else -> value
            }
        }
        is Vector3 -> {
            val z = value.z
            val y = value.y
            val x = value.x
            when (valueType) {
                PropertyValueType.VECTOR4 -> {
                    Vector4(x, y, z, 0f)
                }
                // Narrowing drops trailing components, e.g. Vector3(1, 2, 3) becomes (1, 2) as
                // VECTOR2.
                PropertyValueType.VECTOR2 -> {
                    Vector2(x, y)
                }
                PropertyValueType.COLOR -> {
                    Color(x, y, z, 0f)
                }
                else -> value
            }
        }
        is Vector4 -> {
            val z = value.z
            val y = value.y
            val x = value.x
            when (valueType) {
                PropertyValueType.VECTOR2 -> {
                    Vector2(x, y)
                }
                PropertyValueType.VECTOR3 -> {
                    Vector3(x, y, z)
                }
                PropertyValueType.COLOR -> {
                    val w = value.w
                    Color(x, y, z, w)
                }
                else -> value
            }
        }
        is StringPropertyValue -> value.text.let {
            when (valueType) {
                // Unparseable text becomes zero instead of failing, e.g. "abc" gives 0. "1.5" also
                // gives 0 as INT because toIntOrNull rejects decimals.
                PropertyValueType.INT -> IntPropertyValue(it.toIntOrNull() ?: 0)
                PropertyValueType.FLOAT -> FloatPropertyValue(it.toFloatOrNull() ?: 0f)
                PropertyValueType.DOUBLE -> DoublePropertyValue(it.toDoubleOrNull() ?: 0.0)
                else -> value
            }
        }
        is Color -> {
            // Color converts only to VECTOR4, so a Color requested as VECTOR2 or VECTOR3 fails the
            // require.
            when (valueType) {
                PropertyValueType.VECTOR4 -> {
                    Vector4(value.r, value.g, value.b, value.a)
                }
                else -> value
            }
        }
        is FloatPropertyValue -> value.value.let {
            when (valueType) {
                PropertyValueType.INT -> IntPropertyValue(it.toInt())
                PropertyValueType.DOUBLE -> DoublePropertyValue(it.toDouble())
                else -> value
            }
        }
        else -> value
    }

    // Types without a conversion rule are accepted as they are.
    require(
        when (valueType) {
            PropertyValueType.INT -> result is IntPropertyValue
            PropertyValueType.FLOAT -> result is FloatPropertyValue
            PropertyValueType.DOUBLE -> result is DoublePropertyValue
            PropertyValueType.COLOR -> result is Color
            PropertyValueType.VECTOR2 -> result is Vector2
            PropertyValueType.VECTOR3 -> result is Vector3
            PropertyValueType.VECTOR4 -> result is Vector4
            else -> true
        }
    ) { "Failed to convert $value to $valueType" }

    return result
}

/**
 * Only tokens that parse as floats are kept, so empty or non-numeric tokens are dropped rather
 * than read as zero.
 */
internal fun String.parseVector4(): PropertyValue {
    val splits = split(
        ","
    )

    // Missing leading components are filled with zeros.
    val v4List = buildList {
        splits.forEach {
            val floatOrNull = it.toFloatOrNull()
            floatOrNull?.let { add(it) }
        }
        // Zeros go in at the front, so "3,4" gives (0, 0, 3, 4). An empty string gives all zeros.
        // With more than four numbers the count is negative, repeat does nothing, and only the
        // first four are used.
        repeat(4 - this.size) {
            add(index = 0, element = 0f)
        }
    }

    return Vector4(
        x = v4List[0],
        y = v4List[1],
        z = v4List[2],
        w = v4List[3],
    )
}

/**
 * The point becomes a two-element [x, y] list, the form that the keyframe control point fields
 * take.
 */
internal fun PointF.toFloatList(): List<Float> {
    return listOf(x, y)
}

/**
 * Only inControlPoint changes, to the first linear anchor as [x, y]. Type and outControlPoint are
 * kept, and applyCurveAnchors sets those.
 */
internal fun KeyFrameBean.applyLinearCurve(): KeyFrameBean {
    return copy(
        inControlPoint = firstAnchorPoint.toFloatList(),
    )
}

/**
 * Sets the curve type from the linear curve type and the out control point from its last anchor.
 * Other fields are copied.
 */
internal fun KeyFrameBean.applyCurveAnchors(): KeyFrameBean {
    return copy(
        type = curveType.mapFieldIndex(),
        outControlPoint = lastAnchorPoint.toFloatList(),
    )
}
