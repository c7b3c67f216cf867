/*
 * Builds a RewardVideoDialog for VipRecordType.EFFECT and sets its description text from the
 * fragment's description field. The window is made transparent, stretched to the full screen and
 * drawn behind hidden system bars. onDismiss removes the presenter from the lifecycle owner's
 * observers and drops both references.
 */
package ai.cyvevia.video.editor.rewardvideo

import ai.cyvevia.video.editor.viprecord.VipRecordType
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import app.rewardvideo.DialogFullscreenListener
import app.rewardvideo.RewardVideoDialog

class RewardVideoDialogFragment : DialogFragment() {
    private var lifecycleOwner: LifecycleOwner? = null
    private var presenter: RewardVideoDialogPresenter? = null
    private val title: String = ""
    private val description: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = RewardVideoDialog(
            requireContext(),
            requireActivity(),
            VipRecordType.EFFECT,
            title,
            null,
            null
        )
        dialog.binding.descriptionText.setText(description)
        // The transparent background and MATCH_PARENT layout let the dialog's own layout fill the
        // screen. FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's bounds.
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            WindowCompat.setDecorFitsSystemWindows(it, false)
            val ctrl = WindowCompat.getInsetsController(it, it.decorView)
            // Hidden bars reappear only briefly when the user swipes from an edge.
            ctrl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            ctrl.hide(WindowInsetsCompat.Type.systemBars())
            it.decorView.setOnSystemUiVisibilityChangeListener(DialogFullscreenListener(dialog))
        }
        dismiss()

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleanup runs only when both the owner and the presenter are set; if either is null,
        // nothing is removed or cleared.
        lifecycleOwner?.let {
            presenter?.also { presenter ->
                it.lifecycle.removeObserver(presenter)
                lifecycleOwner = null
                this.presenter = null
            }
        }
    }
}
