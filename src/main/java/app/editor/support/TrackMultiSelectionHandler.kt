/*
 * Handles the confirm and cancel buttons of the track multi-selection bar by reading the editor's
 * current track list mode and acting on it. Both callbacks reach the editor through a weak
 * reference, auto-save if enabled, and then branch on the mode. Cancel returns to Normal mode;
 * confirm launches a composition job or a GIF export in the view model's coroutine scope. The
 * layout field is cleared by ViewAnimatorListener (kind 1) once the bar has been removed from its
 * parent.
 */
package app.editor.support

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.CreateCompositionLambda
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.ExportGifAction
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.composition.CreateCompositionHintCallback
import ai.cyvevia.video.editor.composition.view.TrackMultiSelectionOperatorLayout
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import android.animation.ObjectAnimator
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import appcontext.AppContextProvider
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * 责任：处理轨道多选操作栏的确认/取消回调，根据当前模式启动对应的后台任务。
 */
class TrackMultiSelectionHandler(
    fragment: EditorFragment,
) : TrackMultiSelectionOperatorLayout.OnTrackMultiSelectinContract {

    /**
     * Weak, so the handler does not hold the fragment alive; once it is collected, every callback
     * returns without doing anything.
     */
    private val fragRef = WeakReference(fragment)

    /** The editor, under the name the track list mode's bar (TrackListModeLambda) reads it by. */
    val fragmentRef: WeakReference<EditorFragment> get() = fragRef

    var layout: TrackMultiSelectionOperatorLayout? = null

    var animator: ObjectAnimator? = null

    override fun onCancel() {
        val fragment = fragRef.get() ?: return
        // The mode is read before auto-save and the mode switch, so the branch uses the mode that
        // was current when the button was pressed.
        val mode = fragment.editorViewModel.trackListMode.value
        fragment.editorViewModel.autoSaveIfEnabled()
        when (mode) {
            TrackListMode.PresetRestrictiveSelect -> {
                // Preset mode also resets export progress to 0.
                fragment.editorViewModel.switchTrackListMode(TrackListMode.Normal)
                fragment.editorViewModel.updateExportProgress(0)
            }

            else -> {
                fragment.editorViewModel.switchTrackListMode(TrackListMode.Normal)
            }
        }
    }

    override fun onConfirm() {
        val fragment = fragRef.get() ?: return
        val mode = fragment.editorViewModel.trackListMode.value
        fragment.editorViewModel.autoSaveIfEnabled()
        // Only MultiSelect and PresetRestrictiveSelect do work here; other modes only auto-save.
        when (mode) {
            TrackListMode.MultiSelect -> {
                val model = fragment.editorViewModel
                // The composition job is launched before the hint check, so it runs whether or not
                // the dialog appears.
                model.viewModelScope.launch { CreateCompositionLambda(model).run() }
                // Defaults to true, so the hint shows unless the preference has been stored as
                // false.
                if (!AppPreferences.getBoolean("key_show_create_composition_hint", true)) return
                SingleOperationDialogFragment().apply {
                    arguments = bundleOf(
                        "p_dialog_info" to DialogInfo2(
                            ContextUtils.getLocalizedString(R.string.str_open_pre_render, AppContextProvider.current()),
                            ContextUtils.getLocalizedString(R.string.str_open_pre_render_hint, AppContextProvider.current()),
                            positiveText = ContextUtils.getLocalizedString(R.string.str_known, AppContextProvider.current()),
                        )
                    )
                    callback = CreateCompositionHintCallback()
                }.run {
                    val presenter = DialogFragmentPresenter(fragment.requireActivity())
                    // The presenter observes the fragment's lifecycle before the dialog is shown
                    // under the tag "createComposition".
                    fragment.lifecycle.addObserver(presenter)
                    presenter.showDialog(this, "createComposition")
                }
            }

            TrackListMode.PresetRestrictiveSelect -> {
                val model = fragment.editorViewModel
                // Without an adjust layer no GIF export starts, although the auto-save above has
                // already run.
                val layer = model.findAdjustLayer() ?: return
                model.viewModelScope.launch { ExportGifAction(model, layer)() }
            }

            else -> {
                // 暂无处理
            }
        }
    }
}
