/*
 * Builds and drives a layer's transform editing view. It stacks a tools bar at the top and a tab
 * bar at the bottom, puts one parameter panel per transform type between them, and lays a mask
 * over the area above the tab bar. State comes in through two methods. updateLayerState stores the
 * layer event and rebuilds the tabs when the layer type changes. bindTransformParams stores the
 * parameter state, swaps the visible panel and refreshes the tool bar and tab highlighting. User
 * actions go out through the TransformControllerHolder and its listener, while setupTrackPanel and
 * clearEditingState bracket a shown session with show, confirm and time-spent reports.
 */
package ai.cyvevia.video.editor.transform

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTransformPanelAction
import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel
import ai.cyvevia.video.editor.LayerTransformUiState
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.TransformUiType.ANCHOR
import ai.cyvevia.video.editor.TransformUiType.POSITION
import ai.cyvevia.video.editor.TransformUiType.ROTATION
import ai.cyvevia.video.editor.TransformUiType.SCALE
import ai.cyvevia.video.editor.TransformUiType.SKEW
import ai.cyvevia.video.editor.transform.factory.TransformModulePanel
import ai.cyvevia.video.editor.transform.listener.ITransformPanelListener
import ai.cyvevia.video.editor.transform.panel.AnchorPanel
import ai.cyvevia.video.editor.transform.panel.PositionPanel
import ai.cyvevia.video.editor.transform.panel.RotationPanel
import ai.cyvevia.video.editor.transform.panel.ScalePanel
import ai.cyvevia.video.editor.transform.panel.SkewPanel
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import app.collect.EventReporter
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import appcontext.localizedContext
import app.blur.ui.BlurDegreePicker
import colors.resolveColor
import com.renbenix.cyvevia.model.domain.LayerType as DomainLayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils.pxValue as d2p
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.helper.AppHelper
import app.editor.model.LayerUI
import tracking.PageCostReporter
import track.TrackHelper
import transformcontrol.TransformControllerHolder
import transformtype.toLabel
import app.transform.ui.Dimorphous
import app.transform.ui.Item
import app.transform.ui.TransformCurveListener
import app.ui.dispatch.ActionHandler
import app.cyvevia.action.BoundActionFunction
import app.transform.ui.TransformParamUiState
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR

class TransformFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EditableKeyframeLayerDetailedEditingView(context, attrs) {
    /**
     * The tabs are rebuilt only when the current layer's type differs from this value. It starts
     * null, so an event with no layer or a null type compares equal and leaves the tab bar
     * unfilled until a typed layer arrives.
     */
    private var lastLayerType: DomainLayerType? = null
    /**
     * Holds the event, parameter state, ordered tab types and listener that every method here
     * reads and writes. The lazy delegate has no locking, so it must be reached from one thread.
     */
    internal val viewModel by lazy(LazyThreadSafetyMode.NONE) { TransformControllerHolder() }
    /**
     * updateLayerState finds the tools bar by this id, while the other methods find it by its
     * "toolsBar" tag. init sets both, so they must stay in step.
     */
    private val toolsBarId = R.id.transform_function_tools_bar
    /**
     * Stays -1 until setupTrackPanel runs. clearEditingState reports it in whole seconds by integer division,
     * e.g. shown at 12_500 ms and hidden at 15_900 ms reports a start of "12" and a duration of
     * "3".
     */
    private var startTime = -1L

