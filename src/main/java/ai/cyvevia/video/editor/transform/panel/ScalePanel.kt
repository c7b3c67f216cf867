/*
 * Scale panel that adds a link toggle under the first slider and, when linking applies, scales the
 * other sliders in proportion while one is dragged. Rebuilding the sliders adds a new toggle each
 * time. A click flips its state, publishes that state to the view model's scaleRelatedFlow and
 * sets linkageActive. While the panel is attached it collects that flow to keep the toggle's icon
 * in step. Each value change sends the whole set of axis values to the listener; the first change
 * after a click on a selected toggle also records base values for every slider.
 */
package ai.cyvevia.video.editor.transform.panel

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.slider.SliderView
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import linkage.LinkageView

class ScalePanel(context: Context) : TransformModuleBasePanel(context, TransformUiType.SCALE) {

    companion object {

        /**
         * Position in viewModel.items of the item whose slider gets the link toggle.
         */
        const val DEFAULT_INDEX = 0

    }

    /**
     * Set by a toggle click and cleared by the next onValueChanged, so base values are recorded
     * once per click.
     */
    internal var linkageActive = false

    /**
     * Tag used to find the toggle again, both from the flow collector and from onValueChanged.
     */
    private val linkageTag = "linkage"

    /**
     * Collection job for the link state; attach cancels any old job before starting a new one, and
     * detach cancels it, so at most one runs.
     */
    private var linkageJob: Job? = null

    /**
     * The base class builds the sliders first; the toggle is then anchored to the first item's
     * slider, and nothing is added when that item or its view is missing.
     */
    override fun rebuildSliders() {
        super.rebuildSliders()
        val anchor = viewModel.items.getOrNull(DEFAULT_INDEX) ?: return
        val view = findSliderView(anchor) ?: return
        val linkage = LinkageView(context).apply {
            normalIcon = R.drawable.icon_edit_transform_linkage_normal
            selectedIcon = R.drawable.icon_edit_transform_linkage_selected
        }
        val imageView = AppCompatImageView(context).apply {
            this.tag = "image"
            this.setImageResource(linkage.normalIcon)
        }
        val imageViewParams =
            FrameLayout.LayoutParams(ContextUtils.dpToPx(16), ContextUtils.dpToPx(16)).apply {
                gravity = Gravity.CENTER
            }
        linkage.addView(imageView, imageViewParams)
        setRoundShapeBg(linkage)
        // A click flips the selection and icon on the spot, then publishes the state; the
        // collector sets the same state again when the flow emits.
        linkage.setOnClickListener {
            linkage.isSelected = !linkage.isSelected
            val icon = if (linkage.isSelected) {
                linkage.selectedIcon
            } else {
                linkage.normalIcon
            }
            imageView.setImageResource(icon)
            linkageActive = true
            viewModel.scaleRelatedFlow.value = linkage.isSelected
        }
        // A 24dp square constrained under the slider's end edge, inset 20dp from that edge and
        // pulled up 4dp by a negative top margin.
        val params = ConstraintLayout.LayoutParams(ContextUtils.dpToPx(24), ContextUtils.dpToPx(24))
            .apply {
                topToBottom = view.id
                endToEnd = view.id
                marginEnd = ContextUtils.dpToPx(20)
                topMargin = ContextUtils.dpToPx(-4)
            }
        // The tag is set before the toggle is added, so findViewWithTag can locate it right away.
        linkage.tag = linkageTag
        linkage.layoutParams = params
        sliderContainer.addView(linkage)
    }

