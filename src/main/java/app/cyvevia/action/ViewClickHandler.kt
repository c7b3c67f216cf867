/*
 * Routes View clicks to one of many targets, with kind picking both how target is cast and what
 * the click does. Most kinds close a dialog, popup, fragment or activity, or call a stored
 * callback. Others open a login sheet, toggle a checkbox or toggle playback. Where a screen closes
 * and a callback also runs, the order differs by kind: kind 0 calls the callback first, while
 * kinds 8 and 15 dismiss first.
 */
package app.cyvevia.action

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.editor.PlaybackToggleLambda
import ai.cyvevia.video.editor.camera.view.CameraListView
import ai.cyvevia.video.editor.interpolation.InterpolationFragmentAction0
import ai.cyvevia.video.editor.main.view.ProjectUnlockMaskView
import ai.cyvevia.video.editor.material.view.BaseCategoryListView
import ai.cyvevia.video.editor.player.view.BasePlayerFragment
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import ai.cyvevia.video.editor.preset.BaseFixedPresetPageFragment
import ai.cyvevia.video.editor.preset.BasePresetPageFragment
import ai.cyvevia.video.editor.preset.view.presetlist.PresetHeaderIconAdapter
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.editor.speed.fragment.LinearSpeedPanelFragment
import ai.cyvevia.video.editor.transform.panel.ScalePanel
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.dialog.CopyrightItemHolder
import ai.cyvevia.video.home.dialog.ExpandCloudSpaceDialog
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.view.DraggablePanelHideAction
import ai.cyvevia.video.login.view.LoginDraggablePanelContainerView
import ai.cyvevia.video.output.OutputLoadingView
import ai.cyvevia.video.qrscan.view.ScanAdapter
import ai.cyvevia.video.settings.WebViewFragment
import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.vip.dialog.PurchaseDetainmentDialogFragment
import ai.cyvevia.video.vip.fragment.BaseSubscribeFragment
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import convert.loadResourceInto
import app.collect.EventReporter
import app.dialog.CommonDialog
import app.editor.popup.DeleteHintPopup
import editorui.OverlayViewHolder
import app.editor.ui.ResolutionSelectionPopup
import app.support.AppUtil
import android.app.Dialog as DispatchDialog

/** Handles clicks for one of several targets, chosen by [kind]. */
class ViewClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Kinds with no branch, such as 5, 7, 9, 16 and 18 to 20, fall to else and cast target to
        // BaseSubscribeFragment.
        when (kind) {
            0 -> (target as OperationDialog).apply {
                // The positive callback runs before dismiss, while the dialog is still showing. A
                // null callback only dismisses.
                callback?.onPositiveClick()
                dismiss()
            }

            1 -> (target as DispatchDialog).dismiss()
            2 -> with(target as OverlayViewHolder) {
                val attachedView = view
                // A null view means it was already removed, so repeated clicks do nothing.
                if (attachedView != null) {
                    // isShowing is cleared before the view is removed from its parent and the
                    // reference dropped.
                    isShowing = false
                    (attachedView.parent as ViewGroup?)?.removeView(attachedView)
                    view = null
                }
            }

            3 -> (target as ProjectUnlockMaskView).onUnlockClickEvent?.invoke()
            4 -> with(target as ResolutionSelectionPopup) {
                isShown = false
                popupWindow.dismiss()
            }

            // cancel, unlike dismiss, also fires the dialog's cancel listener before closing it.
            6 -> (target as Dialog).cancel()
            8 -> (target as DialogRenderLoading).apply {
                dismiss()
                // The cancel callback runs after the dialog is dismissed.
                onCancelCallback()
            }

            10 -> (target as OutputLoadingView).showCancelDialog()
            // Here target is a no-arg function that is invoked directly.
            11 -> (target as (() -> Unit)).invoke()
            12 -> (target as DeleteHintPopup).dismiss()
            // Forwards the clicked view to the adapter's own listener.
            13 -> (target as PresetHeaderIconAdapter).clickListener.onClick(v)
            14 -> AppUtil.openAppSettings(target as Context)
            15 -> (target as CommonDialog).apply {
                // The callback is cast to InterpolationFragmentAction0, and if it is null only the
                // dismiss happens.
                dismiss()
                (callback as InterpolationFragmentAction0?)?.invoke()
            }

            17 -> (target as BaseFixedPresetPageFragment).let {
                // A default LoginParameter is put under "ThirdAuthLoginFragmentKey", and the sheet
                // is shown in the fragment's child manager with tag "login".
                val parameter = LoginParameter()
                val loginFragment = ThirdAuthLoginFragment()
                val bundle = Bundle()
                bundle.putParcelable("ThirdAuthLoginFragmentKey", parameter)
                loginFragment.arguments = bundle
                loginFragment.show(it.childFragmentManager, "login")
                val action = GenLoginAction.Action.SHOW
                // The show event is reported only after the login fragment has been asked to show.
                EventReporter.reportEvent("login_action", null, "", action.value, "custom_action")
            }

            21 -> (target as ExpandCloudSpaceDialog).dismiss()
            22 -> {
                val holder = target as CopyrightItemHolder
                // The new state is the opposite of the current one. An unselected box becomes
                // selected, gets the selected icon, and the callback gets true.
                val isCheckNew = !holder.binding.checkBox.isSelected
                holder.binding.checkBox.apply {
                    isSelected = isCheckNew
                    val checkBoxIcon = if (isCheckNew) {
                        R.drawable.icon_checkbox_selected
                    } else {
                        R.drawable.icon_checkbox_unselect
                    }
                    loadResourceInto(checkBoxIcon)
                }
                // The callback gets the new state only after the icon has changed, and it is
                // skipped if null.
                holder.callback?.invoke(isCheckNew)
            }

            23 -> (target as LoginDraggablePanelContainerView).let {
                // A GONE panel is not animated. Otherwise it moves from 0 down to its own height
                // and runs DraggablePanelHideAction when the animation ends.
                if (it.visibility != View.GONE)
                    it.animateTranslation(
                        endTranslationY = it.height.toFloat(),
                        startTranslationY = 0f,
                        onAnimationEnd = DraggablePanelHideAction(it, 0),
                    )
            }

            // Calls the adapter's item listener if one is set.
            24 -> (target as ScanAdapter).itemListener?.invoke()
            // Going through onBackPressedDispatcher lets any registered back callbacks run before
            // the default back handling.
            25 -> (target as WebViewFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            26 -> (target as ShareProjectResultActivity).finish()
            27 -> (target as TemplateDetailDialog).let {
                // Each click flips playback: a playing player pauses, any other state starts
                // playing.
                if (it.player.isPlaying()) it.player.pause() else it.player.play()
            }

            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            28 -> (target as PurchaseDetainmentDialogFragment).dismissAllowingStateLoss()
            else -> (target as BaseSubscribeFragment).requireActivity().finish()
        }
    }
}
