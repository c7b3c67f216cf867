/*
 * Builds the blend panel inside the base keyframe editing view: category tabs, a horizontal mode
 * list backed by BlendModeAdapter, an opacity seek bar with a label, reset, keyframe and curve
 * buttons, and a curve editor. State comes in through three setters. setLayerData stores the layer
 * state that supplies the selected mode id and the playing flag. setPanelData rebuilds tabs and
 * modes. updateKeyframe pushes opacity, keyframe and curve state into the controls. User input
 * leaves through listener objects and the PanelOperation from setPanelOperation, whose calls are
 * skipped while it is null. onShow and onDismiss bracket each visit with analytics events and a
 * page-cost report.
 */
package ai.cyvevia.video.editor.blend.view

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenBlendPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData
import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel.SubPage
import ai.cyvevia.video.databinding.MixModePanelLayoutBinding
import ai.cyvevia.video.editor.LayerBlendUiState as LayerPanelState
import ai.cyvevia.video.editor.blend.adapter.BlendModeAdapter
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import ai.cyvevia.video.initialize.widget.CenterLinearLayoutManager
import analytics.Analytics
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import model.BlendModeItem as BlendCategory
import blendmode.BlendItem as BlendModeItem
import panel.SeekBarChangeHandler as AlphaSeekBarListener
import panel.BlendPanelTabListener as CategoryTabListener
import panel.BlendPanelCurveListener as CurveEditorListener
import panel.BlendPanelHandler as ModeSelectedListener
import blendpanel.PanelClickListener
import android.graphics.PointF
import com.google.android.material.tabs.TabLayout
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import kotlin.collections.getOrNull
import app.editor.model.LayerUI
import app.blend.ui.BlendModesSuccess as BlendModesLoaded
import app.blend.ui.EditorState as BlendPanelState
import app.blend.ui.BlendModeParamUiState as KeyframeState
import track.TrackHelper
import tracking.PageCostReporter

class BlendModePanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditableKeyframeLayerDetailedEditingView(
    context,
    attrs
) {
    private var currentLayer: LayerUI? = null

    /**
     * Inflated without attaching; init adds its root to the base view's content layout.
     */
    internal val panelBinding =
        MixModePanelLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    private val modeAdapter = BlendModeAdapter().apply {
        onModeSelected = ModeSelectedListener(this@BlendModePanelView, 0)
    }

    /**
     * Every use is null-safe, so the panel works before setPanelOperation is called.
     */
    internal var panelOperation: PanelOperation? = null
    /**
     * setModes reads the selected mode id from it, and updateKeyframe reads isPlaying. It must be
     * set before setPanelData for the mode highlight to resolve.
     */
    internal var layerState: LayerPanelState? = null

    init {
        binding.contentLayout().addView(panelBinding.root)
        panelBinding.modeRecyclerView.apply {
            layoutManager = CenterLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration())
            adapter = modeAdapter
            modeAdapter.notifyDataSetChanged()
        }
        panelBinding.tabLayout.apply {
            tabMode = TabLayout.MODE_SCROLLABLE
            tabRippleColor = null
            // The empty state set matches every state, so it has to come after state_selected.
            // Otherwise selected tabs would also get the second-level color.
            setTabTextColors(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                    intArrayOf(
                        ContextCompat.getColor(context, color.color_first_level),
                        ContextCompat.getColor(context, color.color_second_level)
                    )
                )
            )
            // Without an indicator, the selected tab is shown only by its text color.
            setSelectedTabIndicator(null)
            addOnTabSelectedListener(CategoryTabListener(this@BlendModePanelView))
        }
        panelBinding.btnReset.setOnClickListener(
            PanelClickListener(
                this,
                1
            )
        )
        panelBinding.btnKeyFrame.setOnClickListener(
            PanelClickListener(
                this,
                2
            )
        )
        panelBinding.btnCurve.setOnClickListener(PanelClickListener(this, 3))
        // This listener is replaced on every onShow.
        binding.trackTimelineView.onKeyFrameMoved = { from, to -> panelOperation?.setRange(from, to) }

        panelBinding.fadeOutButton.setOnClickListener(PanelClickListener(this, 0))
        panelBinding.alphaSeekbar.setOnSeekBarChangeListener(AlphaSeekBarListener(this, 0))

        binding.curveFunctionView.setupListener(CurveEditorListener(this))
    }

    /**
     * An empty list leaves the tabs untouched. When the count equals the current tab count, only
     * the selection moves to the first isSelected category, and titles and tags are kept. Any
     * other count clears and rebuilds every tab. Example: 4 tabs, a new list of 4 with item 2
     * selected while position 0 is selected gives selectTab(tab 2). A list of 5 rebuilds
     * everything.
     */
    private fun setCategories(categories: List<BlendCategory>) {
        val size = categories.size
        if (size != 0) {
            // Compared with ==, so any category equal to the last one also gets the extra padding.
            val lastIsFigure = categories.last()
            with(panelBinding) {
                if (size == tabLayout.tabCount) {
                    val index = categories.indexOfFirst {
                        it.isSelected
                    }

                    if (index != tabLayout.selectedTabPosition) {
                        val selectedTab = tabLayout.getTabAt(index)
                        // The flag is raised only while this programmatic selectTab runs, during
                        // which TabLayout dispatches its selection callbacks.
                        ignoreTabSelection = true
                        tabLayout.selectTab(selectedTab)
                        ignoreTabSelection = false
                    }
                } else {
                    tabLayout.removeAllTabs()
                    categories.forEach {
                        val tab = tabLayout.newTab()
                        val tv = TextView(context)
                        // The custom view takes the tab color list, so it still follows the
                        // selected/unselected colors set in init.
                        tv.setTextColor(tabLayout.tabTextColors)
                        tab.customView = tv
                        tab.tag = it.type
                        tv.text = it.title

                        // the last tab gets extra leading space
                        if (lastIsFigure == it) {
                            tv.setPadding(10.dpToPx(), 0, 0, 0)
                        }

                        // Passing isSelected selects the tab as it is added.
                        tabLayout.addTab(tab, it.isSelected)
                    }
                }
            }
        }
    }

    private fun setCurrentLayer(layerUI: LayerUI?) {
        this.currentLayer = layerUI
    }

    /**
     * The view is touched only when the state actually flips. A disabled button stays visible at
     * 0.3 alpha but stops taking clicks.
     */
    private fun setCurveEnabled(enabled: Boolean) {
        panelBinding.btnCurve.apply {
            if (isClickable != enabled) {
                isClickable = enabled
                alpha = if (enabled) {
                    1f
                } else {
                    0.3f
                }
            }
        }
    }

    /**
     * The highlight index is the first mode whose id equals layerState's selectedModeId. It is -1
     * when there is no layer state or no match. A list that differs by equals replaces the adapter
     * contents; an equal list only moves the highlight. Example: modes [A, B, C] with B's id
     * selected gives index 1.
     */
    private fun setModes(modes: List<BlendModeItem>) {
        val selectedIndex = modes.indexOfFirst { mode ->
            val key = mode.id
            val listKey = layerState?.param?.selectedModeId
            listKey != null && key == listKey
        }
        modeAdapter.apply {
            if (modes != this.modes) {
                this.modes.clear()
                this.modes.addAll(modes)
                this.selectedIndex = selectedIndex
                modeAdapter.notifyDataSetChanged()
            } else {
                // The lists are equal here, so an in-range index is kept and anything else becomes
                // -1.
                this.selectedIndex = if (this.modes.getOrNull(selectedIndex) != null) {
                    selectedIndex
                } else {
                    -1
                }
                modeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same flip-only rule as setCurveEnabled, applied to the reset button.
     */
    private fun setUndoEnabled(undoEnabled: Boolean) {
        panelBinding.btnReset.apply {
            if (isClickable != undoEnabled) {
                isClickable = undoEnabled
                alpha = if (undoEnabled) {
                    1f
                } else {
                    0.3f
                }
            }
        }
    }

    /**
     * Also tells the operation to hide, so the host follows the panel's curve editor closing.
     */
    override fun hideCurveFunction() {
        super.hideCurveFunction()
        panelOperation?.hide()
    }

    /**
     * The confirm event is sent only if the panel was visible, carrying the selected mode id or an
     * empty string. Page cost is reported in whole seconds by integer division. Example: startTime
     * 125_000 ms and dismissal at 128_500 ms send start "125" and duration "3".
     */
    override fun onDismiss() {
        if (isVisible) {
            Analytics.upload(
                EditPanelActionData(
                    "blend_panel_action",
                    null,
                    null,
                    null,
                    layerState?.let { it.param.selectedModeId.toString() } ?: "",
                    GenBlendPanelAction.Action.CONFIRM.value
                ),
                "edit_panel_action"
            )
        }
        // Cleared before super.onDismiss, so getCurrentLayer returns null from then on.
        setCurrentLayer(null)
        super.onDismiss()
        PageCostReporter.sendPageCost(
            "panel_editing_panel",
            SubPage.PANEL_BLENDING.value,
            (startTime / DateUtils.SECOND_IN_MILLIS).toString(),
            ((System.currentTimeMillis() - startTime) / DateUtils.SECOND_IN_MILLIS).toString(),
            "page_cost"
        )
    }

    override fun getCurrentLayer(): LayerUI? = currentLayer

    override val currentTrackHelper: TrackHelper?
        get() = binding.trackTimelineView.trackHelper

    /**
     * The show event fires only on a transition from hidden. The keyframe callback is reinstalled
     * after super.onShow, and the timer starts last.
     */
    override fun onShow() {
        if (!isVisible) {
            Analytics.upload(
                EditPanelActionData(
                    "blend_panel_action",
                    null,
                    null,
                    null,
                    "",
                    GenBlendPanelAction.Action.SHOW.value
                ),
                "edit_panel_action"
            )
        }
        super.onShow()
        binding.trackTimelineView.onKeyFrameMoved = { from, to -> panelOperation?.setRange(from, to) }
        startTime = System.currentTimeMillis()
    }

    /**
     * While true, updateKeyframe does not move the seek bar but still updates the label text.
     */
    internal var seeking = false
    internal var ignoreTabSelection = false
    /**
     * Stays -1 until the first onShow; onDismiss measures the visit from it.
     */
    private var startTime = -1L

    /**
     * Only BlendModesLoaded is applied; other states leave the panel as it is. Categories are set
     * before modes.
     */
    fun setPanelData(data: BlendPanelState) {
        if (data is BlendModesLoaded) {
            setCategories(data.categories)
            setModes(data.modes)
        }
    }

    /**
     * A null state is ignored. The keyframe icon shows delete when the keyframe is not editable
     * and add when it is. The curve and reset buttons update only when the state is editable, so
     * otherwise they keep their last look.
     */
    fun updateKeyframe(data: KeyframeState?) {
        data ?: return

        val progress = data.opacity
        val isMyKeyframe = data.editable
        val panelMyKeyframe = data.keyframe

        super.setKeyframeState(panelMyKeyframe)
        panelMyKeyframe.curveInfo?.let {
            val c = it.curvePoints
            // curveIndex.second and the curve points are cast at runtime, so any other runtime
            // type throws ClassCastException here.
            panelOperation?.updateCurve(it.curveIndex.second as Int, c.first as PointF, c.second as PointF)
        }
        val keyframedrawable = if (!panelMyKeyframe.editable) {
            R.drawable.icon_delete_keyframe
        } else {
            R.drawable.icon_add_keyframe
        }
        panelBinding.apply {
            btnKeyFrame.setImageResource(keyframedrawable)
            // `!= true` makes a missing layer state count as not playing, so editability is still
            // applied.
            if (layerState?.isPlaying != true) {
                setEditable(isMyKeyframe)
            }
            if (!data.editingCurve) {
                hideCurveFunction()
            } else {
                showCurveFunction()
            }
            if (isMyKeyframe) {
                setCurveEnabled(data.enableCurve)
                setUndoEnabled(data.enableUndo)
            }
            if (!seeking) {
                alphaSeekbar.setProgress(progress, false)
            }
            fadeOutButton.setText(progress.toString())
        }
    }

    /**
     * A null state disables editing and returns, keeping the previously stored layer. A state with
     * a null layer also keeps the previous layer. Editing is enabled exactly when not playing.
     */
    fun setLayerData(data: LayerPanelState?) {
        layerState = data
        if (data == null) {
            setEditable(false)
            return
        }
        data.layer?.let {
            setCurrentLayer(it)
        }
        setEditable(!data.isPlaying)
    }

    fun setPanelOperation(panel: PanelOperation) {
        panelOperation = panel
    }

    /**
     * The first item gets 16dp left and 13dp right; every other item gets 13dp right only. The
     * result is 13dp gaps and a 16dp leading inset.
     */
    inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(16.dpToPx(), 0, 13.dpToPx(), 0)
            } else {
                outRect.set(0, 0, 13.dpToPx(), 0)
            }
        }
    }
}
