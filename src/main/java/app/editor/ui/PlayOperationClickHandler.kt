/*
 * Handles the editor play bar's buttons and owns the popup behind its resolution button.
 * PlayOperationClickHandler keeps its EditorFragment only through a weak reference, so each
 * handler first looks the fragment up and does nothing once it is gone. Most actions then go to
 * the fragment's editorViewModel, some inside viewModelScope coroutines, and several record an
 * EventTracker click. The resolution and label-colour buttons toggle popup delegates held by the
 * fragment through their isShown flags. ResolutionSelectionPopup lists one selectable row per
 * PreviewLevel and creates its PopupWindow lazily.
 */
package app.editor.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.baseaction.GenButtonGird
import ai.cyvevia.video.collect.gen.baseaction.GenButtonNext
import ai.cyvevia.video.collect.gen.baseaction.GenButtonPrevious
import ai.cyvevia.video.collect.gen.baseaction.GenButtonResolution
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.FrameLabelToggleLambda
import ai.cyvevia.video.editor.ToggleGridLambda
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.main.view.OnPlayOperationClickListener
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.view.CanvasGridView
import ai.cyvevia.video.editor.view.FrameLabelColorListView
import ai.cyvevia.video.vip.fragment.ClickHandler
import app.cyvevia.action.ColorPalette
import app.cyvevia.action.ViewClickHandler
import tracking.EventTracker
import app.dispatch.SwitchRunnable
import app.editor.dispatch.SwitchFunction2
import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import ai.cyvevia.video.databinding.DialogResolutionSelectionBinding
import ai.cyvevia.video.editor.PreviewLevel
import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.cyvevia.action.BoundActionFunction
import app.ui.ClickDispatcher

class PlayOperationClickHandler(fragment: EditorFragment) : OnPlayOperationClickListener {

    var gridView: CanvasGridView? = null
    /**
     * A weak reference does not keep the fragment reachable, so every handler below returns early
     * once it has been collected.
     */
    val fragmentRef = WeakReference(fragment)

    override fun onResolutionClick(view: View) {
        val fragment = fragmentRef.get() ?: return
        val popupDelegate = fragment.resolutionPopupLazy.value
        val currentLevel = fragment.editorViewModel.mainUiState.value.previewLevel
        // The button toggles: while the popup is shown, a tap only dismisses it, and isShown is
        // cleared first.
        if (popupDelegate.isShown) {
            popupDelegate.isShown = false
            popupDelegate.popupWindowLazy.value.dismiss()
        } else {
            // The close listener (a tap on the card beside the levels) and the dismiss listener are
            // set again on each show.
            popupDelegate.binding.root.setOnClickListener(ViewClickHandler(popupDelegate, 4))
            popupDelegate.isShown = true
            // The current preview level's row is marked selected before the window appears.
            popupDelegate.selectLevel(currentLevel)
            // With popupWidth at 120 dp, the x offset is -60 + 12 = -48 dp from the anchor's left
            // edge, and the popup drops 8 dp below the anchor.
            popupDelegate.popupWindowLazy.value.showAsDropDown(
                    view,
                    -(popupDelegate.popupWidth / 2) + ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(8),
                    Gravity.BOTTOM
            )
            // Any later dismissal runs the delegate's onDismiss, which clears isShown so the next
            // tap opens the popup again.
            popupDelegate.popupWindowLazy.value.setOnDismissListener(popupDelegate)
            popupDelegate.startTime = System.currentTimeMillis()
        }
        // The click is tracked whether the tap opened or closed the popup.
        EventTracker.track("button_resolution", null, GenButtonResolution.Action.CLICK.value, "base_action")
    }

