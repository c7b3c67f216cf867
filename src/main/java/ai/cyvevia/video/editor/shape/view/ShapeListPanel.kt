/*
 * Shows the shape panel: it inflates its layout, lays the ShapeGridAdapter out in a six-column
 * grid spaced by MyItemDecorator, and wires the adapter, the two color controls and the panel
 * itself to click handlers. DragPanelState drives its lifecycle. reset hides the panel, calls
 * onHide, stamps startTimeMillis and reports CONFIRM for the first selected shape. finish calls
 * onShow, sends a page-cost event timed from the last reset and reports SHOW. Page cost is only
 * sent once reset has run at least once.
 */
package ai.cyvevia.video.editor.shape.view

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenShapePanelAction
import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel
import ai.cyvevia.video.databinding.ShapePanelLayoutBinding
import ai.cyvevia.video.editor.effect.view.panel.DragPanelState
import ai.cyvevia.video.editor.shape.adapter.ShapeGridAdapter
import analytics.TrackEvents
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collect.EventReporter
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.editor.ui.ClickActionListener
import app.editor.panel2.ShapeListController
import editpanel2.ClickActionHandler
import shapepanel.PanelClickListener

class ShapeListPanel(
    context: Context,
    val editorHost: ShapeListController
) : LinearLayout(context), DragPanelState {
    val binding: ShapePanelLayoutBinding
    var onShow: (() -> Unit)? = null
    var onHide: (() -> Unit)? = null
    /**
     * -1 means reset has not run yet, and finish skips the page-cost event while it stays
     * negative.
     */
    private var startTimeMillis = -1L
    val shapeAdapter = ShapeGridAdapter()

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.shape_panel_layout, this, true)
        binding = ShapePanelLayoutBinding.bind(root)
        with(binding.recyclerView) {
            // The column count must stay equal to the spanCount used by the adapter's cell sizing
            // and by MyItemDecorator.
            layoutManager = GridLayoutManager(context, 6)
            adapter = shapeAdapter
            addItemDecoration(MyItemDecorator())
        }
        shapeAdapter.selectionListener = ClickActionHandler(this, 0)
        binding.colorChooser.setOnClickListener(PanelClickListener(this, 0))
        binding.colorPen.setOnClickListener(PanelClickListener(this, 1))
        // Setting a listener makes the panel root clickable, so taps on empty panel space stop
        // here instead of reaching views underneath.
        setOnClickListener(ClickActionListener(13))
    }

    override fun setAnimationStatus(status: DragPanelState.AnimationStatus) {
    }

    override fun reset() {
        // The container that hides it made it visible (showPanel); the editor's back press reads it.
        visibility = View.GONE
        onHide?.invoke()
        startTimeMillis = System.currentTimeMillis()
        // Only the first selected item is reported; with no selection no CONFIRM event is sent.
        shapeAdapter.items.firstOrNull { it.selected }?.let { item ->
            EventReporter.report(
                GenEditPanelAction.EditPanelActionData(
                    "shape_panel_action", null, null, null, item.contentId,
                    GenShapePanelAction.Action.CONFIRM.value
                ),
                "edit_panel_action"
            )
        }
    }

    override fun finish() {
        onShow?.invoke()
        if (startTimeMillis >= 0) {
            // Both values are whole seconds by integer division, so an elapsed 2999 ms is sent as
            // "2".
            TrackEvents.sendPageCost(
                "panel_editing_panel",
                GenPanelEditingPanel.SubPage.PANEL_SHAPE.value,
                (startTimeMillis / 1000).toString(),
                ((System.currentTimeMillis() - startTimeMillis) / 1000).toString(),
                "page_cost"
            )
        }
        // SHOW is reported on every finish, with an empty content id, whether or not page cost was
        // sent.
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "shape_panel_action", null, null, null, "",
                GenShapePanelAction.Action.SHOW.value
            ),
            "edit_panel_action"
        )
    }

    class MyItemDecorator : RecyclerView.ItemDecoration() {
        private val spacing = 8.dpToPx()
        private val spanCount = 6

        /**
         * Splits the spacing so each column's left and right offsets total the same and neighbours
         * are exactly spacing apart; with spacing 24 and 6 columns, column 0 gets 0 and 20, column
         * 1 gets 4 and 16 (20 + 4 = 24), column 5 gets 20 and 0, and the outer edges get nothing.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Only rows after the first get top spacing, so the grid starts flush.
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE = ShapeGridAdapter.DEFAULT_TYPE
    }
}
