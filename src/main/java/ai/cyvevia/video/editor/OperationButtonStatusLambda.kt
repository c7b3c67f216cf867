/*
 * Returns Invisible only when the layer is neither movable nor resizable and both transform type
 * and editor state are null; otherwise Enable.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.TransformType
import app.blend.ui.EditorState

fun operationButtonStatusLambda(
    isMovable: Boolean,
    isResizable: Boolean,
    transformType: TransformType?,
    operationState: EditorState?,
): OperationButtonStatus {
    if (!isMovable && !isResizable && transformType == null && operationState == null) {
        return OperationButtonStatus.Invisible
    }

    return OperationButtonStatus.Enable
}
