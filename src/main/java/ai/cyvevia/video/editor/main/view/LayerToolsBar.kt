/*
 * Shows the tools for the selected layer as a horizontal RecyclerView that slides up from its
 * bottom edge. setupUiState with a state submits one item per listed tool, each with the badges
 * flagsOf assigns, and slides the bar in. Null slides the bar back down and makes it invisible.
 * Taps reach actionListener through the LayerToolsBarInteraction the adapter holds.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.collect.gen.editpanelaction.GenToolbarPanel
import ai.cyvevia.video.editor.LayerFunctionFlag
import ai.cyvevia.video.editor.LayerFunctionItem
import ai.cyvevia.video.editor.LayerFunctionListUiState
import ai.cyvevia.video.editor.LayerFunctionType
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cyvevia.util.AppUtils.trackToolbarAction

class LayerToolsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Events are forwarded to the listener set later (LayerToolsBarInteraction reads it on
     * each one). They are dropped while none is set.
     */
    var actionListener: OnLayerLayerToolsBarActionListener? = null

    internal val functionListAdapter = LayerFunctionListAdapter(LayerToolsBarInteraction(this))

    init {
        isClickable = true
        setHasFixedSize(true)
        // With no item animator, list changes appear at once.
        itemAnimator = null

        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(LayerFunctionListDecoration())
        // Items may draw beyond the bar's padding and bounds.
        clipChildren = false
        clipToPadding = false
        setAdapter(functionListAdapter)
    }

    fun setupListener(listener: OnLayerLayerToolsBarActionListener?) {
        actionListener = listener
    }

    /**
     * 设置UI状态
     */
    fun setupUiState(uiState: LayerFunctionListUiState?) {
        fun show() {
            if (uiState == null) return

            // When CUT_OUT is in the list, a CUTOUT show event is tracked once per show, before
            // the animation starts.
            uiState.functionList.find { it == LayerFunctionType.CUT_OUT }?.let {
                trackToolbarAction(
                    GenToolbarPanel.SubElementId.CUTOUT,
                    GenToolbarPanel.Source.MATERIALS,
                    GenToolbarPanel.Action.SHOW
                )
            }
            visibility = View.VISIBLE
            // The bar starts one full height below rest and slides up to 0. height is the last
            // layout's value, so before the first layout it is 0 and there is no slide.
            translationY = height.toFloat()
            animate()
                .translationYBy(-height.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(100)
                .withStartAction {
                    // The list is submitted when the animation starts. After the diff is applied,
                    // a posted task recomputes the decorations and scrolls back to the first item.
                    functionListAdapter.submitList(uiState.functionList.map { LayerFunctionItem(flagsOf(uiState, it), it) }) {
                        post {
                            invalidateItemDecorations()
                            scrollToPosition(0)
                        }
                    }
                }
                .start()
        }

        // Moves down by the current height from wherever the bar is, then becomes INVISIBLE, which
        // keeps its layout space; the submitted list stays in place.
        fun hide() {
            animate()
                .translationYBy(height.toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setDuration(100)
                .withEndAction {
                    visibility = View.INVISIBLE
                }
                .start()
        }
        if (uiState != null) show() else hide()
    }

    /**
     * The badges of one tool: EDIT is coming soon on PARTICLE layers, CUT_OUT is for VIP members
     * and ADD_FRAME for SVIP members; every other tool has none.
     */
    private fun flagsOf(uiState: LayerFunctionListUiState, type: LayerFunctionType): ArrayList<LayerFunctionFlag> {
        val flags = ArrayList<LayerFunctionFlag>()
        if (uiState.layer.type == com.renbenix.cyvevia.model.domain.LayerType.PARTICLE && type == LayerFunctionType.EDIT) {
            flags.add(LayerFunctionFlag.COMING_SOON)
        }
        if (type == LayerFunctionType.CUT_OUT) flags.add(LayerFunctionFlag.VIP)
        if (type == LayerFunctionType.ADD_FRAME) flags.add(LayerFunctionFlag.SVIP)
        return flags
    }
}
