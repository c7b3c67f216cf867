package callbacks

import ai.cyvevia.video.editor.EditorViewModel

/** The encoder's progress of an editor export (ExportGifAction, kind 6): the view model shows it. */
class EncoderCallback(private val viewModel: EditorViewModel, private val kind: Int) : (Int) -> Unit {
    override fun invoke(progress: Int) = viewModel.updateExportProgress(progress)
}
