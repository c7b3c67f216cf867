/*
 * Supplies exactly one row holding a square icon. The icon view comes from iconProvider when the
 * holder is created. It fills the row width with a 1:1 ratio and has 2dp top and side margins.
 * onBindViewHolder does nothing, so the icon is set only when the holder is created.
 */
package ai.cyvevia.video.editor.preset.view.presetlist

import app.cyvevia.action.ViewClickHandler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp

class PresetHeaderIconAdapter(
    val iconProvider: () -> Any?,
    val clickListener: View.OnClickListener,
) : RecyclerView.Adapter<PresetHeaderIconAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = ConstraintLayout(parent.context).apply {
            addView(
                (iconProvider.invoke() as ImageView).apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                    ).apply {
                        dimensionRatio = "1:1"
                        val spacing = 2.dp
                        topMargin = spacing
                        marginStart = spacing
                        marginEnd = spacing
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
            )
            // The listener sits on the container rather than the icon, so taps on the 2dp margins
            // count as clicks too.
            setOnClickListener(ViewClickHandler(this@PresetHeaderIconAdapter, 13))
        }
        return ViewHolder(layout)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
