/*
 * Bundles an element's seven animated transform properties into one immutable value; each
 * with-method returns a changed copy and leaves the receiver untouched. withTranslate and
 * withRotation build a new Vector3, store it as the current vector and pass it with the frame to
 * replaceKeyFrameValue, so the live value and that frame's key frame change together. getProperty
 * and withProperty map each TransformType to its field, so callers can read, edit and write back
 * one property by type.
 */
package app.timeline2

import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SizeProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import app.transform3.TranslateProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3

//一些变换的组合
data class Transform(
    val translate: TranslateProperty = TranslateProperty(),
    val scale: ScaleProperty = ScaleProperty(),
    val rotation: RotationProperty = RotationProperty(),
    val anchor: AnchorProperty = AnchorProperty(),
    val skew: SkewProperty = SkewProperty(),
    val skewAxis: SkewAxisProperty = SkewAxisProperty(),
    val size: SizeProperty = SizeProperty(0, 0)
) {
    fun withTranslate(
        x: Int,
        y: Int,
        z: Int? = null,
        frame: Int,
        relative: Boolean = false
    ): Transform {
        return copy(
            translate = translate.run {
                // Relative mode adds the arguments to the current components, with a null z adding
                // 0. From (10, 20, 5), x=3 and y=-4 give (13, 16, 5). Absolute mode replaces x and
                // y and keeps the current z when z is null, giving (3, -4, 5).
                val newValue = if (relative) {
                    Vector3(
                        this.x + x,
                        this.y + y,
                        this.z + (z ?: 0)
                    )
                } else Vector3(x.toFloat(), y.toFloat(), z?.toFloat() ?: this.z)
                copy(
                    vector = newValue,
                    keyFrames = replaceKeyFrameValue(frame, newValue)
                )
            }
        )
    }

    fun withRotation(x: Int?, y: Int?, z: Int, frame: Int): Transform {
        return copy(
            rotation = rotation.run {
                // A null x or y keeps that component of the current value, read as a Vector3,
                // while z is always replaced.
                val newValue = Vector3(
                    x?.toFloat() ?: (value as Vector3).x,
                    y?.toFloat() ?: (value as Vector3).y,
                    z.toFloat()
                )
                copy(
                    vector = newValue,
                    keyFrames = replaceKeyFrameValue(frame, newValue)
                )
            }
        )
    }

    fun withSize(x: Float, y: Float): Transform {
        // Only the size changes here. resolveSize receives an empty key frame list, whereas
        // translate and rotation update the key frame at a given frame.
        return copy(size = size.resolveSize(Vector2(x, y), emptyList<KeyFrame>()))
    }


    fun getProperty(type: TransformType): AnimatedProperty {
        return when (type) {
            TransformType.TRANSLATE -> this.translate
            TransformType.SCALE -> this.scale
            TransformType.ROTATION -> this.rotation
            TransformType.ANCHOR -> this.anchor
            TransformType.SKEW -> this.skew
            TransformType.SKEW_AXIS -> this.skewAxis
            TransformType.SIZE -> this.size
        }
    }

    fun withProperty(type: TransformType, property: AnimatedProperty): Transform {
        return when (type) {
            // Each branch casts to its field's own class, so property must match type or the cast
            // throws ClassCastException. Keep these branches in step with getProperty.
            TransformType.TRANSLATE -> this.copy(
                translate = property as TranslateProperty
            )

            TransformType.SCALE -> this.copy(
                scale = property as ScaleProperty
            )

            TransformType.ROTATION -> this.copy(
                rotation = property as RotationProperty
            )

            TransformType.ANCHOR -> this.copy(
                anchor = property as AnchorProperty
            )

            TransformType.SKEW -> this.copy(
                skew = property as SkewProperty
            )

            TransformType.SKEW_AXIS -> this.copy(
                skewAxis = property as SkewAxisProperty
            )

            TransformType.SIZE -> this.copy(
                size = property as SizeProperty
            )
        }
    }
}
