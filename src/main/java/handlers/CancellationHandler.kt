package handlers

import ai.cyvevia.video.editor.EditorViewModel

/** A cancelled editor export (ExportGifAction, kind 4) cancels the engine's encoder session. */
class CancellationHandler(private val viewModel: EditorViewModel, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = viewModel.unityAeController.encoderSession.cancel()
}
