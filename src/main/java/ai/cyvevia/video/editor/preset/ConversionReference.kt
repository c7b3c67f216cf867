/*
 * Acts as a lazy factory over one fragment: the integer fixed at construction picks which object
 * each call builds or fetches, and any value outside 0 to 2 yields the recycler view.
 */
package ai.cyvevia.video.editor.preset

import androidx.lifecycle.lifecycleScope

import ai.cyvevia.datastore.TaggedFlow

import app.cyvevia.action.LoadingDialog

internal class ConversionReference(
    private val fragment: BaseFixedPresetPageFragment,
    private val receiverType: Int): () -> Any? {

    override fun invoke(): Any? {
        return when (receiverType) {
            0 -> {
                LoadingDialog(fragment.requireContext())
            }

            1 -> {
                // Throws ClassCastException unless the parent fragment is a PresetPanelContainer.
                TaggedFlow((fragment.parentFragment as PresetPanelContainer).panelStateFlow, fragment, 5)
            }

            2 -> {
                fragment.viewLifecycleOwner.lifecycleScope
            }

            else -> {
                fragment.listView.recyclerView
            }
        }
    }
}
