/*
 * Shows the soft keyboard on the redeem dialog's code field after a 150 ms delay, but only if the
 * dialog's view is still started and its window exists by then.
 */
package ai.cyvevia.video.settings.redeem

import ai.cyvevia.video.editor.utils.lifecycleIsStarted
import com.renbenix.cyvevia.util.extensions.ViewUtils.showKeyboard
import kotlinx.coroutines.delay

class DialogWindowUpdater(private val redeemDialog: RedeemCodeDialog)   {
    suspend operator fun invoke() {
        delay(150L)
        val view = redeemDialog.view
        val dialogWindow = redeemDialog.dialog?.window
        if (view != null && view.lifecycleIsStarted && dialogWindow != null) {
            redeemDialog.itemView.redeemCodeInput.showKeyboard(dialogWindow)
        }
    }
}
