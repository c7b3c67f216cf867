package app.editor.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.baseaction.GenButtonGird
import ai.cyvevia.video.collect.gen.baseaction.GenButtonNext
import ai.cyvevia.video.collect.gen.baseaction.GenButtonPrevious
import ai.cyvevia.video.collect.gen.baseaction.GenButtonResolution
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.FrameLabelToggleLambda
import ai.cyvevia.video.editor.FrameLabelUiState
import ai.cyvevia.video.editor.MainUiState
import ai.cyvevia.video.editor.ObserverCameraPanelUiState
import ai.cyvevia.video.editor.SelectNextLambda
import ai.cyvevia.video.editor.SelectPreviousLambda
import ai.cyvevia.video.editor.ToggleGridLambda
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.main.view.OnPlayOperationClickListener
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.view.CanvasGridView
import ai.cyvevia.video.editor.view.FrameLabelColorListView
import ai.cyvevia.video.vip.fragment.ClickHandler
import app.cyvevia.action.ColorPalette
import app.cyvevia.action.ViewClickHandler
import app.collect.EventReporter
import app.dispatch.SwitchRunnable
import app.editor.dispatch.SwitchFunction2
import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * The fragment is held weakly so this handler cannot keep it alive. Every handler returns silently
 * once the fragment is gone.
 */
class PlayOperationClickHandler(fragment: EditorFragment) : OnPlayOperationClickListener {

    var gridView: CanvasGridView? = null
    val fragmentRef = WeakReference(fragment)

    override fun onResolutionClick() {
        val fragment = fragmentRef.get() ?: return
        val popupDelegate = fragment.resolutionPopupLazy.value
        val view: View = fragment.binding.playOperationView.resolutionView
        val currentLevel = (fragment.editorViewModel.mainUiState.flow.value as MainUiState).previewLevel
        // The same button toggles the popup, so a second tap dismisses it.
        if (popupDelegate.isShown) {
            popupDelegate.isShown = false
            popupDelegate.popupWindowLazy.value.dismiss()
        } else {
            // The close listener and the dismiss listener are set again on each show.
            popupDelegate.binding.closeButton.setOnClickListener(ViewClickHandler(popupDelegate, 4))
            popupDelegate.isShown = true
            popupDelegate.selectLevel(currentLevel)
            // The popup shifts left by half its width, then right by 12dp. Example: width 300 px
            // and 12dp = 36 px gives an x of -114.
            popupDelegate.popupWindowLazy.value.showAsDropDown(
                    view,
                    -(popupDelegate.popupWidth / 2) + ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(8),
                    Gravity.BOTTOM
            )
            popupDelegate.popupWindowLazy.value.setOnDismissListener(popupDelegate)
            popupDelegate.startTime = System.currentTimeMillis()
        }
        // This is reported on both open and close.
        EventReporter.report("button_resolution", null, GenButtonResolution.Action.CLICK.value, "base_action")
    }

    override fun onPreviousClick() {
        val fragment = fragmentRef.get() ?: return
        // Snapping is disabled and pending edits are autosaved before the selection moves.
        fragment.editorViewModel.setUseSnapping(false)
        fragment.editorViewModel.autoSaveIfEnabled()
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch(block = SelectPreviousLambda(null, viewModel))
        EventReporter.report("button_previous", null, GenButtonPrevious.Action.CLICK.value, "base_action")
    }

