package textfunction

import ai.cyvevia.video.editor.DownloadFontLambda
import ai.cyvevia.video.editor.EditorViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ai.cyvevia.video.editor.text.view.OnTextFunctionClickListener
import app.effects.ColorItem
import app.font.ui.FontPackageUI

/**
 * The text panel's listener (TabViewFactory 12; one per editor, EditorFragment.trackLazy): the
 * colour wheel opens the colour selector at its colour ([onTextAction]), the absorber starts
 * picking a colour from the preview ([onEditStart]) and the import button opens the font picker
 * ([onEditFinish]); confirm and dismiss close the panel, and the typed text and a colour tapped in
 * the colour row become the selected text layer's. A font tapped in the list is applied to the
 * selected text layer by DownloadFontLambda (downloaded first when it has no file, with its VIP record).
 */
class TextFunctionCallbacks(private val viewModel: EditorViewModel) : OnTextFunctionClickListener {
    var onTextAction: (Any?) -> Unit = {}
    var onEditStart: () -> Unit = {}
    var onEditFinish: () -> Unit = {}

    override fun onColorChanged(color: Int) = onTextAction(color)

    override fun onAbsorbClicked() = onEditStart()

    override fun onImportFontClick() = onEditFinish()

    override fun onConfirm() = viewModel.onPanelConfirm()

    override fun onDismiss() = viewModel.onPanelCancel()

    override fun onTextChanged(newText: String) = viewModel.updateText(newText)

    override fun onFontItemClicked(item: FontPackageUI) {
        viewModel.viewModelScope.launch { DownloadFontLambda(viewModel, item)() }
    }

    override fun onColorItemClicked(item: ColorItem) = viewModel.updateTextColor(item.argb)
}
