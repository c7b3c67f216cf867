package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentPresetPanelBinding
import ai.cyvevia.video.editor.preset.model.PresetPanelHeightInfo
import ai.cyvevia.video.editor.preset.view.PresetTabView
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.content.util.CyveviaUtils
import app.cyvevia.action.IntentExtras
import app.cyvevia.action.LoadingDialog
import app.flow.error.ActionRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.apache.tika.fork.CompositeHelper
import viewbinding.viewBindingOf

/** The pager of the panel, under the name its page callbacks use. */
val FragmentPresetPanelBinding.pager: ViewPager2 get() = viewPager2

/**
 * The preset panel: a bottom sheet whose pager holds the create and import pages and one remote
 * page per preset category; the editor adds it with key_fps, key_layer_frame_count and
 * key_panel_height.
 */
@AndroidEntryPoint
class PresetPanelFragment : Hilt_PresetPanelFragment(R.layout.fragment_preset_panel), PresetPanelContainer {

    companion object {
        /** The decompiled companion reference that the listeners read; it holds nothing. */
        @JvmField
        val tabAdapterFactory: CompositeHelper? = null

        /** The first RecyclerView in a page's view tree (the page itself included). */
        @JvmStatic
        fun findRecyclerView(view: View): RecyclerView? {
            if (view is RecyclerView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findRecyclerView(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }

    val binding by viewBindingOf(FragmentPresetPanelBinder)

    val viewModel: PresetPanelViewModel by viewModels()

    fun viewModel(): PresetPanelViewModel = viewModel

    /** The import progress dialog, made on first use. */
    val behaviorLazy: Lazy<LoadingDialog> = lazy { LoadingDialog(requireContext()) }

    /** The pager's settled page; -1 while it scrolls. */
    val pageIndexFlow = MutableStateFlow(-1)

    /** Opens the playground page; its result (an applied preset) is imported by ActionRouter. */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActionRouter(this, 0).onActivityResult(it)
        }

    var pagerAdapter: PresetPagerAdapter? = null

    private var tabMediator: TabLayoutMediator? = null

    private val slideOffset = MutableStateFlow(0f)

    override val panelStateFlow: Flow<Float> get() = slideOffset

    override val bottomSheetBehavior: BottomSheetBehavior<*>
        get() = BottomSheetBehavior.from(binding.bottomSheet)

    /** The remote category id of the page at [position]; null for the create and import pages. */
    fun getCategoryKey(position: Int): String? =
        when (val tab = pagerAdapter?.presetRepository?.getOrNull(position)) {
            is PresetIdItem -> tab.presetId
            is PresetUgcCategoryItem -> tab.presetId
            else -> null
        }

    override fun getLabel(position: Int): String =
        pagerAdapter?.presetRepository?.getOrNull(position)?.function?.invoke() ?: ""

    override fun setDraggable(draggable: Boolean) {
        bottomSheetBehavior.isDraggable = draggable
    }

    override fun setTabTitle(index: Int, title: String) {
        (binding.tabLayout.getTabAt(index)?.customView as? PresetTabView)?.setText(title)
    }

    override fun setTabSubtitle(index: Int, subtitle: String) {
        binding.tabLayout.getTabAt(index)?.contentDescription = subtitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The editor's heights (key_panel_height): the sheet peeks at the shorter and opens up to the
        // taller, from which the pages place their sign-in entry and toolbar.
        val args = requireArguments()
        (if (CyveviaUtils.isAndroid13OrLater(args)) IntentExtras.getPresetPanelHeightInfo(args) else args.getParcelable("key_panel_height") as PresetPanelHeightInfo?)?.let {
            it as PresetPanelHeightInfo
            bottomSheetBehavior.peekHeight = it.tempHeight
            bottomSheetBehavior.maxHeight = it.height
        }
        binding.close.setOnClickListener(PresetPanelClickListener(this, 0))
        binding.confirm.setOnClickListener(PresetPanelClickListener(this, 1))
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, offset: Float) { slideOffset.value = offset }
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                viewLifecycleOwner.lifecycleScope.launch(block = PresetPageIndexUpdater(state, this@PresetPanelFragment))
            }

            override fun onPageSelected(position: Int) {
                viewLifecycleOwner.lifecycleScope.launch(block = PresetPageScrollSync(position, this@PresetPanelFragment))
            }
        })
        binding.tabLayout.addOnTabSelectedListener(PresetTabSelectionListener(this))
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.presetEventsFlow.collect(PresetImportCollector(this, this@PresetPanelFragment))
        }
        // An import moves the pager to the import tab (PresetPanelViewModel.setCategoryIndex).
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabEventsFlow.collect { binding.pager.currentItem = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.panelState.combine(viewModel.ugcCategories) { state, ugc -> state.first to ugc }.collect { (panel, ugc) ->
                val tabs = ArrayList<PresetTab>(viewModel.presetCategories)
                panel.categories.forEach { tabs.add(PresetIdItem(it.id, it.name)) }
                // The server's UGC categories follow, each listing its own presets (RemotePresetType 1).
                tabs.addAll(ugc)
                viewModel.loadedPresets = tabs
                val adapter = PresetPagerAdapter(this@PresetPanelFragment, tabs)
                pagerAdapter = adapter
                binding.pager.adapter = adapter
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(binding.tabLayout, binding.pager, PresetTabConfigurator(this@PresetPanelFragment, tabs, tabs.size)).also { it.attach() }
            }
        }
    }

    /** The editor's preset callback (its parent's, PresetPanelCallbackProvider), which the pages and buttons call. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.presetPanelCallback = (parentFragment as PresetPanelCallbackProvider).presetPanelCallback
    }

    /** One page per tab: create, import, then the remote categories. */
    class PresetPagerAdapter(private val fragment: Fragment, @JvmField val presetRepository: List<PresetTab>) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount() = presetRepository.size

        override fun createFragment(position: Int): Fragment {
            val args = fragment.arguments
            val fps = args?.getFloat("key_fps") ?: 0f
            val frameCount = args?.getInt("key_layer_frame_count") ?: 0
            fun pageArguments(index: Int, fps: Float, frames: Int) = Bundle().apply {
                putInt("key_preset_page_index", index)
                putFloat("key_fps", fps)
                putInt("key_layer_frame_count", frames)
            }
            return when (val tab = presetRepository[position]) {
                // The own pages read their index and the layer's fps and length as the remote pages do.
                is CreateTab -> PresetPanelCreateFragment().apply { arguments = pageArguments(position, fps, frameCount) }
                is ImportTab -> PresetPanelImportFragment().apply { arguments = pageArguments(position, fps, frameCount) }
                is PresetUgcCategoryItem ->
                    PresetPanelRemoteFragment.newPresetPanelFragment(fps, position, 1, frameCount, tab.presetId ?: "")
                else ->
                    PresetPanelRemoteFragment.newPresetPanelFragment(fps, position, 0, frameCount, (tab as PresetIdItem).presetId)
            }
        }
    }
}