    override fun onFrameLabelClick(view: View) {
        val fragment = fragmentRef.get() ?: return
        // Show the frame label guide only the first time
        if (!AppPreferences.getBoolean("key_frame_label_hint", false)) {
            AppPreferences.putBoolean("key_frame_label_hint", true)
            val guide = fragment.frameLabelGuideLazy.value
            val activityRef = guide.activityRef
            // activityRef is read twice, so the inner null check covers the activity being
            // collected between reads. Finishing activities are skipped.
            if (activityRef.get() != null && !guide.isShown) {
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing) {
                    val decorView = activity.window.decorView as ViewGroup
                    val guideView = activity.layoutInflater.inflate(R.layout.guide_frame_label_layout, decorView, false)
                    guideView.setOnClickListener(ViewClickHandler(guide, 2))
                    // A posted runnable runs after this method returns, so it runs after addView
                    // below has attached the guide.
                    guideView.post(SwitchRunnable(2, guideView, view))
                    guide.guideView = guideView
                    // -1 is MATCH_PARENT, so the guide covers the whole window and catches taps
                    // anywhere.
                    decorView.addView(guideView, ViewGroup.MarginLayoutParams(-1, -1))
                }
                // isShown is set even when the activity was finishing and nothing was added.
                guide.isShown = true
            }
        }
        val viewModel = fragment.editorViewModel
        // The label toggle runs on every click, whether or not the guide was shown.
        viewModel.viewModelScope.launch(block = FrameLabelToggleLambda(null, viewModel))
    }

    override fun onPrevFrameClick() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.autoSaveIfEnabled()
        // true steps backwards. The edit is autosaved first so the current frame's changes are
        // kept.
        fragment.editorViewModel.handleFrameNavigation(true)
    }

    override fun onPlayClick() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.togglePlay()
    }

    override fun onFrameLabelColorClick(view: View) {
        val fragment = fragmentRef.get() ?: return
        val popupDelegate = fragment.frameLabelColorPopupLazy.value
        // With no label state, the default label colour is preselected.
        val labelUiState = fragment.editorViewModel.frameLabelState.flow.value as FrameLabelUiState?
        val selectedColor = labelUiState?.color ?: ColorPalette.getDefaultLabelColor(ColorPalette.INSTANCE)
        // A tap while the popup is open only closes it and skips the rebuild below.
        if (popupDelegate.isShown) {
            popupDelegate.isShown = false
            popupDelegate.popupWindowLazy.value.dismiss()
            return
        }
        popupDelegate.contentViewLazy.value.findViewById<View>(R.id.ivTriangle)
                .setOnClickListener(ClickHandler(popupDelegate, 5))
        val colorListView = popupDelegate.contentViewLazy.value
                .findViewById<FrameLabelColorListView>(R.id.rvColor)
        val colorAdapter = colorListView.colorAdapter
        colorAdapter.selectedColor = selectedColor
        val labelModels = colorListView.labelModels
        val items = colorAdapter.items
        // The list is refilled from labelModels on every open, then reported as inserted from
        // position 0.
        items.clear()
        items.addAll(labelModels)
        colorAdapter.notifyItemRangeInserted(0, labelModels.size)
        colorListView.setOnItemClick(SwitchFunction2(popupDelegate, 16))
        popupDelegate.isShown = true
        // In RTL there is no horizontal offset. In LTR the popup shifts 8dp. Both drop 8dp below
        // the anchor, aligned to END.
        if (ContextUtils.isRtl(popupDelegate.context)) {
            popupDelegate.popupWindowLazy.value
                    .showAsDropDown(view, 0, ContextUtils.dpToPx(8), Gravity.END)
        } else {
            val offset = ContextUtils.dpToPx(8)
            popupDelegate.popupWindowLazy.value.showAsDropDown(view, offset, offset, Gravity.END)
        }
        popupDelegate.popupWindowLazy.value.setOnDismissListener(popupDelegate)
    }

    override fun onMultiSelectClick() {
        val fragment = fragmentRef.get() ?: return
        val observerCameraPanelUiState =
                fragment.editorViewModel.previewHelper.cameraPanelState.flow.value as ObserverCameraPanelUiState
        // An open camera panel is closed through its button's own click path before entering
        // multi-select.
        if (observerCameraPanelUiState.showPanel) {
            fragment.binding.cameraPanelButton.performClick()
        }
        fragment.editorViewModel.switchTrackListMode(TrackListMode.MultiSelect)
    }

    override fun onGridClick() {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch(block = ToggleGridLambda(null, viewModel))
        EventReporter.report("button_gird", null, GenButtonGird.Action.CLICK.value, "base_action")
    }

    override fun onNextFrameClick() {
        val targetFragment: EditorFragment = fragmentRef.get() ?: return
        // Edits are autosaved before stepping, matching onPrevFrameClick.
        targetFragment.editorViewModel.autoSaveIfEnabled()
        targetFragment.editorViewModel.handleFrameNavigation(false)
    }

    override fun onNextClick() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.setUseSnapping(false)
        fragment.editorViewModel.autoSaveIfEnabled()
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch(block = SelectNextLambda(null, viewModel))
        EventReporter.report("button_next", null, GenButtonNext.Action.CLICK.value, "base_action")
    }

}
