package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R

import android.view.View

import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

import app.cyvevia.action.DoubleButtonDialog
import app.editor.popup.DeleteButtonPopup
import app.editor.timeline.PresetItemUIData

/**
 * Handles the delete button on a preset item by asking for confirmation first.
 */
internal class PresetDeleteClickListener(
    private val fragment: BaseFixedPresetPageFragment,
    private val dialog: DeleteButtonPopup,
    private val item: PresetItemUIData): View.OnClickListener {
    override fun onClick(v: View?) {
        val id = item.id
        val context = fragment.requireContext()
        // Only the positive button triggers deletion. It passes the item id and the popup on, so
        // PresetDeleteConfirmAction removes the preset and then dismisses the popup.
        DoubleButtonDialog(
            context,
            getStringRes(R.string.project_list_project_delete_prompt, context),
            getStringRes(R.string.project_list_project_delete_description, context),
            getStringRes(R.string.project_list_project_delete, context),
            null,
            PresetDeleteConfirmAction(fragment, id, dialog),
            null,
            null,
            0
        ).show()
    }
}
