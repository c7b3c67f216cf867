/*
 * Waits until the editor's ready flow passes its check, then converts the selected layer through
 * the layer media converter. Only when conversion succeeds does it rename the layer and push an
 * UpdateContentRecord, holding the old and new content, into the effect service's history with two
 * callbacks.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.first
import app.editor.history2.UpdateContentRecord

/**
 * 转换所选图层的内容并提交历史记录
 */
class ContentLoader(
    private val viewModel: EditorViewModel,
    private val layerName: String,
    private val items: List<*>
) {

    suspend fun load() {
        val stateFlow = viewModel.editorReadyFlow
        // Suspends until the first ready-flow value that the predicate accepts; first throws
        // NoSuchElementException if the flow completes without such a value.
        stateFlow.first(BooleanStateLambda(2, null))
        val selectedLayerState = viewModel.selectedLayer.value
        // With no selected layer, nothing is converted or recorded.
        selectedLayerState?.let { layer ->
            runCatching {
                val converter = viewModel.editorState.layerMediaConverter.get()
                converter.convertLayerToVideo(
                    layer.guid,
                    layerName,
                    items,
                    viewModel.fps2
                )
            }.getOrNull()?.let { (originalContent, newContent) ->
                viewModel.layerNameUpdater.invoke(layer.guid, layerName)
                val record = UpdateContentRecord(
                    layer.guid,
                    layerName,
                    originalContent,
                    newContent
                )
                val conflictCallback: suspend (UpdateContentRecord) -> Unit = { StringPairHandler(viewModel)(it) }
                val notifyCallback: suspend (UpdateContentRecord) -> Unit = { ComposeRequestCoroutine(viewModel)(it) }
                viewModel.effectService.pushRecordWithLambdas(
                    record,
                    conflictCallback,
                    notifyCallback
                )
            }
        }
    }
}

/** Waits for the first value that [predicate] keeps (ContentLoader waits for the editor to be ready). */
private suspend fun kotlinx.coroutines.flow.Flow<Boolean>.first(predicate: BooleanStateLambda): Boolean = first { predicate.run(it) }
