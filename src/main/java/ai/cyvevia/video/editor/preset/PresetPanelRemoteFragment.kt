/*
 * Shows one remote preset category in the preset panel. newPresetPanelFragment puts the fps, page
 * index, category id and type, and frame count into the fragment arguments. by viewModels() passes
 * these arguments to the SavedStateHandle of PresetPanelRemoteViewModel as its default state. Once
 * the view exists, the list view is configured, given the adapter and fed each list that dataList
 * emits, and then initPresetList is called.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentPresetPanelRemoteBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import viewbinding.viewBindingOf

@AndroidEntryPoint
class PresetPanelRemoteFragment :
    Hilt_PresetPanelRemoteFragment(R.layout.fragment_preset_panel_remote) {

    companion object {
        const val KEY_CATEGORY_ID = "key_category_id"
        const val KEY_CATEGORY_TYPE = "key_category_type"

        @JvmStatic
        fun newPresetPanelFragment(fps: Float, pageIndex: Int, categoryType: Int, maxFrameCount: Int, categoryId: String): PresetPanelRemoteFragment {
            return PresetPanelRemoteFragment().apply {
                arguments = Bundle().apply {
                    // Only the category id and category type keys have constants; the other keys
                    // are literals, and "key_fps" is the same literal that
                    // PresetPanelImportViewModel.loadPreset reads.
                    putInt("key_preset_page_index", pageIndex)
                    putString("key_category_id", categoryId)
                    putInt("key_category_type", categoryType)
                    putFloat("key_fps", fps)
                    putInt("key_layer_frame_count", maxFrameCount)
                }
            }
        }
    }

    private val binding by viewBindingOf(PresetPanelRemoteBindFunction.BIND_FUNCTION)
    override val listView get() = binding.presetList
    override val pageViewModel: PresetPanelRemoteViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails early: requireArguments throws when there are no arguments, and !! throws when the
        // category id is missing. The value itself is not kept.
        requireArguments().getString(KEY_CATEGORY_ID)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.configPresetListView()
        listView.recyclerView.adapter = adapter
        val dataList = pageViewModel.dataList
        val owner = viewLifecycleOwner
        // Collects the list while the view lifecycle is at least created.
        owner.lifecycleScope.launch {
            // The block is cancelled when the view is destroyed, and each new view starts its own
            // collector, so adapter updates never outlive the view.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                dataList.collect { result ->
                    adapter.refreshData(result)
                }
            }
        }
        pageViewModel.initPresetList()
    }

}
