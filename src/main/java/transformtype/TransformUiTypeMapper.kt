package transformtype

import ai.cyvevia.video.editor.TransformUiType
import com.renbenix.cyvevia.model.domain.TransformType

/**
 * The transform panel's tab of the transform type being edited (the editor's pending selection),
 * the reverse of SelectTransformAction's mapping: TRANSLATE is POSITION, the others keep their
 * name. The skew axis and the size have no tab of their own (null).
 */
object TransformUiTypeMapper {
    fun toTransformUiType(type: TransformType): TransformUiType? = when (type) {
        TransformType.TRANSLATE -> TransformUiType.POSITION
        TransformType.SCALE -> TransformUiType.SCALE
        TransformType.ROTATION -> TransformUiType.ROTATION
        TransformType.SKEW -> TransformUiType.SKEW
        TransformType.ANCHOR -> TransformUiType.ANCHOR
        TransformType.SKEW_AXIS, TransformType.SIZE -> null
    }
}