    /**
     * The picker's expanded flag is the toggle state that both toggleBlurDegreePopup and
     * handleBackPressed read and reset.
     */
    private val blurDegreePopup by lazy(LazyThreadSafetyMode.NONE) {
        BlurDegreePicker(context).apply {
            listener = ActionHandler(this@TransformFunctionView, 5)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // Consume clicks so they don't reach the views underneath
        binding.contentLayout().setOnClickListener { }

        val toolsBar = TransformToolsBar(context).apply {
            id = toolsBarId
            tag = "toolsBar"
        }

        // Fixes the tools bar at the top with an 8dp margin; the panels are later anchored to its
        // bottom edge.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, 40.d2p
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = 8.d2p
        }

        binding.contentLayout().addView(toolsBar, layoutParams)

        toolsBar.setListener(object : TransformToolsBarListener {
            // The reset runs only after the user confirms it.
            @Suppress("UNCHECKED_CAST")
            override fun onUndoClick() {
                showResetConfirm(BoundActionFunction(this@TransformFunctionView, 0x0E) as () -> Unit)
            }

            override fun onKeysClick() {
                viewModel.onOperation(
                    TransformControllerHolder.Operation.ADD_KEYFRAME,
                    TransformControllerHolder.Operation.REMOVE_KEYFRAME
                )
            }

            override fun onBlurDegreeClick(view: View) {
                toggleBlurDegreePopup(view)
            }

            override fun onCurveClick() {
                showCurveFunction()
            }

        })

        val transformTabBar = Tabbar(context).apply {
            id = R.id.transform_function_bottom_bar
            tag = "tabBarBar"
        }

        // Fixes the tab bar at the bottom; the panels and the mask end at its top edge.
        val transformTabBarLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, 80.d2p
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        // Maps the tab index into orderedTypes and returns false for any index outside it, for
        // example any index while the list is still empty before updateLayerState fills it.
        transformTabBar.setOnTabSelectedListener { _, index ->
            if (index in viewModel.orderedTypes.indices) {
                val type = viewModel.orderedTypes[index]
                // Only forwards the choice to the controller. Panels and tab highlighting are
                // changed by bindTransformParams, not here.
                viewModel.onOperation(TransformControllerHolder.Operation.SELECT_PANEL_GUI, type)
                true
            } else {
                false
            }
        }

        binding.contentLayout().addView(transformTabBar, transformTabBarLayoutParams)
        binding.coverView().setOnClickListener { }

        binding.curveView().setupListener(TransformCurveListener(this))

        // Looks up the two bars just added by their tags. The mask is added only when both are
        // found, because its bottom constraint needs the tab bar's id.
        val toolBar = binding.contentLayout().findViewWithTag<TransformToolsBar>("toolsBar")
        val tabBar = binding.contentLayout().findViewWithTag<Tabbar>("tabBarBar")

        if (toolBar != null && tabBar != null) {
            val mask = ShieldingMask(context).apply {
                tag = "ShieldingMask"
            }
            // With a height of 0, ConstraintLayout stretches the mask from the parent's top down
            // to the tab bar's top. It starts GONE, and only setShieldingMask shows it.
            val maskLayoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, 0
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = tabBar.id
            }
            mask.visibility = View.GONE
            binding.contentLayout().addView(mask, maskLayoutParams)
        }
    }

    internal fun sendCurveAction(curveTitle: String, action: GenCurvePanelAction.Action) {
        // The state's type picks the curve sub-element. With no parameter state or on the ANCHOR
        // tab, trackId stays null and nothing is reported.
        val trackId = when (viewModel.paramState?.type) {
            null -> null
            POSITION -> GenCurvePanelAction.SubElementId.POSITION
            SCALE -> GenCurvePanelAction.SubElementId.SCALE
            TransformUiType.ROTATION -> GenCurvePanelAction.SubElementId.ROTATION
            SKEW -> GenCurvePanelAction.SubElementId.SKEW
            ANCHOR -> null
        }

        if (trackId == null) {
            return
        }

        AppHelper.reportCurvePanelAction(trackId, curveTitle, action)
    }

    /**
     * ANCHOR has no sub-element, so clearEditingState sends no confirm event while the anchor tab is
     * selected.
     */
    private fun TransformUiType.toSubElementId(): GenTransformPanelAction.SubElementId? {
        return when (this) {
            POSITION -> GenTransformPanelAction.SubElementId.POSITION
            SCALE -> GenTransformPanelAction.SubElementId.SCALE
            TransformUiType.ROTATION -> GenTransformPanelAction.SubElementId.ROTATION
            SKEW -> GenTransformPanelAction.SubElementId.SKEW
            ANCHOR -> null
        }
    }

    /**
     * The mask appears only on the SKEW tab for a layer with 3D enabled, and any other case hides
     * it. bringToFront keeps it above panels that bindTransformParams adds and brings forward
     * earlier in the same call.
     */
    private fun setShieldingMask(type: TransformUiType) {
        val layer = viewModel.currentLayer()
        if (layer != null && layer.enable3D && type == TransformUiType.SKEW) {
            val maskStr = resources.getString(R.string.str_disable_skew_tips)
            findViewWithTag<ShieldingMask>("ShieldingMask")?.run {
                bringToFront()
                visibility = View.VISIBLE
                setText(maskStr)
            }
        } else {
            findViewWithTag<ShieldingMask>("ShieldingMask")?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing without parameter state. When the picker is already expanded, this call only
     * dismisses it and returns, so repeated clicks alternate between show and hide.
     */
    private fun toggleBlurDegreePopup(anchor: View) {
        val state = viewModel.paramState ?: return
        val popup = blurDegreePopup
        val initialDegree = state.blurDegree

        if (popup.expanded) {
            popup.expanded = false
            popup.popupWindow?.dismiss()
            return
        }

        popup.expanded = true
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        // Preselects the degree from the current state every time the picker opens, so it reflects
        // values bound since the last opening.
        popup.setSelectedDegree(initialDegree)

        // This is a fixed offset and is not measured from the picker. The window's top is placed
        // this far above the anchor's top on screen, so the picker opens above the button.
        val popupHeight = 40.d2p * 5 + 4.d2p * 7
        val selectRotationWindow = PopupWindow(
            popup.rootView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        selectRotationWindow.isOutsideTouchable = true
        // Resets the flag when the window closes from an outside touch. Otherwise the next click
        // would see expanded as true and only dismiss a window that is already gone.
        selectRotationWindow.setOnDismissListener { popup.expanded = false }
        selectRotationWindow.isTouchable = true
        selectRotationWindow.isFocusable = false
        selectRotationWindow.animationStyle = R.style.bottomInAndOutAnimation
        // Gravity 0 with screen coordinates from getLocationOnScreen places the window at an
        // absolute position relative to the anchor.
        selectRotationWindow.showAtLocation(
            anchor,
            0, location[0], location[1] - popupHeight
        )
        popup.popupWindow = selectRotationWindow
    }

    /**
     * Also tells the listener the operation finished. bindTransformParams calls this whenever the
     * state is not editing a curve, so the listener hears it on each such bind as well.
     */
    override fun hideCurveFunction() {
        super.hideCurveFunction()
        viewModel.listener?.onOperationFinished()
    }

    override fun clearEditingState() {
        // The check must run before super.clearEditingState changes visibility. Hiding a panel that is
        // already hidden must not report a second confirm.
        if (this.visibility == View.VISIBLE) {
            this.viewModel.paramState?.type?.toSubElementId()?.let {
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "transform_panel_action",
                        it.value,
                        null,
                        null,
                        null,
                        GenTransformPanelAction.Action.CONFIRM.value
                    ),
                    "edit_panel_action"
                )
            }
        }
        // The page-cost report is gated on startTime, and startTime is then reset to -1, so a
        // second clear without a new setupTrackPanel reports nothing.
        super.clearEditingState()
        if (startTime != -1L) {
            PageCostReporter.sendPageCost(
                "panel_editing_panel",
                GenPanelEditingPanel.SubPage.PANEL_TRANSFORM.value,
                (startTime / 1000).toString(),
                ((System.currentTimeMillis() - startTime) / 1000).toString(),
                "page_cost"
            )
            startTime = -1L
        }
    }

    override fun getCurrentLayer(): LayerUI? {
        return viewModel.currentLayer()
    }

    override val currentTrackHelper: TrackHelper? get() {
        return binding.trackTimelineView.trackHelper
    }

    /**
     * The SHOW event is sent before super.setupTrackPanel and only while this view is not yet
     * visible, so setting up an already shown panel is not reported again. It always names the
     * POSITION sub-element, whichever tab is selected.
     */
    override fun setupTrackPanel() {

        if (this.visibility != View.VISIBLE) {
            EventReporter.report(
                GenEditPanelAction.EditPanelActionData(
                    "transform_panel_action",
                    GenTransformPanelAction.SubElementId.POSITION.value,
                    null,
                    null,
                    null,
                    GenTransformPanelAction.Action.SHOW.value
                ),
                "edit_panel_action"
            )
        }
        super.setupTrackPanel()
        // Keyframe drags on the timeline reach the listener through notifyKeyFrameRangeChanged
        // together with the current transform type.
        binding.trackTimelineView.onKeyFrameMoved = { start, end ->
            notifyKeyFrameRangeChanged(start, end)
        }

        // Each call overwrites the start, so two setups without a clear in between measure from
        // the later one.
        startTime = System.currentTimeMillis()
    }

    /**
     * Closes the innermost open element first: the blur picker, then the curve view. It returns
     * true when the press was consumed and false when the caller should handle it.
     */
    fun handleBackPressed(): Boolean {
        if (blurDegreePopup.expanded) {
            blurDegreePopup.expanded = false
            blurDegreePopup.popupWindow?.dismiss()
            return true
        }
        if (binding.curveView().visibility == View.VISIBLE) {
            hideCurveFunction()
            return true
        }

        return false
    }

    internal fun notifyKeyFrameRangeChanged(start: Int, end: Int) {
        // Without a current type, the range change is dropped.
        val type = viewModel.currentType() ?: return
        viewModel.listener?.onKeyFrameRangeChanged(type, start, end)
    }

    internal fun notifyBlurDegreeChanged(dd: BlurDegreeUiType) {
        viewModel.listener?.onBlurDegreeChanged(dd)
    }

    /** The editor's curve control that this panel's curve editing shows and hides (transformViewSync hands it over). */
    var curveEditView: com.renbenix.cyvevia.uiwidgetModule.CurveControlView?
        get() = curveControlView
        set(value) {
            curveControlView = value
        }

    fun setScrollFinishCallback(callback: () -> Unit) {
        scrollFinish = callback
    }

    /**
     * The listener is kept in the controller holder. Every outgoing notification in this view goes
     * through it and is skipped while it is null.
     */
    fun setupListener(l: ITransformPanelListener<TransformUiType>) {
        viewModel.listener = l
    }

    fun updateLayerState(event: LayerTransformUiState?) {
        viewModel.event = event
        // currentLayer() is read again after the event is stored, so the comparison uses the new
        // event's layer.
        if (lastLayerType != viewModel.currentLayer()?.type) {
            lastLayerType = viewModel.currentLayer()?.type
            viewModel.orderedTypes = viewModel.typesForLayer(viewModel.currentLayer()?.type)
            // init adds the tab bar under this tag, so this lookup finds it.
            val transformTabBar = binding.contentLayout().findViewWithTag<Tabbar>("tabBarBar")!!
            val items = viewModel.orderedTypes.map {
                val title = when (it) {
                    POSITION -> R.string.str_translate.getStringRes(App.instance.localizedContext())
                    SCALE -> R.string.str_scale.getStringRes(App.instance.localizedContext())
                    TransformUiType.ROTATION -> R.string.str_rotate.getStringRes(App.instance.localizedContext())
                    SKEW -> R.string.str_skew.getStringRes(App.instance.localizedContext())
                    ANCHOR -> R.string.str_anchor.getStringRes(App.instance.localizedContext())
                }
                // The title is the same in both states. In each Dimorphous, the first value is the
                // normal form and the second is the selected form, which is how
                // bindTransformParams reads them back.
                val transformTitle = Dimorphous(title, title)
                val transformIcon = when (it) {
                    POSITION -> Dimorphous(
                        R.drawable.icon_edit_transform_position_normal,
                        R.drawable.icon_edit_transform_position_selected
                    )

                    SCALE -> Dimorphous(
                        R.drawable.icon_edit_transform_scale_normal,
                        R.drawable.icon_edit_transform_scale_selected
                    )

                    TransformUiType.ROTATION -> Dimorphous(
                        R.drawable.icon_edit_transform_rotation_normal,
                        R.drawable.icon_edit_transform_rotation_selected
                    )

                    SKEW -> Dimorphous(
                        R.drawable.icon_edit_transform_skew_normal,
                        R.drawable.icon_edit_transform_skew_selected
                    )

                    ANCHOR -> Dimorphous(
                        R.drawable.icon_edit_transform_anchor_normal,
                        R.drawable.icon_edit_transform_anchor_selected
                    )
                }
                val transformTint = Dimorphous(
                    UiWidgetR.color.color_second_level.resolveColor(),
                    UiWidgetR.color.color_first_level.resolveColor()
                )
                Item(transformTitle, transformIcon, transformTint, it.toLabel())
            }
            transformTabBar.setItems(items)
        }

        // With no event, setMaskHidden gets false and the blur button is left as it was.
        if (event == null) {
            setMaskHidden(false)
            return
        }

        // setMaskHidden gets false while the event is playing and true otherwise.
        // bindTransformParams changes the mask only when nothing is playing, so the value set here
        // holds during playback.
        setMaskHidden(!event.isPlaying)
        binding.contentLayout().findViewById<TransformToolsBar>(toolsBarId)?.run {
            val layer = event.layer ?: return@run
            // The blur button is shown only for non-empty layers without 3D. Visibility is written
            // only when it differs, for example visible true with the button GONE sets VISIBLE,
            // and visible true with it already VISIBLE writes nothing.
            val visible = layer.type != DomainLayerType.EMPTY && !layer.enable3D
            if (binding.blurButton.run { visible && this.visibility != View.VISIBLE || !visible && this.visibility != View.GONE }) {
                binding.blurButton.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    fun bindTransformParams(state: TransformParamUiState?) {
        // Hides the previous type's panel before paramState is replaced, since the old type is
        // lost once the new state is stored. A null state then only clears the stored state and
        // leaves no panel showing.
        this.viewModel.paramState?.let {
            findViewWithTag<View>(it.type.toLabel())
        }?.visibility = View.GONE
        viewModel.paramState = state
        if (state == null) {
            return
        }
        val type = state.type
        val editable = state.editable
        val mm = state.keyframe
        // The keyframe state goes to the base view first. Its curve points, when present, are
        // forwarded to the listener as PointF control points.
        super.setKeyframeState(mm)
        val newCurvePoints = mm?.curveInfo
        if (newCurvePoints != null) {
            val curvePoints = newCurvePoints.curvePoints
            viewModel.listener?.onControlPointDragged(
                newCurvePoints.curveType,
                curvePoints.first as PointF,
                curvePoints.second as PointF
            )
        }

        // Whether the curve editor is open follows the state's editingCurve flag on every bind.
        if (!state.editingCurve) {
            hideCurveFunction()
        } else {
            showCurveFunction()
        }
        // The editable flag drives the mask only when no event is stored or nothing is playing.
        if (viewModel.event.run { this == null || !isPlaying }) {
            setMaskHidden(editable)
        }
        val toolsBar = binding.contentLayout().findViewWithTag<TransformToolsBar>("toolsBar")
        with(toolsBar.binding) {
            // With no keyframe state, enableKey defaults to true and the add icon is shown. A
            // keyframe whose editable is false shows the delete icon.
            val enableKey = mm?.editable ?: true

            val addOrRemoveIcon = if (!enableKey) {
                R.drawable.icon_delete_keyframe
            } else {
                R.drawable.icon_add_keyframe
            }
            keyframeIcon.setImageResource(addOrRemoveIcon)
            // Curve and undo enablement are updated only for editable state. Otherwise they keep
            // their previous values.
            if (editable) {
                toolsBar.setCurveEnabled(state.enableCurve)
                toolsBar.setUndoEnabled(state.enableUndo)
            }
            val selectedTextView = blurText
            val iconView = blurIcon
            with(blurButton) {
                val blurDegree = state.blurDegree
                // Blur0 shows the default label, background and icon. Any other degree shows its
                // numeric value in white on a dark background.
                if (blurDegree == BlurDegreeUiType.Blur0) {
                    setBackgroundResource(R.drawable.shape_bg)
                    selectedTextView.setText(R.string.str_dynamic_blur)
                    selectedTextView.setTextColor(UiWidgetR.color.color_first_level.resolveColor())
                    iconView.setImageResource(R.drawable.icon_edit_blur)

                } else {
                    setBackgroundResource(R.drawable.black_solid_12_radius)
                    selectedTextView.text = blurDegree.value.toString()
                    selectedTextView.setTextColor(R.color.white.resolveColor())
                    iconView.setImageResource(R.drawable.icon_edit_blur_white)
                }
            }
            toolsBar.setKeyFrameEnabled(state.enableKeyFrame)
        }

        // Each type's panel is created once, tagged with its type label and reused on later binds.
        var panel = findViewWithTag<View>(type.toLabel())

        val tabBar = findViewWithTag<View>("tabBarBar")
        val toolBar = findViewWithTag<View>("toolsBar")

        if (panel == null && toolBar != null && tabBar != null) {
            panel = when (type) {
                POSITION -> PositionPanel(this.context)
                TransformUiType.ROTATION -> RotationPanel(this.context)
                SKEW -> SkewPanel(this.context)
                SCALE -> ScalePanel(this.context)
                ANCHOR -> AnchorPanel(this.context)
            }
            panel.tag = type.toLabel()
            // A height of 0 stretches the panel between the tools bar's bottom and the tab bar's
            // top.
            val layoutParams2 = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, 0
            ).apply {
                topToBottom = toolBar.id
                bottomToTop = tabBar.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            this.binding.contentLayout().addView(panel, layoutParams2)
        }

        // The panel is shown and brought forward even if there is no current layer or no parameter
        // state. In that case it is left without data, because the return only leaves this block.
        panel?.run {
            visibility = View.VISIBLE
            bringToFront()
            val panel2 = this as? TransformModulePanel
            if (panel2 != null) {
                val layer = viewModel.currentLayer() ?: return@run
                val param = viewModel.paramState ?: return@run
                panel2.setLayerGuid(layer.guid)
                panel2.set3DStatus(layer.enable3D)
                panel2.setupListener(viewModel)
                panel2.setModel(param)
            }
        }

        // Highlighting is applied to each item view by hand, and only when the selected index
        // changes. If the type is missing from orderedTypes, indexOf returns -1, every item is
        // drawn in its normal form and selectedIndex becomes -1.
        val tabbar = binding.contentLayout().findViewWithTag<Tabbar>("tabBarBar")
        val index = viewModel.orderedTypes.indexOf(type)
        val itemViews = tabbar.itemViews
        if (tabbar.selectedIndex != index) {
            for (i in 0 until itemViews.size) {
                val itemView = itemViews[i]
                val iconView = itemView.requireViewById<ImageView>(R.id.tab_bar_item_icon)
                val titleView = itemView.requireViewById<TextView>(R.id.tab_bar_item_title)
                val item = tabbar.items[i]
                val selected = i == index
                titleView.setTextColor(if (selected) item.tint.selected else item.tint.normal)
                titleView.text = if (selected) item.title.selected else item.title.normal
                iconView.setImageResource(if (selected) item.icon.selected else item.icon.normal)
            }
            tabbar.selectedIndex = index
        }
        // Runs last so the mask, when shown, sits above the panel that was just brought to the
        // front.
        setShieldingMask(type)
    }
}
