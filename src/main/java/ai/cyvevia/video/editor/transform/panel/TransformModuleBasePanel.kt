/*
 * Shows one slider per view model item, stacked top to bottom in a ConstraintLayout, and reports
 * slider activity to a listener. setModel pushes values into sliders found by their position in
 * the view model list, and onValueChanged sends the listener the current value of every slider.
 * Processing callbacks move an update mode between PROCESS, END and SingleUpdateMode, and the
 * listener is told of each change. set3DStatus rebuilds the sliders when the 3D flag changes.
 * Nothing is reported until setupListener has been called.
 */
package ai.cyvevia.video.editor.transform.panel

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.factory.TransformModulePanel
import ai.cyvevia.video.editor.transform.listener.TransformModulePanelListener
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.slider.SliderView
import ai.cyvevia.video.editor.transform.slider.SliderViewStatusChangeListener
import ai.cyvevia.video.editor.utils.AppPreferences
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.transform.PanelItem
import app.transform.ui.TransformParamUiState
import updatemode.SingleUpdateMode
import viewmodel.TransformViewModel

abstract class TransformModuleBasePanel(context: Context, val module: TransformUiType) :
    FrameLayout(context),
    TransformModulePanel,
    SliderViewStatusChangeListener {

    /**
     * Children sit in the same order as viewModel.getSliderViewModelList(); findSliderView depends
     * on this to map an item to a child index.
     */
    protected val sliderContainer = ConstraintLayout(context)

    /**
     * Null until setupListener runs; until then, value and mode changes reach no one.
     */
    var listener: TransformModulePanelListener? = null
        private set
    /**
     * Starts at END, becomes PROCESS when a slider starts processing, and returns to END in onEnd
     * once no ruler is busy.
     */
    private var updateMode: TransformUpdateMode = TransformUpdateMode.Continuous.END

    val viewModel = TransformViewModel(module)

    init {

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Sets 16 dp of padding on every side.
        setPaddingRelative(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))

        sliderContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        addView(sliderContainer)
        // This runs from init, so any subclass override of rebuildSliders or createSliderView runs
        // before that subclass's own properties are initialized.
        rebuildSliders()
    }

    // <editor-fold desc=" TransformModulePanel ">

    override fun setupListener(listener: TransformModulePanelListener) {
        this.listener = listener
    }

    /**
     * Items with no matching slider are skipped; each match gets its value set and is redrawn.
     */
    final override fun setModel(model: TransformParamUiState) {
        viewModel.itemMapper.getItemsFor(model).forEach { item ->
            findSliderView(item)?.let { sliderView ->
                sliderView.setValueAndRefresh(item.value)
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc=" SliderViewStatusChangeListener ">

    override fun onValueChanged(slider: SliderView, oldValue: Float, newValue: Float) {
        val childCount = sliderContainer.childCount
        if (childCount == 0) {
            return
        }

        // The list holds every slider's value, not just the one that moved.
        val items = arrayListOf<Pair<TransformPanelItem.Type, Number>>()
        for (index in 0..childCount) {
            when (val child = sliderContainer.getChildAt(index)) {
                is SliderView -> {
                    // The moved slider is matched by tag and reports newValue; every other slider
                    // reports its stored content, or 0 if it has none.
                    if (child.tag == slider.tag) {
                        items.add(child.tag as TransformPanelItem.Type to newValue)
                    } else {
                        // Example: sliders X (no stored value) and Y moved to 1.5 give [(X, 0),
                        // (Y, 1.5)].
                        items.add(child.tag as TransformPanelItem.Type to (child.value?.valueData?.content ?: 0))
                    }
                }
            }
        }
        listener?.onItemsChanged(module, items)
    }

    final override fun onEnd() {
        // 当所有的 slider 结束后，若尚在 process 模式，切换为 end 模式
        if (sliderContainer.childCount > 0) {
            val isAllFinished = sliderContainer.children.filterIsInstance<SliderView>()
                .none { it.isRulerBusy() }
            // Only PROCESS is turned into END; END and SingleUpdateMode stay as they are.
            if (updateMode == TransformUpdateMode.Continuous.PROCESS && isAllFinished) {
                updateMode = TransformUpdateMode.Continuous.END
                listener?.onUpdateModeChanged(module, updateMode)
            }
        }
    }

    /**
     * Starting to process notifies the listener once, on the switch into PROCESS; stopping always
     * sets SingleUpdateMode and notifies, even when the mode was already SingleUpdateMode.
     */
    final override fun onProcessingChanged(slider: SliderView, processing: Boolean) {
        if (sliderContainer.childCount > 0) {
            if (processing) {
                if (updateMode != TransformUpdateMode.Continuous.PROCESS) {
                    updateMode = TransformUpdateMode.Continuous.PROCESS
                    listener?.onUpdateModeChanged(module, updateMode)
                }
            } else {
                updateMode = SingleUpdateMode
                listener?.onUpdateModeChanged(module, updateMode)
            }
        }
    }

    // </editor-fold>

    protected fun findSliderView(item: PanelItem): SliderView? {
        // Items are matched by equality, and the list index is reused as the child index.
        val itemIdx = viewModel.getSliderViewModelList().indexOfFirst { it == item }
        return sliderContainer.getChildAt(itemIdx) as? SliderView
    }

    /**
     * The tag stores the item type, which onValueChanged casts back to TransformPanelItem.Type.
     */
    open fun createSliderView(model: PanelItem, height: Int, id: Int): SliderView =
        SliderView(context, null).apply {
            this.id = id
            tag = model.type
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setupSliderValue(model.value)
            setupListener(this@TransformModuleBasePanel)
        }

    open fun rebuildSliders() {
        // Old sliders are removed, so their values are replaced by the view model's values.
        sliderContainer.removeAllViews()

        val viewModelList = viewModel.getSliderViewModelList()
        // More than two items use a 38 dp height and an 8 dp gap; otherwise 57 dp and 16 dp are
        // used. Example: three items take 3*38 + 2*8 = 130 dp.
        val sliderHeight =
            if (viewModelList.size > 2) {
                compactSliderHeight
            } else {
                Companion.sliderHeight
            }
        val sliderMargin =
            if (viewModelList.size > 2) {
                compactMargin
            } else {
                Companion.sliderMargin
            }

        viewModelList.forEachIndexed { index, item ->
            val sliderView = createSliderView(item, sliderHeight, 1123460105 + index)
            val sliderLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, sliderHeight).apply {
                // The first slider is pinned to the top; when it is the only one, it is also
                // pinned to the bottom, which centers it vertically.
                if (index == 0) {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    if (viewModelList.size == 1) {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                } else {
                    // The previous child already exists because sliders are added in order in this
                    // loop.
                    topToBottom = sliderContainer.getChildAt(index - 1).id
                    topMargin = sliderMargin
                }
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            sliderView.layoutParams = sliderLayoutParams
            sliderContainer.addView(sliderView)
        }
    }

    override fun set3DStatus(enable3D: Boolean) {
        // Nothing happens if the flag is unchanged or no data source entry is a 3D parameter; in
        // that case enable3D is not stored.
        if (viewModel.enable3D != enable3D && viewModel.dataSource.any { it.is3DParam }) {
            viewModel.enable3D = enable3D
            rebuildSliders()
        }
    }

    override fun setLayerGuid(guid: String) {
        viewModel.layerGuid = guid
        // An empty guid leaves scaleRelatedFlow unchanged; otherwise the per-layer preference is
        // loaded, defaulting to true.
        if (guid.isNotEmpty()) {
            viewModel.scaleRelatedFlow.value = AppPreferences.getBoolean2(guid + "_scale_related", true)
        }
    }

    companion object {
        /**
         * These pixel sizes are computed once, when the companion object is initialized.
         */
        private val compactSliderHeight = dpToPx(38)
        private val sliderHeight = dpToPx(57)
        private val compactMargin = dpToPx(8)
        private val sliderMargin = dpToPx(16)
    }
}
