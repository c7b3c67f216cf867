/*
 * Turns a click on one LayerEditNavigationBar button into an onActionSelected call that carries
 * the bar's _type and an action picked by actionIndex.
 */
package app.editor.ui

import ai.cyvevia.video.editor.main.view.LayerEditNavigationBar
import android.view.View

class LayerEditNavClickListener(
        val navigationBar: LayerEditNavigationBar,
        val actionIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 0 means BACK, 1 means EDIT, and any other index means THREE_D; without an
        // actionListener the click is ignored.
        when (actionIndex) {
            0 -> navigationBar.actionListener?.onActionSelected(navigationBar._type, LayerEditNavigationBar.ActionType.BACK)
            1 -> navigationBar.actionListener?.onActionSelected(navigationBar._type, LayerEditNavigationBar.ActionType.EDIT)
            else -> navigationBar.actionListener?.onActionSelected(navigationBar._type, LayerEditNavigationBar.ActionType.THREE_D)
        }
    }
}
