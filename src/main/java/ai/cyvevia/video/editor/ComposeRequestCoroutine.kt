/*
 * Forwards each content update record to clipSync with the record's composition id and layer guid.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateContentRecord

class ComposeRequestCoroutine(
    private val viewModel: EditorViewModel
) : suspend (UpdateContentRecord) -> Unit {


    override suspend fun invoke(it: UpdateContentRecord) {
        viewModel.clipSync(it.compositionId, it.layerGuid)
    }
}
