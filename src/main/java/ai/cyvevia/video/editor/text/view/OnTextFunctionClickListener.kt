package ai.cyvevia.video.editor.text.view

import app.font.ui.FontPackageUI

/**
 * Extends the color callbacks so one listener handles both the color row and the text-editing
 * actions.
 */
interface OnTextFunctionClickListener : ColorSelectionLayout.OnColorSelectionClickListener {
    fun onConfirm()
    fun onTextChanged(newText: String)
    fun onDismiss()
    fun onFontItemClicked(item: FontPackageUI)

    /** A tap in the panel's font list. */
    fun onFontClick(item: FontPackageUI) = onFontItemClicked(item)

    /** The import-font button. */
    fun onImportFontClick()
}