    fun onPreviousClick() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.setUseSnapping(false)
        fragment.editorViewModel.autoSaveIfEnabled()
        val viewModel = fragment.editorViewModel
        // -1 selects the previous layer, and onNextClick passes 1; the switch runs in
        // viewModelScope, so it can finish after this method has returned and tracked the click.
        viewModel.viewModelScope.launch { viewModel.selectAdjacentLayer(-1) }
        EventTracker.track("button_previous", null, GenButtonPrevious.Action.CLICK.value, "base_action")
    }

    override fun onLabelClick(view: View) {
        val fragment = fragmentRef.get() ?: return
        // Show the frame label guide only the first time
        if (!AppPreferences.getBoolean("key_frame_label_hint", false)) {
            // The flag is stored before anything is shown, so when the activity is missing or
            // finishing, the guide never appears.
            AppPreferences.putBoolean("key_frame_label_hint", true)
            // The guide is the editor's overlay, so a back press removes it too. Finishing
            // activities are skipped.
            val guide = fragment.overlayView
            val activity = fragment.activity
            // Nothing is added when the activity is gone or a guide is already showing.
            if (activity != null && !guide.isShowing) {
                if (!activity.isFinishing) {
                    val decorView = activity.window.decorView as ViewGroup
                    // The view is inflated against decorView for its layout params but not
                    // attached; addView below attaches it.
                    val guideView = activity.layoutInflater.inflate(R.layout.guide_frame_label_layout, decorView, false)
                    guideView.setOnClickListener(ViewClickHandler(guide, 2))
                    // post defers this runnable until after the current call, by which time
                    // guideView has been added to decorView.
                    guideView.post(SwitchRunnable(2, guideView, view))
                    guide.view = guideView
                    // -1 by -1 is MATCH_PARENT in both directions, so the guide covers the whole
                    // window.
                    decorView.addView(guideView, ViewGroup.MarginLayoutParams(-1, -1))
                }
                // isShowing is set even when the activity was finishing and nothing was added.
                guide.isShowing = true
            }
        }
        val viewModel = fragment.editorViewModel
        // The label toggles on every tap, whether or not the guide was shown.
        viewModel.viewModelScope.launch { FrameLabelToggleLambda(viewModel)() }
    }

    override fun onPrevFrameClick() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.autoSaveIfEnabled()
        // true steps to the previous frame and onNextFrameClick passes false, both after any
        // auto-save.
        fragment.editorViewModel.handleFrameNavigation(true)
    }

    override fun onPlayClick() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.togglePlay()
    }

    /** A long press on the label opens the label colours under it. */
    override fun onLabelLongClick() {
        val fragment = fragmentRef.get() ?: return
        val playOperationView = fragment.binding.playOperationView
        // The !! throws if labelContainerId is not found in playOperationView.
        onFrameLabelColorClick(playOperationView.findViewById<View>(playOperationView.labelContainerId)!!)
    }

    override fun onUndoClick() {
        fragmentRef.get()?.editorViewModel?.undo()
    }

    override fun onRedoClick() {
        fragmentRef.get()?.editorViewModel?.redo()
    }

    /**
     * The composition button starts multi-select; confirming the selection
     * (TrackMultiSelectionHandler) groups the layers into a composition.
     */
    override fun onCompositionClick() = onMultiSelectClick()

    fun onFrameLabelColorClick(view: View) {
        val fragment = fragmentRef.get() ?: return
        val popupDelegate = fragment.frameLabelColorPopupLazy.value
        val labelUiState = fragment.editorViewModel.frameLabelState.value
        // Without label state, the palette's default label colour is preselected.
        val selectedColor = labelUiState?.labelColor ?: ColorPalette.getDefaultLabelColor(ColorPalette.INSTANCE)
        // A tap while the popup is open only closes it and returns before any list work.
        if (popupDelegate.isShown) {
            popupDelegate.isShown = false
            popupDelegate.popupWindowLazy.value.dismiss()
            return
        }
        // The triangle and item-click handlers are set again on each show, replacing the previous
        // ones.
        popupDelegate.contentViewLazy.value.findViewById<View>(R.id.ivTriangle)!!
                .setOnClickListener(ClickHandler(popupDelegate, 5))
        val colorListView = popupDelegate.contentViewLazy.value
                .findViewById<FrameLabelColorListView>(R.id.rvColor)!!
        val colorAdapter = colorListView.colorAdapter
        // The selected colour is set before the rows are refilled and announced.
        colorAdapter.selectedColor = selectedColor
        val labelModels = colorListView.models
        val items = colorAdapter.items
        // The list is refilled from labelModels on every open; the old rows are reported removed
        // and the new ones inserted from position 0.
        val oldSize = items.size
        items.clear()
        colorAdapter.notifyItemRangeRemoved(0, oldSize)
        items.addAll(labelModels)
        colorAdapter.notifyItemRangeInserted(0, labelModels.size)
        // A row tap passes its position and colour to SwitchFunction2 kind 16 on the delegate.
        colorListView.onItemClick = { position, color -> SwitchFunction2(popupDelegate, 16)(position, color) }
        popupDelegate.isShown = true
        // Both layout directions drop the popup 8 dp below the anchor with Gravity.END, which
        // lines up the popup's end edge with the anchor's; only left-to-right layouts add an 8 dp
        // x offset.
        if (ContextUtils.isRtl(popupDelegate.context)) {
            popupDelegate.popupWindowLazy.value
                    .showAsDropDown(view, 0, ContextUtils.dpToPx(8), Gravity.END)
        } else {
            val offset = ContextUtils.dpToPx(8)
            popupDelegate.popupWindowLazy.value.showAsDropDown(view, offset, offset, Gravity.END)
        }
        // The dismiss listener is attached after showing, as in onResolutionClick.
        popupDelegate.popupWindowLazy.value.setOnDismissListener(popupDelegate)
    }

    fun onMultiSelectClick() {
        val fragment = fragmentRef.get() ?: return
        // An open camera panel is closed before entering multi-select.
        fragment.editorViewModel.cameraPanelVisible.value = false
        fragment.editorViewModel.switchTrackListMode(TrackListMode.MultiSelect)
    }

    override fun onGridClick() {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel
        // ToggleGridLambda gets the launched coroutine's scope as its argument.
        viewModel.viewModelScope.launch { ToggleGridLambda(viewModel)(this) }
        EventTracker.track("button_gird", null, GenButtonGird.Action.CLICK.value, "base_action")
    }

    override fun onNextFrameClick() {
        val targetFragment: EditorFragment = fragmentRef.get() ?: return
        targetFragment.editorViewModel.autoSaveIfEnabled()
        targetFragment.editorViewModel.handleFrameNavigation(false)
    }

    fun onNextClick() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.setUseSnapping(false)
        fragment.editorViewModel.autoSaveIfEnabled()
        val viewModel = fragment.editorViewModel
        // 1 moves to the next layer; the steps mirror onPreviousClick.
        viewModel.viewModelScope.launch { viewModel.selectAdjacentLayer(1) }
        EventTracker.track("button_next", null, GenButtonNext.Action.CLICK.value, "base_action")
    }

}

