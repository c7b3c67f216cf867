/*
 * Only compositionId is read from the record; the layer comes from the caller, and both go to the
 * view model's assetUpdater.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ReplaceDynamicMaterialRecord
import layers.ProjectRecord

/**
 * 用记录中的合成id和图层调用assetUpdater
 */
internal suspend fun assetUpdateFromRecord(
    viewModel: EditorViewModel,
    record: ReplaceDynamicMaterialRecord,
    layer: ProjectRecord
) {
    viewModel.assetUpdater.invoke(
        record.compositionId,
        layer
    )
}
