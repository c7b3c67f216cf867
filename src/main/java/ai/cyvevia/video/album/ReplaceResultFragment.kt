/*
 * Shows a fixed-width common dialog with a transparent background, built from a list of dialog
 * info items in the fragment arguments, and tells the dismiss callback when it closes. The replace
 * page's slots, layers and pre-render state are only stored through the update methods; the dialog
 * here does not read them.
 */
package ai.cyvevia.video.album

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.ContextUtils
import compat.SerializableCompat
import app.dialog.CommonDialog
import app.cyvevia.action.IntentExtras
import ai.cyvevia.video.album.model.PreRenderState
import app.replace.ReplaceItem
import app.replace.ReplaceResourceUI

class ReplaceResultFragment : DialogFragment() {
    var dismissCallback: IOperationDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are read through the typed API when the compat check allows it, else under
        // "p_dialog_info"; a missing bundle or value gives an empty list.
        val dialogInfo = arguments?.let {
            if (SerializableCompat.useTypedApi(it)) {
                IntentExtras.getDialogInfo(it)
            } else {
                it.getSerializable("p_dialog_info")
            }
        } as List<DialogInfoItem>? ?: listOf()

        val dialog = CommonDialog(requireContext(), dialogInfo)
        dialog.window?.apply {
            // 295 dp wide, as tall as its content.
            setLayout(ContextUtils.dpToPx(295), WindowManager.LayoutParams.WRAP_CONTENT)

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCanceledOnTouchOutside(false)
        // The dialog gets the callback set at creation time; onDismiss below reads the field
        // again, so a callback set later is still told of the dismissal.
        dialog.delegate = dismissCallback
        return dialog
    }

    /** The slots, layer groups and pre-render state the replace page last handed over. */
    var resources: List<ReplaceResourceUI> = emptyList()
        private set
    var layers: List<ReplaceItem> = emptyList()
        private set
    var preRenderState: PreRenderState = PreRenderState.OFF
        private set
    /** Whether the last [updateData] asked for the clips to follow the slots. */
    var clipSyncPending = false
        private set

    fun setOnDismissCallback(callback: IOperationDialogCallback?) {
        dismissCallback = callback
    }

    /**
     * doClipSync defaults to true, so a plain updateData call marks clip sync as pending.
     */
    fun updateData(list: List<ReplaceResourceUI>, doClipSync: Boolean = true) {
        resources = list
        clipSyncPending = doClipSync
    }

    fun updateLayers(list: List<ReplaceItem>) {
        layers = list
    }

    fun updatePreRenderState(state: PreRenderState) {
        preRenderState = state
    }

    companion object {
        /** The results sheet of the project [projectId] (its "project_id" argument). */
        @JvmStatic
        fun createInstance(projectId: String): ReplaceResultFragment =
            ReplaceResultFragment().apply { arguments = Bundle().apply { putString("project_id", projectId) } }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDismiss()
    }
}
