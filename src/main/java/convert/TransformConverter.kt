package convert

import app.timeline2.Transform
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SizeProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import app.transform3.TranslateProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.TransformType
import us.renbenix.cyvevia.database.model.TransformEntity

/**
 * Rebuilds a layer's transform from its stored entity, whose values are Pair/Triple texts such
 * as "(0.0, 0.0, 0.0)", and the key frames stored under each property's key. Skew holds the
 * pair (skew, skew axis). Size carries no key frames. A missing entity gives the
 * default transform values.
 */
object TransformConverter {
    fun toTransform(entity: TransformEntity?, keyFrames: Map<String, List<KeyFrame>>): Transform {
        val stored = entity ?: TransformEntity()
        fun frames(type: TransformType) = keyFrames[type.key] ?: emptyList()
        val translate = numbers(stored.translate)
        val scale = numbers(stored.scale)
        val rotation = numbers(stored.rotation)
        val anchor = numbers(stored.anchor)
        val skew = numbers(stored.skew)
        val size = numbers(stored.size)
        return Transform(
            TranslateProperty(translate[0], translate[1], translate[2], frames(TransformType.TRANSLATE)),
            ScaleProperty(scale[0], scale[1], scale[2], frames(TransformType.SCALE)),
            RotationProperty(rotation[0], rotation[1], rotation[2], frames(TransformType.ROTATION)),
            AnchorProperty(anchor[0], anchor[1], frames(TransformType.ANCHOR)),
            SkewProperty(skew[0], frames(TransformType.SKEW)),
            SkewAxisProperty(skew[1], frames(TransformType.SKEW_AXIS)),
            SizeProperty(size[0].toInt(), size[1].toInt())
        )
    }

    /** "(1.0, 2.5)" gives [1.0, 2.5]; a malformed text throws NumberFormatException. */
    fun numbers(text: String): List<Float> =
        text.trim().removePrefix("(").removeSuffix(")").split(",").map { it.trim().toFloat() }
}
