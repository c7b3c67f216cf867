package uitransform

import ai.cyvevia.video.editor.TransformUiType
import com.renbenix.cyvevia.model.domain.TransformType

/**
 * The transform properties a transform panel tab edits: position is the translate, and skew edits
 * the skew and its axis.
 */
fun TransformUiType.toTransformTypes(): List<TransformType> = when (this) {
    TransformUiType.POSITION -> listOf(TransformType.TRANSLATE)
    TransformUiType.SCALE -> listOf(TransformType.SCALE)
    TransformUiType.ROTATION -> listOf(TransformType.ROTATION)
    TransformUiType.SKEW -> listOf(TransformType.SKEW, TransformType.SKEW_AXIS)
    TransformUiType.ANCHOR -> listOf(TransformType.ANCHOR)
}