/**
 * The play bar's preview-resolution popup (built by TabViewFactory 2): one row per [PreviewLevel]
 * in the card of dialog_resolution_selection. A row tap goes through ClickDispatcher kind 4 to
 * [levelController]; BoundActionFunction 8 builds the window, ViewClickHandler 4 closes it.
 */
class ResolutionSelectionPopup(val activity: Activity) : PopupWindow.OnDismissListener {
    var levelController: Function1<Any?, Any?>? = null
    /**
     * This is set only by selectLevel, and the rows' selected state mirrors it.
     */
    var selectedLevel: PreviewLevel? = null
    /** When a level was last applied (ClickDispatcher's 500 ms debounce). */
    var pendingTime = 0L
    /** When the popup was last shown. */
    var startTime = 0L
    /**
     * PlayOperationClickHandler sets this true just before showing; it turns false on a toggle
     * close or in onDismiss.
     */
    var isShown = false
    /**
     * This is also the base of the -48 dp x offset used when the popup is shown.
     */
    val popupWidth = ContextUtils.dpToPx(120)

    /** The layout has only the preview area, so the binding's four other frames are that area too. */
    val binding: DialogResolutionSelectionBinding = run {
        val root = LayoutInflater.from(activity).inflate(R.layout.dialog_resolution_selection, null) as CardView
        val area = root.findViewById<FrameLayout>(R.id.previewLayout)!!
        DialogResolutionSelectionBinding(root, area, area, area, area, area)
    }

    /**
     * The row container is added to previewLayout in init, and selectLevel walks its children.
     */
    private val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        binding.previewLayout.addView(rows)
        // Rows follow PreviewLevel declaration order, and each row's tag holds its level so
        // selectLevel can match it.
        PreviewLevel.values().forEach { level ->
            rows.addView(TextView(activity).apply {
                text = level.description
                tag = level
                val padding = ContextUtils.dpToPx(12)
                setPadding(padding, padding, padding, padding)
                // Each row's dispatcher carries its own level.
                setOnClickListener(ClickDispatcher(4, this@ResolutionSelectionPopup, level))
            })
        }
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the window must first be read from a single
     * thread.
     */
    val popupWindowLazy: Lazy<PopupWindow> = lazy(LazyThreadSafetyMode.NONE) { BoundActionFunction(this, 8)() as PopupWindow }
    val popupWindow: PopupWindow get() = popupWindowLazy.value

    /** Marks the row of [level] as the selected one. */
    fun selectLevel(level: PreviewLevel) {
        selectedLevel = level
        for (i in 0 until rows.childCount) {
            // Exactly the row whose tag equals level is selected, and every other row is cleared.
            rows.getChildAt(i).isSelected = rows.getChildAt(i).tag == level
        }
    }

    override fun onDismiss() {
        // Clears the toggle state however the window closes, so the next button tap opens the
        // popup instead of closing it.
        isShown = false
    }
}
