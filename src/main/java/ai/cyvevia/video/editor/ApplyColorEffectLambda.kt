/*
 * Recolors the selected text layer with the color at colorIndex while holding the view model's
 * processingQueue lock, which the finally block releases. After a successful media update it
 * refreshes the layer's entity parameters. When notify is false it also pushes an undo record
 * holding the old and new colors.
 */
package ai.cyvevia.video.editor

import app.timeline2.TextContent
import kotlinx.coroutines.CoroutineScope
import app.editor.history2.UpdateTextColorRecord
import app.cyvevia.convert.ColorResolver.toDomainColor

class ApplyColorEffectLambda(
    private val model: EditorViewModel,
    private val colorIndex: Int,
    private val notify: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mutex = model.processingQueue
        mutex.lock()
        try {
            // Every early return below still runs the finally block, so the lock is released.
            val layer = model.selectedLayer.value ?: return
            val content = layer.content
            if (content !is TextContent) return
            // The old color is read before the update so the history record can hold both colors.
            val color = content.characterColor.toAndroidColor()
            val composition = model.projectEditingRepository.getCurrentComposition() ?: return
            val applied = model.editorState.trackUseCases.mediaHandler.updateLayerColor(
                compositionId = composition.guid,
                layerId = layer.guid,
                color = toDomainColor(colorIndex)
            ) == true
            // Anything but true from updateLayerColor, including null, stops here with no entity
            // refresh and no history record.
            if (!applied) return

            model.updateEntityParameter(
                compositionId = composition.guid,
                layerGuid = layer.guid,
                alignState = false
            )

            // Only calls with notify false record history; the record is pushed with two lambdas
            // built on StateForwarder and ForwardStateLambda.
            if (!notify) {
                model.historyManager.pushRecordWithLambdas(
                    UpdateTextColorRecord(
                        compositionId = composition.guid,
                        layerGuid = layer.guid,
                        color = toDomainColor(color),
                        updatedColor = toDomainColor(colorIndex)
                    ),
                    { StateForwarder(model).forward(it) },
                    { ForwardStateLambda(model)(it) }
                )
            }
        } finally {
            mutex.unlock()
        }
    }

}
