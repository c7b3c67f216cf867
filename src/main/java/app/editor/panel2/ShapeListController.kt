/*
 * Holds the shared state for a shape list panel: two fragment-action slots, a selection callback,
 * the panel itself, the selected index and show/hide hooks.
 */
package app.editor.panel2

import ai.cyvevia.video.editor.EditorActionCallback
import ai.cyvevia.video.editor.EditorFragmentAction
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.shape.PanelEvent
import ai.cyvevia.video.editor.shape.view.ShapeListPanel
import android.content.Context

class ShapeListController(val context: Context?, val viewModel: EditorViewModel) : PanelEvent {

    var contentPanel: EditorFragmentAction? = null
    var selectionListener: EditorActionCallback? = null
    var dragPanel: EditorFragmentAction? = null

    var shapeListPanel: ShapeListPanel? = null
    /**
     * Starts at -1 until an index is assigned.
     */
    var selectedIndex: Int = -1

    /** Set by the editor screen: run when the shape panel shows and hides. */
    var onShow: (() -> Unit)? = null
    var onHide: (() -> Unit)? = null
}
