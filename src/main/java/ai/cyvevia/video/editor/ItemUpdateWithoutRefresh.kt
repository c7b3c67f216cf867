/*
 * Passes the record's composition and layer ids to updateEntityParameter, with false as the third
 * argument.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateVectorColorRecord

fun ItemUpdateWithoutRefresh(item: UpdateVectorColorRecord, viewModel: EditorViewModel) {
    viewModel.updateEntityParameter(item.compositionId, item.layerGuid, false)
}