    /**
     * Gives the toggle a rounded rectangle with a 6dp corner radius, filled with the shared shape
     * background colour.
     */
    private fun setRoundShapeBg(view: View) {
        val shapeBg = GradientDrawable()
        shapeBg.shape = GradientDrawable.RECTANGLE
        shapeBg.setColor(ColorResolver.getColor(UiWidgetR.color.shape_bg_color))
        val radius = ContextUtils.dpToPxFloat(6)
        shapeBg.cornerRadius = radius
        view.background = shapeBg
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner, the link state is never collected.
        val owner = this.findViewTreeLifecycleOwner() ?: return
        // The link button follows the layer's stored link state (read in setLayerGuid).
        linkageJob?.cancel()
        // flowWithLifecycle collects only while the owner is at least STARTED; the toggle is
        // looked up by tag on each emission because rebuildSliders may replace it.
        linkageJob = viewModel.scaleRelatedFlow.flowWithLifecycle(owner.lifecycle)
            .onEach { related ->
                val linkage = findViewWithTag<LinkageView>(linkageTag) ?: return@onEach
                linkage.isSelected = related
                linkage.findViewWithTag<AppCompatImageView>("image")
                    ?.setImageResource(if (related) linkage.selectedIcon else linkage.normalIcon)
            }
            .launchIn(owner.lifecycleScope)
    }

    /**
     * Stops collection before the view leaves the window, so no job keeps updating the toggle.
     */
    override fun onDetachedFromWindow() {
        linkageJob?.cancel()
        linkageJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Each slider's tag names its axis; a slider without a TransformPanelItem.Type tag is ignored.
     */
    override fun onValueChanged(slider: SliderView, startValue: Float, value: Float) {
        val targetItem = slider.tag as? TransformPanelItem.Type
        targetItem ?: return
        // Runs only for the first change after a click, and records only when the toggle is
        // selected: the dragged slider records its start value, and every other slider records its
        // current content, or 0 when it has none.
        if (linkageActive) {
            linkageActive = false
            val linkage = findViewWithTag<LinkageView>(linkageTag)
            if (linkage != null && linkage.isSelected) {
                val sliderContainer = linkage.parent as ViewGroup
                sliderContainer.children.filterIsInstance<SliderView>().forEach {
                    if (it.tag != targetItem) {
                        viewModel.recordBaseValue(it.tag as TransformPanelItem.Type, it.value?.valueData?.content ?: 0)
                    } else {
                        viewModel.recordBaseValue(targetItem, startValue)
                    }
                }
            }
        }
        val data = arrayListOf(Pair(targetItem, value))
        // The other sliders follow the dragged one only when it belongs to the module's linked pair
        val selected = viewModel.selectedItems
        // A module with no entry in selectedItems is never linked.
        val isLinked =
            if (selected.containsKey(viewModel.module)) {
                selected[viewModel.module]?.first == targetItem || selected[viewModel.module]?.second == targetItem
            } else {
                false
            }
        val sliderContainer = slider.parent as? ViewGroup
        sliderContainer ?: return
        // A slider with no child views produces no batch and no listener call.
        if (slider.childCount <= 0) {
            return
        }
        // Gathers one pair per slider in container order, with the dragged slider carrying the new
        // value.
        val array = ArrayList<Pair<TransformPanelItem.Type, Number>>()
        for (index in 0..sliderContainer.childCount) {
            val child = sliderContainer.getChildAt(index)
            if (child is SliderView) {
                if (child.tag == targetItem) {
                    array.add(Pair(targetItem, value))
                    continue
                }
                val tmp = child.tag as TransformPanelItem.Type
                // A slider with no value is left out of the batch.
                val currentValue = child.value ?: continue
                // Linked sliders scale by the dragged axis's new value divided by its valueMap
                // value. For example, if x moves to 150 with 100 stored and y has 81 stored, the
                // ratio is 1.5 and y becomes 121, since 121.5 is truncated. A missing valueMap
                // entry drops that slider from the batch.
                if (isLinked) {
                    val current = viewModel.valueMap[targetItem] ?: continue
                    val previous = viewModel.valueMap[tmp] ?: continue
                    val ratio = value / current.toFloat()
                    currentValue.valueData.content = (previous.toFloat() * ratio).toInt()
                    child.setValueAndRefresh(currentValue)
                }
                // When not linked, the slider's current content is sent unchanged.
                array.add(Pair(tmp, currentValue.valueData.content))
            }
        }
        // One batch per change reaches the listener under this panel's module.
        listener?.onItemsChanged(module, array)
    }

}
