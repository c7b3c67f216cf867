package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.PresetPanelFragment
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.editor.timeline.PresetItemUIData
import kotlinx.coroutines.launch

/**
 * The editor's preset panel as EditorFragment drives it (binding.presetPanelView): the
 * PresetPanelFragment in preset_container, hidden as EditorPanelCollector's preset state 1 does
 * (the view model's presetPanelState shows and removes it). The fragment
 * loads its pages and presets through its own view model and takes the editor's callback from
 * its parent (PresetPanelCallbackProvider), so the list, save state, applied mark, events and
 * listener handed here change nothing in it; its loading dialog follows [setLoading].
 */
class PresetPanelView(private val container: FrameLayout) {
    private val editor: EditorFragment get() = FragmentManager.findFragment(container)
    private val panel: PresetPanelFragment?
        get() = editor.childFragmentManager.findFragmentById(R.id.preset_container) as? PresetPanelFragment

    /** GONE hides the panel (a preset was made); it is shown by the view model's presetPanelState (setExportProgress(0)). */
    var visibility: Int
        get() = if (panel?.isHidden == false) View.VISIBLE else View.GONE
        set(value) {
            val fragment = editor
            if (value != View.VISIBLE) fragment.viewLifecycleScope.launch { EditorPanelCollector(this, fragment, 3).emit(1) }
        }

    fun setLoading(loading: Boolean) {
        val dialog = panel?.behaviorLazy ?: return
        if (loading) dialog.value.show() else if (dialog.isInitialized()) dialog.value.dismiss()
    }

    fun submitPresets(presets: List<PresetItemUIData>) = Unit

    fun setSaveState(state: Result<String>?) = Unit

    fun setApplied(applied: Boolean) = Unit

    fun handleEvent(event: Int) = Unit

    fun setupListener(callback: PresetPanelCallbackAdapter) = Unit
}
