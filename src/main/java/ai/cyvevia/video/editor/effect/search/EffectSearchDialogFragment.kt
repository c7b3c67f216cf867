/*
 * Shows a full-height bottom sheet for searching effect packages by keyword, listing results and
 * past searches, and applying a picked package to the layer being edited. Typed text goes through
 * a callbackFlow into EffectSearchViewModel.search, whose searchState and searchHistory are
 * collected into the two lists while the view is at least STARTED. EditorViewModel is shared with
 * the parent fragment, so the sheet must be shown as a child of a fragment. Picking a package
 * applies it, saves its name to the history and dismisses the sheet.
 */
package ai.cyvevia.video.editor.effect.search

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogEffectSearchFragmentBinding
import ai.cyvevia.video.editor.EditorActionCallback
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.applyEffectPackage
import ai.cyvevia.video.editor.utils.launchDelayedOnMain
import app.cyvevia.action.ColorPalette
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import com.renbenix.cyvevia.util.extensions.ViewUtils.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import ai.cyvevia.video.editor.effect.search.view.SearchHistoryRecyclerView
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import kotlinx.coroutines.flow.callbackFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewbinding.viewBinding

@AndroidEntryPoint
class EffectSearchDialogFragment :
    Hilt_EffectSearchDialogFragment(R.layout.dialog_effect_search_fragment) {

    internal val binding by viewBinding(DialogEffectSearchFragmentBinding::bind)

    private val effectSearchViewModel: EffectSearchViewModel by viewModels()
    /**
     * Scoped to the parent fragment so the sheet reads and changes the same editor state;
     * requireParentFragment throws IllegalStateException when the sheet has no parent fragment.
     */
    private val editorViewModel: EditorViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var editorActionCallback: EditorActionCallback

    // The binding holds the two lists as plain views.
    private val packageList get() = binding.fbvPackageKeywords as EffectsPackageListView
    /**
     * Both casts throw ClassCastException if the layout puts other view types behind these
     * bindings.
     */
    private val historyList get() = binding.fbvSearchHistory as SearchHistoryRecyclerView

    override fun getTheme(): Int = R.style.BottomSheetDialog_NonFloating

    /**
     * The keyboard is hidden first, and dismissal is scheduled 200 ms later through
     * launchDelayedOnMain on the root view.
     */
    fun hideInput() {
        binding.etInput.hideKeyboard()
        launchDelayedOnMain(binding.root, 200L) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Found effects are checked against the layer being edited.
        effectSearchViewModel.layerType = editorViewModel.currentLayer?.type

        // Access the BottomSheetBehavior and customize it
        val parent = view.parent as View
        // BottomSheetBehavior.from throws IllegalArgumentException unless the parent carries a
        // bottom sheet behavior inside a CoordinatorLayout.
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        val peekHeight = requireContext().getScreenSize().height
        // With the peek height set to the whole screen height and dragging turned off, the sheet
        // opens fully and cannot be swiped down to close.
        bottomSheetBehavior.peekHeight = peekHeight
        bottomSheetBehavior.isDraggable = false

        val roundedCornerDrawable = GradientDrawable().apply {
            val roundedCornerSize = dpToPxFloat(22)

            setColor(ColorPalette.resolveColor(ColorPalette.plainWhite)) // Set background color
            // The eight values are x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so only the top corners are rounded by 22 dp.
            cornerRadii = floatArrayOf(
                // Top left
                roundedCornerSize, roundedCornerSize,

                // Top right
                roundedCornerSize, roundedCornerSize,

                0f, 0f,  // Bottom right radius
                0f, 0f   // Bottom left radius
            )
        }

        binding.flSearchContent.background = roundedCornerDrawable

        // When there is no dialog, none of the window setup runs, and neither does the delayed
        // focus and keyboard request.
        dialog?.window?.let { window ->
            // Remove default dialog dimming
            window.setDimAmount(0f)
            val windowInsetsController =
                WindowCompat.getInsetsController(window, window.decorView)
            // Configure the behavior of the hidden system bars
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // The status bar stays hidden, and a swipe shows it only for a moment.
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            // Focus the input and bring up the keyboard once the sheet is shown
            launchDelayedOnMain(binding.etInput, 100L) {
                // The keyboard is requested through a controller tied to the input view 100 ms
                // after setup, once the input has focus.
                binding.etInput.requestFocus()
                WindowCompat.getInsetsController(window, binding.etInput)
                    .show(WindowInsetsCompat.Type.ime())
            }
        }

        // Text is trimmed and lowercased, so "  Fire " searches "fire"; blank input does nothing,
        // and the keyboard is left open.
        val searchClickListener = View.OnClickListener {
            val keyword = binding.etInput.text?.toString()?.trim()?.lowercase()
            if (!keyword.isNullOrEmpty()) {
                binding.etInput.hideKeyboard()
                effectSearchViewModel.search(keyword)
            }
        }

        binding.ivSearch.setOnClickListener(searchClickListener)
        binding.tvSearch.setOnClickListener(searchClickListener)
        // A non-empty input is cleared, which fires the text watcher and searches the empty
        // string; an already empty input closes the sheet.
        binding.ivClear.setOnClickListener {
            if (binding.etInput.text.isNullOrEmpty().not()) {
                binding.etInput.text = null
                binding.etInput.requestFocus()
            } else {
                dismiss()
            }
        }

        // setText also fires the text watcher, so while the view is STARTED the collector below
        // calls search a second time with the trimmed, lowercased text.
        historyList.onSearchHistoryClicked = { keyword ->
            binding.etInput.hideKeyboard()
            binding.etInput.setText(keyword)
            effectSearchViewModel.search(keyword)
            // A history entry used again moves to the top of the history.
            effectSearchViewModel.viewModelScope.launch { SaveSearchKeyLambda(effectSearchViewModel, keyword)(this) }
        }

        packageList.onPackageClickListener = { effectPackage ->
            editorViewModel.applyEffectPackage(effectPackage)
            // The picked package's name goes into the search history, in the editor's scope: the
            // sheet closes at once, and its own view model's scope ends with it, mid-save.
            editorViewModel.viewModelScope.launch { SaveSearchKeyLambda(effectSearchViewModel, effectPackage.localeName())(this) }
            dismiss()
        }

        // Only scroll-state changes matter: any drag or fling of the results hides the keyboard.
        packageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.etInput.hideKeyboard()
                }
            }
        })

        // Text typed into the input, with the clear icon following whether there is any
        val inputTextFlow = callbackFlow {
            // The watcher is added when collection starts and removed by awaitClose when it is
            // cancelled, so each STARTED period adds a fresh watcher. The text already in the
            // input is not sent when collection restarts.
            val watcher = binding.etInput.doAfterTextChanged { text ->
                trySend(text?.toString().orEmpty())
            }
            awaitClose { binding.etInput.removeTextChangedListener(watcher) }
        }.onEach { text -> binding.ivClear.isVisible = text.isNotEmpty() }
            .distinctUntilChanged()

        val inputOwner = viewLifecycleOwner
        // Runs only while the view is at least STARTED and stops for good when the view is
        // destroyed. onEach comes before distinctUntilChanged, so the clear icon follows every
        // edit, while search runs only when the text differs from the previous value. Unlike the
        // click listener, empty text is passed to search.
        inputOwner.lifecycleScope.launch {
            inputOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                inputTextFlow.collect { text ->
                    effectSearchViewModel.search(text.trim().lowercase())
                }
            }
        }

        val searchStateOwner = viewLifecycleOwner
        searchStateOwner.lifecycleScope.launch {
            searchStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted result list replaces what the package list shows.
                effectSearchViewModel.searchState.collect { result ->
                    packageList.adapter.submitList(result)
                }
            }
        }

        val historyOwner = viewLifecycleOwner
        historyOwner.lifecycleScope.launch {
            historyOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The cast does not check the elements; each one is read as a String only where
                // the adapter uses it.
                effectSearchViewModel.searchHistory.collect { historyItemList ->
                    @Suppress("UNCHECKED_CAST")
                    historyList.adapter.submitList(historyItemList as List<String>?)
                }
            }
        }
    }
}
