/*
 * Suspend callback that passes a ReplaceDynamicMaterialRecord's composition id and the captured
 * layer to the view model's asset updater.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ReplaceDynamicMaterialRecord
import app.timeline2.Layer2

class LayerSelectLambda(
    private val model: EditorViewModel,
    private val layer: Layer2
) : suspend (ReplaceDynamicMaterialRecord) -> Unit {
    override suspend fun invoke(it: ReplaceDynamicMaterialRecord) {
        model.assetUpdater.invoke(
                it.compositionId, layer
        )
    }
}
