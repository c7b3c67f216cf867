package shapepanel

import ai.cyvevia.video.editor.shape.view.ShapeListPanel
import android.view.View

/**
 * The shape panel's colour buttons: [id] 0 (the colour chooser) runs the host's content panel,
 * 1 (the colour pen) its drag panel. A host callback that the editor screen did not set makes
 * the tap do nothing.
 */
class PanelClickListener(private val panel: ShapeListPanel, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val host = panel.editorHost
        if (id == 0) host.contentPanel?.invoke() else host.dragPanel?.invoke()
    }
}
