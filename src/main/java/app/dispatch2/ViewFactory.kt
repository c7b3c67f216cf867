/*
 * Builds one object per call for the given context, with the fixed kind choosing what: a keyframe
 * icon drawable, a monitor overlay view, a popup menu, a sized icon drawable, or a hidden tips
 * view. Each call returns a new object.
 */
package app.dispatch2

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.panel.DraggableCloseTipsView
import ai.cyvevia.video.editor.monitor.AnchorView
import ai.cyvevia.video.editor.monitor.BoundingBoxView
import ai.cyvevia.video.editor.monitor.KeyFrameRouteView
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.effect.ui.ClipPopupMenu
import com.renbenix.cyvevia.util.extensions.ContextUtils

class ViewFactory(val context: Context, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ResourcesCompat.getDrawable(context.resources, R.drawable.icon_key_frame_normal, null)
            1 -> ResourcesCompat.getDrawable(context.resources, R.drawable.icon_key_frame_selected, null)
            2 -> BoundingBoxView(context)
            3 -> AnchorView(context)
            4 -> KeyFrameRouteView(context)
            // The !! makes kind 5 throw when the drawable can't be loaded, while kinds 7 and 8
            // return null instead.
            5 -> ContextCompat.getDrawable(context, R.drawable.ic_tick_marks_indicator)!!
            6 -> ClipPopupMenu(context)
            7 -> ContextCompat.getDrawable(context, R.drawable.ic_effect_vip)?.apply {
                // A drawable draws inside its bounds, which start empty, so this gives it a 14 dp
                // square before anything draws it directly.
                setBounds(0, 0, ContextUtils.dpToPx(14), ContextUtils.dpToPx(14))
            }
            8 -> ContextCompat.getDrawable(context, R.drawable.icon_edit_effect_list_expand)?.apply {
                setBounds(0, 0, ContextUtils.dpToPx(24), ContextUtils.dpToPx(24))
            }
            else -> DraggableCloseTipsView(context).apply {
                visibility = View.GONE
            }
        }
    }
}
