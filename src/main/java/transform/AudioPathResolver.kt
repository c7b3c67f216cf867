package transform

import ai.cyvevia.video.editor.TransformUiType
import com.renbenix.cyvevia.model.domain.TransformType

/**
 * The transform types that one transform tab of the editor edits, for the curve checks and pastes
 * that run over each of them (CurveApplyValidator, CurveClipboardPaster). Each tab is its domain
 * type (position is the translation, as SelectTransformAction maps it); the skew tab also carries
 * the skew's axis.
 */
object AudioPathResolver {
    @JvmStatic
    fun transformTypes(uiType: TransformUiType): List<TransformType> = when (uiType) {
        TransformUiType.POSITION -> listOf(TransformType.TRANSLATE)
        TransformUiType.SCALE -> listOf(TransformType.SCALE)
        TransformUiType.ROTATION -> listOf(TransformType.ROTATION)
        TransformUiType.SKEW -> listOf(TransformType.SKEW, TransformType.SKEW_AXIS)
        TransformUiType.ANCHOR -> listOf(TransformType.ANCHOR)
    }
}
