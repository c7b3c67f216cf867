/*
 * Abstract base for one page of presets, hosted in a parent fragment that must implement
 * PresetPanelContainer. onCreate reads the page index from the arguments and writes the parent's
 * label for that page back into them. onViewCreated adds a slide callback to the parent's bottom
 * sheet, calls onSheetOffset with 0, starts the flow collectors and sets the adapter's bind
 * listener. onDestroyView removes that same callback, using the reference kept in
 * bottomSheetCallback. Subclasses supply listView and pageViewModel.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.view.presetlist.PresetAdapter
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView
import android.os.Bundle
import android.view.View
import androidx.annotation.ContentView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

abstract class BasePresetPageFragment : Fragment {

    /**
     * The view model is scoped to whatever PresetPageFragmentProvider with code 0 returns, and the
     * cast throws if that is not a ViewModelStoreOwner.
     */
    val viewModel: PresetPanelViewModel by viewModels(ownerProducer = { PresetPageFragmentProvider(this, 0)() as ViewModelStoreOwner })


    constructor() : super()

    @ContentView
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    var pageIndex: Int = 0

    abstract val listView: PresetListView
    abstract val pageViewModel: AbstractPresetPageViewModel


    /**
     * This class calls it only through configPresetListView. It replaces the loader's
     * stateListener, which sends loading and failure flags straight to
     * listView.updateLoadingState.
     */
    open fun bindListeners() {
        listView.run {
            pageViewModel.presetLoader.stateListener = { loading: Boolean, hasFailed: Boolean ->
                updateLoadingState(loading, hasFailed)
            }
            retryView.setOnClickListener {
                pageViewModel.onRetry()
            }
        }
        adapter.run {
            // Click handling uses code 1 with PresetItemSelectionHandler, while onViewCreated uses
            // code 0 for the bind listener.
            itemClickListener = PresetItemSelectionHandler(this@BasePresetPageFragment, 1)
            loadMoreCallback = PresetPageFragmentProvider(this@BasePresetPageFragment, 1)
        }
    }

    open fun configPresetListView() = bindListeners()

    open fun setListState(loading: Boolean, hasFailed: Boolean) {
        listView.updateLoadingState(loading, hasFailed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no bundle was set, and getInt gives 0 when the key is absent.
        pageIndex = requireArguments().getInt("key_preset_page_index")
        // The cast throws if there is no parent or the parent is of another type.
        val parentFragment = parentFragment as PresetPanelContainer
        // For example, pageIndex 2 stores getLabel(2) under key_preset_category_id.
        requireArguments().putString(
            "key_preset_category_id", parentFragment.getLabel(pageIndex)
        )
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        val containerFragment = parentFragment as PresetPanelContainer
        val sheetBehavior = containerFragment.bottomSheetBehavior
        // The callback is null if onViewCreated never ran, so there is nothing to remove.
        bottomSheetCallback?.let {
            sheetBehavior.removeBottomSheetCallback(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val containerFragment = parentFragment as PresetPanelContainer
        val sheetBehavior = containerFragment.bottomSheetBehavior
        val sliderCallback = PresetSheetSlideCallback(this@BasePresetPageFragment, sheetBehavior)

        sheetBehavior.addBottomSheetCallback(sliderCallback)

        bottomSheetCallback = sliderCallback

        // This runs the hook once with offset 0, so a subclass can lay out for the current sheet
        // before any slide event arrives.
        onSheetOffset(sheetBehavior, 0f)

        observeData()
        adapter.run {
            itemBindListener = PresetItemSelectionHandler(this@BasePresetPageFragment, 0)
        }
    }

    open fun onSheetOffset(sheetBehavior: BottomSheetBehavior<*>, slideOffset: Float) {}


    /**
     * The callback is set in onViewCreated so that onDestroyView removes the same instance that
     * was added.
     */
    var bottomSheetCallback: PresetSheetSlideCallback? = null

    // Each flow is collected while the view lifecycle is at least CREATED.
    open fun observeData() {
        val dataList = pageViewModel.appliedPresetFlow
        val dataOwner = viewLifecycleOwner
        val minActiveState = Lifecycle.State.CREATED
        dataOwner.lifecycleScope.launch {
            dataOwner.repeatOnLifecycle(minActiveState) {
                // Each collector gets the repeatOnLifecycle scope, this fragment and its own code,
                // here 0, 1 for the abnormal flow and 2 for the category flow.
                dataList.collect(PresetEventCollector(this, this@BasePresetPageFragment, 0))
            }
        }
        val abnormalFlow = pageViewModel.abnormalFlow
        val abnormalOwner = viewLifecycleOwner
        abnormalOwner.lifecycleScope.launch {
            abnormalOwner.repeatOnLifecycle(minActiveState) {
                abnormalFlow.collect(PresetEventCollector(this, this@BasePresetPageFragment, 1))
            }
        }
        // Emits the page's selected index while its category is the current one, else -1 (which
        // clears the selection). For example, categoryIndex 2 on page 2 with item 3 selected gives
        // 3. distinctUntilChanged drops repeats, so the collector runs only on a real change.
        val categoryFlow = combine(
            viewModel.categoryIndexFlow,
            pageViewModel.selectedPresetFlow()
        ) { categoryIndex, selectedPreset ->
            if (categoryIndex == pageIndex) selectedPreset else -1
        }.distinctUntilChanged()
        val categoryOwner = viewLifecycleOwner
        categoryOwner.lifecycleScope.launch {
            categoryOwner.repeatOnLifecycle(minActiveState) {
                categoryFlow.collect(PresetEventCollector(this, this@BasePresetPageFragment, 2))
            }
        }
    }


    /**
     * The adapter is created with the fragment, not its view, so it is kept when the view is
     * destroyed and recreated.
     */
    val adapter = PresetAdapter()

    val loadingState = MutableStateFlow(false)
}
