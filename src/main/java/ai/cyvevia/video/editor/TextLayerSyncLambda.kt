/*
 * Lets the font loader sync the font for the current text layer's unescaped text when no font path
 * is set. The entity is refreshed without an undo entry only when the loader reports an update.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.StringPropertyValue
import app.timeline2.TextContent
import app.cyvevia.convert.CommonUtils

class TextLayerSyncLambda(private val manager: EditorViewModel) {
    suspend operator fun invoke() {
        val currentLayer = manager.currentLayer ?: return
        val textContent = (currentLayer.content as? TextContent) ?: return
        // Only text layers without a font path are synced
        if (textContent.fontPath.text().isNotEmpty()) return
        val projectRepo = manager.projectEditingRepository
        // The layer id comes from the project repository's selected layer, while the entity id
        // comes from the view model's current layer.
        val layer = projectRepo.selectedLayer() ?: return
        val layerId = layer.guid ?: return
        val decodedText = CommonUtils.unescapeUnicode((textContent.content.value as StringPropertyValue).text)
        val entityId = currentLayer.guid
        val fontLoader = manager.textUseCase.fontLoader
        val updated = fontLoader.syncFont(layerId, entityId, decodedText)
        if (updated) {
            manager.updateEntityParameter(layerId, entityId, enableUndo = false)
        }
    }
}
