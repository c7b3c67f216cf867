package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import app.cyvevia.action.DoubleButtonDialog
import com.renbenix.cyvevia.model.domain.Resolution

/** The editor's dialogs that its panels open (PanelStateLambda's export settings). */
class EditorDialogManager(private val fragment: EditorFragment) {

    /**
     * The export settings' custom resolution (offered only for a project of the custom ratio): the
     * export then takes the canvas's own size (EditorHelper.getExportSize), which the dialog names;
     * confirmed, it becomes the project's export resolution.
     */
    fun showCustomResDialog() {
        val context = fragment.requireContext()
        val model = fragment.editorViewModel
        val size = model.customExportSize()
        DoubleButtonDialog(
            context,
            context.getString(R.string.custom_resolution),
            "${size.width}*${size.height}",
            null, null,
            { model.updateResolution(Resolution.CUSTOM) },
            null, null, 0
        ).show()
    }
}
