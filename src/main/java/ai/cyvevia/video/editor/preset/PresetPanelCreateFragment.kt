package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentCreatePresetBinding
import ai.cyvevia.video.editor.preset.view.LoginEntryView
import ai.cyvevia.video.editor.preset.view.presetlist.PresetHeaderIconAdapter
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView
import androidx.constraintlayout.widget.Group
import app.cyvevia.action.BoundActionFunction
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import clicks.setDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * The list, login views and OK button all come from fragment_create_preset; the page hands its
 * list and login views to the base class through the overrides below.
 */
@AndroidEntryPoint
class PresetPanelCreateFragment :
    Hilt_PresetPanelCreateFragment(R.layout.fragment_create_preset) {

    val binding by viewBinding(FragmentCreatePresetBinding::bind)

    override val listView: PresetListView
        get() = binding.presetListView

    override val pageViewModel: PresetPanelCreateViewModel by viewModels()

    override val mutablePageViewModel: AbstractMutablePresetPageViewModel
        get() = pageViewModel

    override fun onSheetOffset(
        behavior: BottomSheetBehavior<*>,
        offset: Float,
    ) {
        super.onSheetOffset(behavior, offset)

        if (binding.toolbarHolder.isVisible) {
            // offset is the sheet's slide offset: 1 when expanded, 0 at peek height. Example:
            // maxHeight 1200 and peekHeight 400 give 800, so offset 0.5 moves the toolbar by -400
            // and offset 1 leaves it at 0.
            val distance = behavior.maxHeight - behavior.peekHeight
            val distance2 = ((offset - 1) * distance).toFloat()
            binding.toolbarHolder.translationY = distance2
        }
    }

    override fun bindListeners() {
        super.bindListeners()

        // list
        val presetHeaderIconAdapter = PresetHeaderIconAdapter(
            BoundActionFunction(this, 0x18),
            PresetCreateClickListener(this, 0),
        )
        // Reuses the base page's preset adapter and switches off its free limit for this list.
        val presetListAdapter = adapter.apply {
            freeLimitEnabled = false
        }

        // binds the RecyclerView for presets
        binding.presetListView.recyclerView.adapter = ConcatAdapter(
            presetHeaderIconAdapter,
            presetListAdapter,
        )

        // Loading starts only after the combined adapter is attached.
        pageViewModel.initPresetList()
    }

    override val loginGroup: Group? get() = binding.loginGroup

    override val loginEntryView: LoginEntryView get() = binding.loginView

    override fun initView() {
        super.initView()

        binding.loginButton.setOnClickListener { loginEntryView.loginButtonClickListener?.invoke() }
        // One debounced listener on okButton, so taps within 600 ms are dropped; only okButton
        // does anything.
        binding.toolbarHolder.findViewById<android.view.View>(R.id.okButton).setDebouncedClickListener(600L) {
            when (it.id) {
                R.id.okButton -> applySelectedPreset()
            }
        }

        val events = (sharedViewModel.eventFlow
                .map { event -> ImportPresetEvent.isEmptySuccess(event) }).distinctUntilChanged()

        val owner = viewLifecycleOwner
        // Collection follows the view lifecycle, not the fragment's, and restarts from scratch
        // each time the view reaches STARTED.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { dispatch(it) }
            }
        }
    }

    /** The panel's model, which the pages share (the base's [viewModel]). */
    val sharedViewModel: PresetPanelViewModel get() = viewModel

    /** The toolbar's OK: the selected preset is applied, as the panel's confirm does (the create page has no category key). */
    fun applySelectedPreset() {
        viewModel.selectedItem?.let { viewModel.presetPanelCallback.onApplyClick(it, "") }
    }

    /** After a preset was imported the list is loaded again, so it shows the account's presets as they now are. */
    fun dispatch(imported: Boolean) {
        if (imported) pageViewModel.reload()
    }

    companion object {
        /** The decompiled companion reference that PresetCreateClickListener reads; it holds nothing. */
        @JvmField
        val companionHelper: app.video.util.VideoHelper? = null
    }
}
