/*
 * Immutable grid UI state: the grid button status, which defaults to Disable, and an optional
 * aspect ratio, which defaults to null.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.AspectRatio

data class GridUiState(
    val gridStatus: OperationButtonStatus = OperationButtonStatus.Disable,
    val showGridByRatio: AspectRatio? = null,
)
