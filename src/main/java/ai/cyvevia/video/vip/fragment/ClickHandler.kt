package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.album.view.VideoInterceptPopView
import ai.cyvevia.video.album.view.loading.ReplaceLoadingView
import ai.cyvevia.video.editor.cutout.view.CutoutTrackingView
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import ai.cyvevia.video.editor.view.input.CompositionalInputTextView
import ai.cyvevia.video.guide.GuideFragment
import ai.cyvevia.video.shareresults.view.SimpleCodeCardView
import ai.cyvevia.video.vip.purchase.PayListDialog
import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.MaterialDatePicker
import app.dialog.CommonDialog
import kotlinx.coroutines.launch
import labelcolor.FrameLabelColorPopup
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

/**
 * One listener class serves many views. The kind selects the branch, and the target must match the
 * type that branch casts to, or the click throws ClassCastException. Any kind above 13 restores
 * purchases.
 */
class ClickHandler(private val target: Any?, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as DefaultSubscribeFragment).purchaseViewModel.loadVipProducts()
            }
            1 -> {
                (target as UpgradeSVIPFragment).purchaseViewModel.loadVipProducts()
            }
            2 -> {
                (target as PayListDialog).dismiss()
            }
            3 -> {
                (target as CompositionalInputTextView).binding.etInput.setText("")
            }
            4 -> {
                // The date picker's own header-toggle listener; nothing in the program builds this
                // kind, and the toggle is private to the library.
                target as MaterialDatePicker<*>
            }
            5 -> {
                (target as FrameLabelColorPopup).run {
                    isShown = false
                    popupWindowLazy.value.dismiss()
                }
            }
            6 -> {
                // The view's stop button calls its stop callback itself; nothing builds this kind.
                target as CutoutTrackingView
            }
            7 -> {
                // EffectFunctionView has no click action of its own to run; nothing builds this kind.
                target as EffectFunctionView
            }
            8 -> {
                (target as SimpleCodeCardView).onSimpleCodeClickListener?.invoke()
            }
            9 -> {
                with(target as GuideFragment) {
                    // Only a click on the last page navigates; clicks on earlier pages do nothing.
                    if (binding.viewPager.currentItem == pageData.lastIndex) navigateToMain()
                }
            }
            10 -> {
                // The delegate is notified before the dialog is dismissed; with a null delegate
                // the dialog is still dismissed.
                with(target as CommonDialog) {
                    (callback as IOperationDialogCallback?)?.onPositiveClick()
                    dismiss()
                }
            }
            11 -> {
                with(target as VideoInterceptPopView) {
                    paused = false
                    player.stop()
                    binding.run {
                        // Pending stop and resume callbacks are removed after the player stops, so
                        // neither runs later.
                        vvVideo.removeCallbacks(stopRunnable)
                        vvVideo.removeCallbacks(resumeRunnable)
                    }
                    animator?.cancel()
                    // The view has no show/hide animation to run here; its close button reports
                    // CLOSE_CODE, whose callback on the replace page builds this kind.
                }
            }
            12 -> {
                with(target as EffectPackageListPanel) {
                    effectPanelCallback?.hideLoading()
                }
            }
            13 -> {
                with(target as ReplaceLoadingView) {
                    showConfirmDialog()
                }
            }
            else -> {
                (target as VipPurchaseViewModel).restorePurchases()
            }
        }
    }
}
