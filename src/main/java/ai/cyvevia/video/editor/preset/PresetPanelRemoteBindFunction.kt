/*
 * Builds the remote preset panel's view binding from an inflated root, which must be a
 * ConstraintLayout.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentPresetPanelRemoteBinding
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

class PresetPanelRemoteBindFunction : (View) -> FragmentPresetPanelRemoteBinding {
    override fun invoke(view: View): FragmentPresetPanelRemoteBinding {
        val id = R.id.preset_list_view
        // Searches only the root's descendants; if the list view is missing, it throws with the
        // resource name of the absent id.
        val presetListView = ViewBindings.findChildViewById<PresetListView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        return FragmentPresetPanelRemoteBinding(view as ConstraintLayout, presetListView)
    }
    /**
     * One shared instance, since the function holds no state.
     */
    companion object { @JvmField val BIND_FUNCTION = PresetPanelRemoteBindFunction() }
}
