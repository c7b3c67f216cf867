package editorui

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Holds the view laid over the editor screen while it is shown; back handling removes the view
 * from its parent and clears it.
 */
class OverlayViewHolder(val fragment: Fragment) {
    var isShowing = false
    var view: View? = null
}
