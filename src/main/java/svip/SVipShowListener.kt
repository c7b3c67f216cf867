/*
 * When the SVIP prompt is shown, fills its subtitle with the feature name and sets its main button
 * to an action listener built from the activity, source page and dialog.
 */
package svip

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.ui.widget.ActionClickListener

class SVipShowListener(private val dialog: SVipPurchasePromptDialog, private val featureName: String, private val activity: FragmentActivity, private val sourcePage: source_page) :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // If the dialog has no context, the subtitle text is set to null.
        dialog.binding.tvSubtitle.text = dialog.context?.getString(R.string.str_svip_feature_available, featureName)
        dialog.setOnMainButtonClick(
            ActionClickListener(
                activity,
                sourcePage,
                dialog,
                4,
            )
        )
    }
}
