/*
 * Immutable UI state pairing a layer guid with its bounding box model, nullable edit type and
 * anchors, and two display flags.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.monitor.model.BoundingBox

data class LayerBoundingBoxUiState(
        val layerGuid: String,
        val currentEditingType: TransformUiType?,
        val model: BoundingBox,
        val anchors: LayerAnchorPointsUiState?,
        val enableDashPath: Boolean,
        val enable3D: Boolean
)
