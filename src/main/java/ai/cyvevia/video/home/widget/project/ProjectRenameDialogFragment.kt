/*
 * Hosts the rename dialog in a DialogFragment: the project id and name are read from the arguments
 * under "p_id" and "p_name" and passed with renameListener to RenameDialog, whose window is then
 * sized to 295dp wide and given a transparent background.
 */
package ai.cyvevia.video.home.widget.project

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.project.rename.RenameDialog

class ProjectRenameDialogFragment : DialogFragment() {
    /**
     * Read once in onCreateDialog, so it must be set before the dialog is created to reach
     * RenameDialog.
     */
    var renameListener: IProjectRename? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments
        // Without arguments the dialog gets null data; with arguments, either string is null when
        // its key is missing.
        val data =
            if (arguments != null) {
                val projectId = arguments.getString("p_id")
                val projectName = arguments.getString("p_name")
                Pair(projectId, projectName)
            } else {
                null
            }
        val context = requireContext()
        return RenameDialog(context, data, renameListener)
            .apply {
                window?.apply {
                    setLayout(dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
    }
}
