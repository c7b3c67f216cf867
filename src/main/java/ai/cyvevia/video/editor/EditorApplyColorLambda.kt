/*
 * Under the editor's processing lock, sets the selected vector layer's color to selectedColor and
 * refreshes that entity. Unless skipUpdate is set, it then pushes a history record holding the old
 * and new colors.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.ColorResolver
import app.editor.history2.UpdateVectorColorRecord
import app.timeline2.VectorContent
import kotlinx.coroutines.sync.withLock

internal class EditorApplyColorLambda(
    private val owner: EditorViewModel,
    private val selectedColor: Int,
    private val skipUpdate: Boolean
) {
    suspend fun invoke() {
        // Edits that take the same lock cannot interleave with reading the old color and writing
        // the new one.
        owner.processingQueue.withLock {
            // Returns without doing anything when no layer is selected or the layer has no
            // VectorContent.
            val clip = owner.selectedLayer.value ?: return
            val vectorContent = clip.content as? VectorContent ?: return

            // Captured before setContentColor so the record keeps the previous color.
            val originalColor = vectorContent.color.toAndroidColor()
            val track = owner.projectEditingRepository.getCurrentComposition() ?: return

            val layerEdit = owner.editorState.trackUseCases.layerEdit
            // A false result ends the call with no refresh and no record.
            if (!layerEdit.setContentColor(track.guid, clip.guid, ColorResolver.toDomainColor(selectedColor))) {
                return
            }

            owner.updateEntityParameter(track.guid, clip.guid, false)
            if (!skipUpdate) {
                val historyManager = owner.effectService
                val record = UpdateVectorColorRecord(
                    track.guid,
                    clip.guid,
                    ColorResolver.toDomainColor(originalColor.toArgb()),
                    ColorResolver.toDomainColor(selectedColor)
                )
                historyManager.pushRecordWithLambdas(record, { ItemUpdateWithoutRefresh(it, owner) }, { ItemUpdateWithoutRefresh(it, owner) })
            }
        }
    }
}
